/*
 * Maps driver phone visibility to one-letter codes, with a lookup from code back to constant.
 */
package net.midemex.enums

public enum class DriverPhoneVisibility(public val value: String) {
    SHOW("S"),
    HIDE("N"),
    SHOW_CENTRAL("C");

    public companion object {
        // Unknown values fall back to SHOW.
        public fun fromValue(value: String): DriverPhoneVisibility {
            // Matching is case-sensitive, so "s" returns SHOW only through the fallback.
            return values().firstOrNull { it.value == value } ?: SHOW
        }
    }
}
