/*
 * Stand-in for Minecraft's NBT tag: holds an adventure-nbt tag and writes it as SNBT text.
 */
package net.minecraft.nbt;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class Tag {
	public static final byte TAG_COMPOUND = 10;

	BinaryTag binaryTag;

	Tag(BinaryTag binaryTag) {
		this.binaryTag = binaryTag;
	}

	public String getAsString() {
		try {
			return TagStringIO.get().asString(this.binaryTag);
		}
		catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
