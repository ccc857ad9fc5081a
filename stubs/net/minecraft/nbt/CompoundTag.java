/*
 * Stand-in for Minecraft's compound tag. A missing key, or one holding another type, reads as an
 * empty compound, an empty list, "" or 0, as in the game.
 */
package net.minecraft.nbt;

import java.util.Set;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class CompoundTag extends Tag {
	public CompoundTag() {
		this(CompoundBinaryTag.empty());
	}

	CompoundTag(CompoundBinaryTag binaryTag) {
		super(binaryTag);
	}

	private CompoundBinaryTag getCompoundBinaryTag() {
		return (CompoundBinaryTag) this.binaryTag;
	}

	public Set<String> getAllKeys() {
		return this.getCompoundBinaryTag().keySet();
	}

	public Tag get(String key) {
		BinaryTag tag = this.getCompoundBinaryTag().get(key);
		return tag == null ? null : new Tag(tag);
	}

	public CompoundTag getCompound(String key) {
		return new CompoundTag(this.getCompoundBinaryTag().getCompound(key));
	}

	public ListTag getList(String key, int type) {
		// A non-empty list of another element type reads as empty.
		if (this.getCompoundBinaryTag().get(key) instanceof ListBinaryTag list && (list.size() == 0 || list.elementType().id() == type)) {
			return new ListTag(list);
		}
		return new ListTag(ListBinaryTag.empty());
	}

	public String getString(String key) {
		return this.getCompoundBinaryTag().get(key) instanceof StringBinaryTag string ? string.value() : "";
	}

	public int getInt(String key) {
		return this.getCompoundBinaryTag().get(key) instanceof NumberBinaryTag number ? number.intValue() : 0;
	}

	public void put(String key, Tag tag) {
		this.binaryTag = this.getCompoundBinaryTag().put(key, tag.binaryTag);
	}

	public void putString(String key, String value) {
		this.binaryTag = this.getCompoundBinaryTag().putString(key, value);
	}

	public void putInt(String key, int value) {
		this.binaryTag = this.getCompoundBinaryTag().putInt(key, value);
	}

	/**
	 * Copies the other tag's keys into this one, replacing those it already has.
	 */
	public CompoundTag merge(CompoundTag other) {
		this.binaryTag = this.getCompoundBinaryTag().put(other.getCompoundBinaryTag());
		return this;
	}
}
