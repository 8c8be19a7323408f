/*
 * Ranks location accuracy with integer values rising from BAD at 0 to GOOD at 2.
 */
package net.midemex.enums

public enum class LocationAccuracy(public val value: Int) {
    BAD(0),
    MEDIUM(1),
    GOOD(2)
}
