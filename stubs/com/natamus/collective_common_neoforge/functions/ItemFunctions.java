/*
 * Stand-in for the collective library's NeoForge flavour, handing on to the Forge flavour's stand-in.
 */
package com.natamus.collective_common_neoforge.functions;

public class ItemFunctions extends com.natamus.collective_common_forge.functions.ItemFunctions {
}
