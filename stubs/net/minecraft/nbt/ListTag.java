/*
 * Stand-in for Minecraft's list tag. An element that is not a compound reads as an empty compound.
 */
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

public class ListTag extends Tag {
	ListTag(ListBinaryTag binaryTag) {
		super(binaryTag);
	}

	public int size() {
		return ((ListBinaryTag) this.binaryTag).size();
	}

	public CompoundTag getCompound(int index) {
		return new CompoundTag(((ListBinaryTag) this.binaryTag).getCompound(index));
	}
}
