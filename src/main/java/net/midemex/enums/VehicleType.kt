/*
 * Gives each vehicle type a distinct numeric string code, from "1" to "4".
 */
package net.midemex.enums

public enum class VehicleType(public val type: String) {
    AUTOMOBILE("1"),
    MOTORCYCLE("2"),
    TOW_TRUCK("3"),
    PRIVATE_AUTOMOBILE("4");
}
