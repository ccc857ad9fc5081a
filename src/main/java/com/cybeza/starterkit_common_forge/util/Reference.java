/*
 * Holds the mod's identifier, display name, version and accepted game version range.
 */
package com.cybeza.starterkit_common_forge.util;

public class Reference {
    public static final String MOD_ID = "starterkit";
    public static final String NAME = "Starter Kit";
    public static final String VERSION = "9.0";
    public static final String ACCEPTED_VERSIONS = "[1.21.1]";
}
