/*
 * Pairs each account validation channel with a lowercase string code held in type.
 */
package net.midemex.enums

public enum class AccountValidationType(public val type: String) {
    SMS("sms"),
    EMAIL("email");
}
