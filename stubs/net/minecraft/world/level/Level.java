/*
 * Stand-in for Minecraft's level (world), giving only its registry access.
 */
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public class Level {
	private final RegistryAccess registryAccess = new RegistryAccess();

	public RegistryAccess registryAccess() {
		return this.registryAccess;
	}
}
