/*
 * Runs the shared compat cases against the Forge flavour: every hook that
 * CuriosTrinketsCompatCases declares passes its arguments unchanged to the static method of the
 * same name, and JUnit then runs each inherited test through this class.
 */
package com.cybeza.starterkit_common_forge.compat;

import com.cybeza.starterkit_common.CuriosTrinketsCompatCases;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The unqualified CuriosTrinketsCompat resolves within this package,
 * com.cybeza.starterkit_common_forge.compat, and that is what ties these cases to the Forge
 * flavour.
 */
class CuriosTrinketsCompatTest extends CuriosTrinketsCompatCases {
	protected String getGearStringWithoutModSlots(String kitFileContent) {
		return CuriosTrinketsCompat.getGearStringWithoutModSlots(kitFileContent);
	}

	protected String getModSlotGearString(String kitFileContent) {
		return CuriosTrinketsCompat.getModSlotGearString(kitFileContent);
	}

	protected String getModSlotGearStringFromPlayer(Player player) {
		return CuriosTrinketsCompat.getModSlotGearStringFromPlayer(player);
	}

	protected List<ItemStack> getModSlotItems(Level level, String modSlotGearString) {
		return CuriosTrinketsCompat.getModSlotItems(level, modSlotGearString);
	}

	protected List<String> getModSlotCommands(Level level, String modSlotGearString) {
		return CuriosTrinketsCompat.getModSlotCommands(level, modSlotGearString);
	}

	protected String getItemArgument(Level level, ItemStack itemStack) {
		return CuriosTrinketsCompat.getItemArgument(level, itemStack);
	}
}
