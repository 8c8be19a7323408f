/*
 * Gives each SMS validation initiator a distinct integer code, numbered 1 through 5.
 */
package net.midemex.enums

public enum class SmsValidationInitiator(public val type: Int) {
    LOGIN(1),
    REGISTER(2),
    PROFILE(3),
    NEW_RIDE(4),
    FORGOT_PASSWORD(5)
}
