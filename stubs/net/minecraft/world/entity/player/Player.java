/*
 * Stand-in for Minecraft's player: a level and the player's saved data.
 */
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Player {
	private final Level level;
	private final CompoundTag savedData;

	public Player(Level level, CompoundTag savedData) {
		this.level = level;
		this.savedData = savedData;
	}

	public Level level() {
		return this.level;
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		return tag.merge(this.savedData);
	}
}
