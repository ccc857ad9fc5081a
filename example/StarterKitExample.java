/*
 * Stands in for the host (the mod loader and the game): prints the mod as the loader sees it, then
 * runs the chosen flavour's Curios/Trinkets compat on a player's saved data and a kit file.
 * Arguments: forge|neoforge, a file with the player's saved data as SNBT, a kit file.
 */
import com.cybeza.starterkit_common_forge.util.Reference;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StarterKitExample {
	public static void main(String[] arguments) throws Exception {
		System.out.println(Reference.NAME + " " + Reference.VERSION + " (" + Reference.MOD_ID + ") for Minecraft " + Reference.ACCEPTED_VERSIONS);

		// The loader would load one flavour's jar; here the flavour picks the compat class.
		Class<?> compat = Class.forName("com.cybeza.starterkit_common_" + arguments[0] + ".compat.CuriosTrinketsCompat");
		Level level = new Level();
		Player player = new Player(level, TagParser.parseTag(Files.readString(Path.of(arguments[1]), StandardCharsets.UTF_8)));
		String kitFileContent = Files.readString(Path.of(arguments[2]), StandardCharsets.UTF_8);

		StarterKitExample.print("Player's mod slot lines", StarterKitExample.call(compat, "getModSlotGearStringFromPlayer", player));
		StarterKitExample.print("Kit's ordinary gear lines", StarterKitExample.call(compat, "getGearStringWithoutModSlots", kitFileContent));
		String modSlotGearString = (String) StarterKitExample.call(compat, "getModSlotGearString", kitFileContent);
		StarterKitExample.print("Kit's mod slot lines", modSlotGearString);

		System.out.println("== Kit's mod slot items");
		for (Object itemStack : (List<?>) StarterKitExample.call(compat, "getModSlotItems", level, modSlotGearString)) {
			System.out.println(((ItemStack) itemStack).getCount() + " " + StarterKitExample.call(compat, "getItemArgument", level, itemStack));
		}
		System.out.println("== Kit's slot commands");
		for (Object command : (List<?>) StarterKitExample.call(compat, "getModSlotCommands", level, modSlotGearString)) {
			System.out.println(command);
		}
	}

	private static Object call(Class<?> compat, String methodName, Object... arguments) throws Exception {
		for (Method method : compat.getMethods()) {
			if (method.getName().equals(methodName)) {
				return method.invoke(null, arguments);
			}
		}
		throw new NoSuchMethodException(methodName);
	}

	private static void print(String heading, Object text) {
		System.out.println("== " + heading);
		System.out.println(text);
	}
}
