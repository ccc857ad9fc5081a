/*
 * Separates a kit file into ordinary gear lines and quoted lines keyed by Curios or Trinkets
 * slots. It builds such keyed lines from a player's saved accessory data and turns them back into
 * item stacks or slot commands. The key format ties these together:
 * getModSlotGearStringFromPlayerTag writes keys like curios:<slot>:<index> or
 * trinkets:<group>/<slot>:<index>, and getModSlotCommand splits them again at the last colon. A
 * line is only treated as a mod slot line if isModSlotLine accepts it, so written lines must keep
 * the leading quote and prefix.
 */
package com.cybeza.starterkit_common_forge.compat;

import com.natamus.collective_common_forge.functions.GearFunctions;
import com.natamus.collective_common_forge.functions.ItemFunctions;
import com.natamus.collective_common_forge.functions.NumberFunctions;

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
	 * These prefixes are used for key building, line detection and command parsing alike, so
	 * changing one changes all three.
	 */
	private static final String curiosSlotPrefix = "curios:";
	private static final String trinketsSlotPrefix = "trinkets:";

	/**
	 * Leading whitespace is ignored, but the quote must come directly before the prefix, matching
	 * the form getModSlotLine writes.
	 */
	public static boolean isModSlotLine(String line) {
		String strippedLine = line.strip();
		return strippedLine.startsWith("'" + CuriosTrinketsCompat.curiosSlotPrefix) || strippedLine.startsWith("'" + CuriosTrinketsCompat.trinketsSlotPrefix);
	}

	public static String getGearStringWithoutModSlots(String kitFileContent) {
		return CuriosTrinketsCompat.joinKitFileLines(kitFileContent, false);
	}

	public static String getModSlotGearString(String kitFileContent) {
		return CuriosTrinketsCompat.joinKitFileLines(kitFileContent, true);
	}

	/**
	 * Lines are split on any line-break sequence and kept when their mod-slot test equals the
	 * flag. They are rejoined with "\n" in their original order, so the two public callers
	 * partition the same file between them. Empty content yields "".
	 */
	private static String joinKitFileLines(String kitFileContent, boolean modSlotLines) {
		StringBuilder gearString = new StringBuilder();
		for (String line : kitFileContent.split("\\R")) {
			if (CuriosTrinketsCompat.isModSlotLine(line) == modSlotLines) {
				if (gearString.length() > 0) {
					gearString.append("\n");
				}
				gearString.append(line);
			}
		}
		return gearString.toString();
	}

	public static String getModSlotGearStringFromPlayer(Player player) {
		// The player is saved into a fresh tag so its attachment data is read in the same stored
		// form a player tag would have.
		return CuriosTrinketsCompat.getModSlotGearStringFromPlayerTag(player.level(), player.saveWithoutId(new CompoundTag()));
	}

	public static String getModSlotGearStringFromPlayerTag(Level level, CompoundTag playerTag) {
		List<String> modSlotLines = new ArrayList<String>();

		ListTag curiosEntries = playerTag.getCompound("neoforge:attachments").getCompound("curios:inventory").getList("Curios", Tag.TAG_COMPOUND);
		// A missing attachment or inventory compound reads as an empty tag and empty list, so a
		// player without Curios data adds no lines.
		for (int i = 0; i < curiosEntries.size(); i++) {
			CompoundTag curiosEntry = curiosEntries.getCompound(i);
			String curioSlot = curiosEntry.getString("Identifier");
			ListTag curioStacks = curiosEntry.getCompound("StacksHandler").getCompound("Stacks").getList("Items", Tag.TAG_COMPOUND);
			for (int stackIndex = 0; stackIndex < curioStacks.size(); stackIndex++) {
				CompoundTag itemTag = curioStacks.getCompound(stackIndex);
				ItemStack itemStack = ItemStack.parseOptional(level.registryAccess(), itemTag);
				if (curioSlot.isEmpty() || itemStack.isEmpty()) {
					continue;
				}
				// The index is the item tag's "Slot" value, not its list position; identifier ring
				// with Slot 1 gives key curios:ring:1.
				modSlotLines.add(CuriosTrinketsCompat.getModSlotLine(level, CuriosTrinketsCompat.curiosSlotPrefix + curioSlot + ":" + itemTag.getInt("Slot"), itemStack));
			}
		}

		CompoundTag trinketGroups = playerTag.getCompound("cardinal_components").getCompound("trinkets:trinkets");
		// Each group compound holds slot compounds keyed by name, and each slot holds an item
		// list.
		for (String trinketGroup : trinketGroups.getAllKeys()) {
			CompoundTag trinketSlots = trinketGroups.getCompound(trinketGroup);
			for (String trinketSlot : trinketSlots.getAllKeys()) {
				ListTag trinketItems = trinketSlots.getCompound(trinketSlot).getList("Items", Tag.TAG_COMPOUND);
				for (int offset = 0; offset < trinketItems.size(); offset++) {
					ItemStack itemStack = ItemStack.parseOptional(level.registryAccess(), trinketItems.getCompound(offset));
					if (itemStack.isEmpty()) {
						continue;
					}
					// Here the index is the list offset; group hand, slot glove, offset 0 gives
					// trinkets:hand/glove:0.
					modSlotLines.add(CuriosTrinketsCompat.getModSlotLine(level, CuriosTrinketsCompat.trinketsSlotPrefix + trinketGroup + "/" + trinketSlot + ":" + offset, itemStack));
				}
			}
		}

		// Joined without a trailing newline; the result is "" when neither mod has items.
		return String.join("\n", modSlotLines);
	}

	public static String getModSlotLine(Level level, String slotKey, ItemStack itemStack) {
		// Line breaks and single quotes are replaced so the item data fits in one quoted gear line
		String itemData = ItemFunctions.getNBTStringFromItemStack(level, itemStack).replaceAll("[\\r\\n]", "|n").replace("'", "‵");
		// Yields, for example, 'curios:ring:1' : '<data>', where the quoted key is what
		// isModSlotLine looks for.
		return "'" + slotKey + "' : '" + itemData + "',";
	}

	public static List<ItemStack> getModSlotItems(Level level, String modSlotGearString) {
		List<ItemStack> modSlotItems = new ArrayList<ItemStack>();
		// An empty string returns an empty list without any parsing.
		if (modSlotGearString.isEmpty()) {
			return modSlotItems;
		}

		// Only the stacks are kept and the slot keys are discarded; order follows HashMap
		// iteration, not file order.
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
		// Commands come out in HashMap iteration order, so they need not match the line order of
		// the kit file.
		for (String slotKey : modSlotItems.keySet()) {
			ItemStack itemStack = modSlotItems.get(slotKey);
			if (itemStack.isEmpty()) {
				continue;
			}
			String modSlotCommand = CuriosTrinketsCompat.getModSlotCommand(slotKey, CuriosTrinketsCompat.getItemArgument(level, itemStack), itemStack.getCount());
			if (!modSlotCommand.isEmpty()) {
				modSlotCommands.add(modSlotCommand);
			}
		}
		return modSlotCommands;
	}

	private static String getModSlotCommand(String slotKey, String itemArgument, int count) {
		// The last colon separates the index, so everything between prefix and index stays in the
		// slot name.
		int indexSeparator = slotKey.lastIndexOf(":");
		if (indexSeparator < 0) {
			return "";
		}

		String slotIndex = slotKey.substring(indexSeparator + 1);
		// A key without a numeric index gives "", which the caller drops.
		if (!NumberFunctions.isNumeric(slotIndex)) {
			return "";
		}

		if (slotKey.startsWith(CuriosTrinketsCompat.curiosSlotPrefix)) {
			// For curios:ring:1 this takes the text between the seven-character prefix and the
			// last colon, giving ring and the command curios replace ring 1 @s with <item>
			// <count>.
			String curioSlot = slotKey.substring(CuriosTrinketsCompat.curiosSlotPrefix.length(), indexSeparator);
			return "curios replace " + curioSlot + " " + slotIndex + " @s with " + itemArgument + " " + count;
		}
		if (slotKey.startsWith(CuriosTrinketsCompat.trinketsSlotPrefix)) {
			// For trinkets:hand/glove:0 the middle part hand/glove must split into exactly two
			// parts; the count is not used in this command.
			String[] groupAndSlot = slotKey.substring(CuriosTrinketsCompat.trinketsSlotPrefix.length(), indexSeparator).split("/");
			if (groupAndSlot.length != 2) {
				return "";
			}

			return "trinkets set " + groupAndSlot[0] + " " + groupAndSlot[1] + " " + slotIndex + " " + itemArgument;
		}
		// Keys with neither prefix produce no command.
		return "";
	}

	public static String getItemArgument(Level level, ItemStack itemStack) {
		// The item and its component changes are serialized in command argument syntax; the stack
		// count is not part of it, so callers pass the count separately.
		return new ItemInput(itemStack.getItemHolder(), itemStack.getComponentsPatch()).serialize(level.registryAccess());
	}
}
