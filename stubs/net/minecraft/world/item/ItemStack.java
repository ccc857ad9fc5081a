/*
 * Stand-in for Minecraft's item stack, read from and saved to the game's 1.21 form
 * {id:"minecraft:gold_ingot",count:2,components:{...}}. The item holder is the item's id.
 */
package net.minecraft.world.item;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0, new CompoundTag());

	private final String item;
	private final int count;
	private final CompoundTag components;

	private ItemStack(String item, int count, CompoundTag components) {
		this.item = item;
		this.count = count;
		this.components = components;
	}

	public static ItemStack parseOptional(RegistryAccess registryAccess, CompoundTag tag) {
		return new ItemStack(tag.getString("id"), tag.getInt("count"), tag.getCompound("components"));
	}

	public boolean isEmpty() {
		return this.item.isEmpty() || this.item.equals("minecraft:air") || this.count < 1;
	}

	public int getCount() {
		return this.isEmpty() ? 0 : this.count;
	}

	public String getItemHolder() {
		return this.item;
	}

	public CompoundTag getComponentsPatch() {
		return this.components;
	}

	/**
	 * Saves even an empty stack, unlike Minecraft 1.21, whose save throws IllegalStateException
	 * for an empty stack.
	 */
	public Tag save(RegistryAccess registryAccess) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", this.item);
		tag.putInt("count", this.count);
		if (!this.components.getAllKeys().isEmpty()) {
			tag.put("components", this.components);
		}
		return tag;
	}
}
