/*
 * Names the two initial app screens, each carrying a numeric string code.
 */
package net.midemex.enums

public enum class AppInitialScreenType(public val type: String) {
    MAP("1"),
    LOGIN("2");
}
