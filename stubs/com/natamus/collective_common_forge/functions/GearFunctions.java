/*
 * Stand-in for the collective library's gear functions, written from how the kit compat calls it.
 */
package com.natamus.collective_common_forge.functions;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GearFunctions {
	// A gear line: 'key' : 'data', with the trailing comma optional
	private static final Pattern gearLinePattern = Pattern.compile("'([^']*)' : '(.*)',?");

	/**
	 * Maps each quoted key to the stack read from its data, after undoing the |n and ‵
	 * replacements that made the data fit in one quoted line. Unreadable data gives the empty stack.
	 */
	public static HashMap<String, ItemStack> getHashMapFromGearString(Level level, String gearString) {
		HashMap<String, ItemStack> gear = new HashMap<String, ItemStack>();
		for (String line : gearString.split("\\R")) {
			Matcher gearLine = GearFunctions.gearLinePattern.matcher(line.strip());
			if (!gearLine.matches()) {
				continue;
			}
			String itemData = gearLine.group(2).replace("|n", "\n").replace("‵", "'");
			ItemStack itemStack;
			try {
				itemStack = ItemStack.parseOptional(level.registryAccess(), TagParser.parseTag(itemData));
			}
			catch (IOException exception) {
				itemStack = ItemStack.EMPTY;
			}
			gear.put(gearLine.group(1), itemStack);
		}
		return gear;
	}
}
