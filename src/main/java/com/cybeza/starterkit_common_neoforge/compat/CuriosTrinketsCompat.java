/*
 * Moves equipped Curios and Trinkets items between a player's saved data, kit file text and slot
 * commands. A kit file is split by joinKitFileLines into normal gear lines and lines whose quoted
 * key starts with curios: or trinkets:. Player data is read into keys shaped curios:<slot>:<index>
 * or trinkets:<group>/<slot>:<index>, each paired with serialized item data. Later,
 * getModSlotItems turns those lines back into stacks, or getModSlotCommands turns them into
 * commands, parsing keys at the last colon.
 */
package com.cybeza.starterkit_common_neoforge.compat;

import com.natamus.collective_common_neoforge.functions.GearFunctions;
import com.natamus.collective_common_neoforge.functions.ItemFunctions;
import com.natamus.collective_common_neoforge.functions.NumberFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CuriosTrinketsCompat {
	/**
	 * These prefixes are used when keys are written, detected and parsed, so all three must agree.
	 */
	private static final String curiosSlotPrefix = "curios:";
	private static final String trinketsSlotPrefix = "trinkets:";

	/**
	 * Whitespace around the line is ignored; it matches only a single quote directly followed by
	 * one of the prefixes.
	 */
	public static boolean isModSlotLine(String line) {
		String strippedLine = line.strip();
		return strippedLine.startsWith("'" + curiosSlotPrefix) || strippedLine.startsWith("'" + trinketsSlotPrefix);
	}

	public static String getGearStringWithoutModSlots(String kitFileContent) {
		return joinKitFileLines(kitFileContent, false);
	}

	public static String getModSlotGearString(String kitFileContent) {
		return joinKitFileLines(kitFileContent, true);
	}

	/**
	 * Splits on any line break and keeps lines whose mod-slot test equals the flag, rejoined with
	 * "\n" in their original order. The false and true callers therefore divide the same file with
	 * no line in both. Empty input gives "".
	 */
	private static String joinKitFileLines(String kitFileContent, boolean modSlotLines) {
		StringBuilder gearString = new StringBuilder();
		for (String line : kitFileContent.split("\\R")) {
			if (isModSlotLine(line) == modSlotLines) {
				if (gearString.length() > 0) {
					gearString.append("\n");
				}
				gearString.append(line);
			}
		}
		return gearString.toString();
	}

	public static String getModSlotGearStringFromPlayer(Player player) {
		// Saving into a new tag gives the same structure that getModSlotGearStringFromPlayerTag
		// reads from stored player data.
		return getModSlotGearStringFromPlayerTag(player.level(), player.saveWithoutId(new CompoundTag()));
	}

	public static String getModSlotGearStringFromPlayerTag(Level level, CompoundTag playerTag) {
		List<String> modSlotLines = new ArrayList<String>();

		ListTag curiosEntries = playerTag.getCompound("neoforge:attachments").getCompound("curios:inventory").getList("Curios", Tag.TAG_COMPOUND);
		// Missing compounds read as empty tags, so a player with no Curios inventory contributes
		// nothing here.
		for (int i = 0; i < curiosEntries.size(); i++) {
			CompoundTag curiosEntry = curiosEntries.getCompound(i);
			String curioSlot = curiosEntry.getString("Identifier");
			ListTag curioStacks = curiosEntry.getCompound("StacksHandler").getCompound("Stacks").getList("Items", Tag.TAG_COMPOUND);
			for (int stackIndex = 0; stackIndex < curioStacks.size(); stackIndex++) {
				CompoundTag itemTag = curioStacks.getCompound(stackIndex);
				ItemStack itemStack = ItemStack.parseOptional(level.registryAccess(), itemTag);
				// Entries with no identifier or no parsable item are skipped, since they cannot
				// form a usable key.
				if (curioSlot.isEmpty() || itemStack.isEmpty()) {
					continue;
				}
				// The index is taken from the item tag's "Slot" value; identifier necklace with
				// Slot 0 gives curios:necklace:0.
				modSlotLines.add(getModSlotLine(level, curiosSlotPrefix + curioSlot + ":" + itemTag.getInt("Slot"), itemStack));
			}
		}

		CompoundTag trinketGroups = playerTag.getCompound("cardinal_components").getCompound("trinkets:trinkets");
		for (String trinketGroup : trinketGroups.getAllKeys()) {
			CompoundTag trinketSlots = trinketGroups.getCompound(trinketGroup);
			for (String trinketSlot : trinketSlots.getAllKeys()) {
				ListTag trinketItems = trinketSlots.getCompound(trinketSlot).getList("Items", Tag.TAG_COMPOUND);
				for (int offset = 0; offset < trinketItems.size(); offset++) {
					ItemStack itemStack = ItemStack.parseOptional(level.registryAccess(), trinketItems.getCompound(offset));
					if (itemStack.isEmpty()) {
						continue;
					}
					// The index is the item's position in the slot list; group chest, slot cape,
					// position 2 gives trinkets:chest/cape:2.
					modSlotLines.add(getModSlotLine(level, trinketsSlotPrefix + trinketGroup + "/" + trinketSlot + ":" + offset, itemStack));
				}
			}
		}

		// An empty result means no items were found in either mod's data.
		return String.join("\n", modSlotLines);
	}

	public static String getModSlotLine(Level level, String slotKey, ItemStack itemStack) {
		// Line breaks and single quotes are replaced so the item data fits in one quoted gear line
		String itemData = ItemFunctions.getNBTStringFromItemStack(level, itemStack).replaceAll("[\\r\\n]", "|n").replace("'", "‵");
		// Produces a line such as 'curios:necklace:0' : '<data>', which isModSlotLine later
		// recognises.
		return "'" + slotKey + "' : '" + itemData + "',";
	}

	public static List<ItemStack> getModSlotItems(Level level, String modSlotGearString) {
		List<ItemStack> modSlotItems = new ArrayList<ItemStack>();
		// With empty input, the method returns before parsing.
		if (modSlotGearString.isEmpty()) {
			return modSlotItems;
		}

		// Slot keys are dropped and empty stacks skipped; the order is that of the HashMap's
		// values.
		for (ItemStack itemStack : GearFunctions.getHashMapFromGearString(level, modSlotGearString).values()) {
			if (itemStack.isEmpty()) {
				continue;
			}
			modSlotItems.add(itemStack);
		}
		return modSlotItems;
	}

	public static List<String> getModSlotCommands(Level level, String modSlotGearString) {
		List<String> modSlotCommands = new ArrayList<String>();
		if (modSlotGearString.isEmpty()) {
			return modSlotCommands;
		}

		HashMap<String, ItemStack> modSlotItems = GearFunctions.getHashMapFromGearString(level, modSlotGearString);
		// HashMap iteration order decides command order, not the kit file line order.
		for (String slotKey : modSlotItems.keySet()) {
			ItemStack itemStack = modSlotItems.get(slotKey);
			if (itemStack.isEmpty()) {
				continue;
			}
			String modSlotCommand = getModSlotCommand(slotKey, getItemArgument(level, itemStack), itemStack.getCount());
			if (!modSlotCommand.isEmpty()) {
				modSlotCommands.add(modSlotCommand);
			}
		}
		return modSlotCommands;
	}

	private static String getModSlotCommand(String slotKey, String itemArgument, int count) {
		// Splitting at the last colon keeps the prefix colon inside the slot part.
		int indexSeparator = slotKey.lastIndexOf(":");
		if (indexSeparator < 0) {
			return "";
		}

		String slotIndex = slotKey.substring(indexSeparator + 1);
		// Keys without a numeric index yield "", which getModSlotCommands leaves out.
		if (!NumberFunctions.isNumeric(slotIndex)) {
			return "";
		}

		if (slotKey.startsWith(curiosSlotPrefix)) {
			// For curios:necklace:0 the slot is necklace, giving curios replace necklace 0 @s with
			// <item> <count>.
			String curioSlot = slotKey.substring(curiosSlotPrefix.length(), indexSeparator);
			return "curios replace " + curioSlot + " " + slotIndex + " @s with " + itemArgument + " " + count;
		}
		if (slotKey.startsWith(trinketsSlotPrefix)) {
			// For trinkets:chest/cape:2 this yields chest and cape; any other part count gives "",
			// and the stack count is not used.
			String[] groupAndSlot = slotKey.substring(trinketsSlotPrefix.length(), indexSeparator).split("/");
			if (groupAndSlot.length != 2) {
				return "";
			}

			return "trinkets set " + groupAndSlot[0] + " " + groupAndSlot[1] + " " + slotIndex + " " + itemArgument;
		}
		// Keys without either prefix produce no command.
		return "";
	}

	public static String getItemArgument(Level level, ItemStack itemStack) {
		// The result holds the item and its component changes in command syntax, without the
		// count.
		return new ItemInput(itemStack.getItemHolder(), itemStack.getComponentsPatch()).serialize(level.registryAccess());
	}
}
