/*
 * Stand-in for Minecraft's SNBT parser, handing on to adventure-nbt's.
 */
package net.minecraft.nbt;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

public class TagParser {
	public static CompoundTag parseTag(String text) throws IOException {
		try {
			return new CompoundTag(TagStringIO.get().asCompound(text));
		}
		catch (RuntimeException exception) {
			// Some malformed text fails inside adventure-nbt's parser; any bad text is an IOException here
			throw new IOException(exception);
		}
	}
}
