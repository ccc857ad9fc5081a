/*
 * Stand-in for the collective library's item functions, written from how the kit compat calls it.
 */
package com.natamus.collective_common_forge.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFunctions {
	// The stack's saved NBT as SNBT text
	public static String getNBTStringFromItemStack(Level level, ItemStack itemStack) {
		return itemStack.save(level.registryAccess()).getAsString();
	}
}
