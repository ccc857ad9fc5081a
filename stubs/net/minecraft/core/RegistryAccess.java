/*
 * Stand-in for Minecraft's registry access. The stand-in accepts every item id, so it holds nothing.
 */
package net.minecraft.core;

public class RegistryAccess {
}
