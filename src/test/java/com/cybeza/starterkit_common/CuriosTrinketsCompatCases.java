/*
 * The compat cases both flavours share; each flavour's test hands the calls on to its own class.
 */
package com.cybeza.starterkit_common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/**
 * Each flavour's test subclass supplies the six hooks below, and JUnit runs the four tests here
 * once per subclass, so both flavours must meet the same expectations.
 */
public abstract class CuriosTrinketsCompatCases {
	private static final String ringLine = "'curios:ring:1' : '{id:\"minecraft:gold_ingot\",count:2}',";
	private static final String gloveLine = "'trinkets:hand/glove:0' : '{id:\"minecraft:leather\",count:1}',";
	// A named, damaged ring in Curios slot 1 and an air item before a glove in Trinkets hand/glove
	private static final String namedRing = "{Slot:1,id:\"minecraft:gold_ingot\",count:2,components:{\"minecraft:custom_name\":'\"Bob\\'s ring\"',\"minecraft:damage\":5}}";
	private static final String glove = "{id:\"minecraft:leather\",count:1}";
	/**
	 * Curios stacks sit under neoforge:attachments and take their index from Slot, while Trinkets
	 * stacks sit under cardinal_components and take it from their list position, so the glove
	 * becomes index 1; the air items and the stick under an empty Identifier must give no line.
	 */
	private static final String playerData = "{\"neoforge:attachments\":{\"curios:inventory\":{Curios:["
			+ "{Identifier:\"ring\",StacksHandler:{Stacks:{Items:[" + namedRing + ",{Slot:2,id:\"minecraft:air\",count:1}]}}},"
			+ "{Identifier:\"\",StacksHandler:{Stacks:{Items:[{Slot:0,id:\"minecraft:stick\",count:1}]}}}]}},"
			+ "cardinal_components:{\"trinkets:trinkets\":{hand:{glove:{Items:[{id:\"minecraft:air\",count:1}," + glove + "]}}}}}";

	private final Level level = new Level();

	protected abstract String getGearStringWithoutModSlots(String kitFileContent);

	protected abstract String getModSlotGearString(String kitFileContent);

	protected abstract String getModSlotGearStringFromPlayer(Player player);

	protected abstract List<ItemStack> getModSlotItems(Level level, String modSlotGearString);

	protected abstract List<String> getModSlotCommands(Level level, String modSlotGearString);

	protected abstract String getItemArgument(Level level, ItemStack itemStack);

	private Player getPlayer(String savedData) throws IOException {
		return new Player(this.level, TagParser.parseTag(savedData));
	}

	/**
	 * Stacks are compared as count plus command argument text, such as 1 minecraft:leather,
	 * because the stub ItemStack defines no equals.
	 */
	private String getItemDescription(ItemStack itemStack) {
		return itemStack.getCount() + " " + this.getItemArgument(this.level, itemStack);
	}

	@Test
	void splitsKitFileIntoGearAndModSlotLines() {
		// The input mixes CRLF endings and indentation: gear lines come back joined by \n, mod
		// slot lines keep their leading spaces, and empty content gives "" for both.
		String kitFileContent = "'head' : '',\r\n  " + ringLine + "\r\n'feet' : '',\r\n" + gloveLine;
		assertEquals("'head' : '',\n'feet' : '',", this.getGearStringWithoutModSlots(kitFileContent));
		assertEquals("  " + ringLine + "\n" + gloveLine, this.getModSlotGearString(kitFileContent));
		assertEquals("", this.getGearStringWithoutModSlots(""));
		assertEquals("", this.getModSlotGearString(""));
	}

	@Test
	void capturesEquippedItemsFromPlayer() throws IOException {
		String modSlotGearString = this.getModSlotGearStringFromPlayer(this.getPlayer(playerData));
		String[] lines = modSlotGearString.split("\n");
		assertEquals(2, lines.length);
		// The apostrophe in the ring's name must come out as ‵, so that it cannot close the line's
		// single-quoted data early.
		assertTrue(lines[0].startsWith("'curios:ring:1' : '{") && lines[0].contains("Bob‵s ring"), lines[0]);
		assertEquals("'trinkets:hand/glove:1' : '{count:1,id:\"minecraft:leather\"}',", lines[1]);
		assertEquals("", this.getModSlotGearStringFromPlayer(this.getPlayer("{}")));
	}

	@Test
	void turnsCapturedLinesBackIntoStacks() throws IOException {
		// The appended line holds unreadable data and must give no stack, which leaves only the
		// ring and the glove.
		String modSlotGearString = this.getModSlotGearStringFromPlayer(this.getPlayer(playerData)) + "\n'curios:ring:2' : '{id:',";
		List<String> items = new ArrayList<String>();
		for (ItemStack itemStack : this.getModSlotItems(this.level, modSlotGearString)) {
			items.add(this.getItemDescription(itemStack));
		}
		// Sorting both lists makes the check ignore the order in which getModSlotItems returns its
		// stacks.
		items.sort(null);
		List<String> expected = new ArrayList<String>();
		for (String item : List.of(namedRing, glove)) {
			expected.add(this.getItemDescription(ItemStack.parseOptional(this.level.registryAccess(), TagParser.parseTag(item))));
		}
		expected.sort(null);
		assertEquals(expected, items);
		// After sorting, 1 minecraft:leather comes before 2 minecraft:gold_ingot[...], so index 1
		// is the ring, whose name and damage 5 must survive the capture and the reparse.
		assertTrue(expected.get(1).contains("Bob's ring") && expected.get(1).contains("minecraft:damage=5"), expected.get(1));
		assertTrue(this.getModSlotItems(this.level, "").isEmpty());
	}

	@Test
	void turnsLinesIntoSlotCommands() {
		// The ring:x line has a non-numeric index and the trinkets:glove:0 key has one part fewer
		// than hand/glove, so neither may give a command; the expected Trinkets command carries no
		// count for the single leather.
		String modSlotGearString = ringLine + "\n" + gloveLine + "\n'curios:ring:x' : '" + glove + "',\n'trinkets:glove:0' : '" + glove + "',";
		List<String> commands = new ArrayList<String>(this.getModSlotCommands(this.level, modSlotGearString));
		commands.sort(null);
		assertEquals(List.of("curios replace ring 1 @s with minecraft:gold_ingot 2", "trinkets set hand glove 0 minecraft:leather"), commands);
	}
}
