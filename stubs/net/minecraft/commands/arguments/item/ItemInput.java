/*
 * Stand-in for Minecraft's item command argument: an item id and its component changes.
 */
package net.minecraft.commands.arguments.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;

public class ItemInput {
	private final String item;
	private final CompoundTag components;

	public ItemInput(String item, CompoundTag components) {
		this.item = item;
		this.components = components;
	}

	/**
	 * Gives minecraft:gold_ingot, or with components minecraft:diamond_sword[minecraft:damage=5]; a
	 * removed component, saved as !<id>, is written without a value.
	 */
	public String serialize(RegistryAccess registryAccess) {
		List<String> componentArguments = new ArrayList<String>();
		for (String component : this.components.getAllKeys()) {
			componentArguments.add(component.startsWith("!") ? component : component + "=" + this.components.get(component).getAsString());
		}
		return componentArguments.isEmpty() ? this.item : this.item + "[" + String.join(",", componentArguments) + "]";
	}
}
