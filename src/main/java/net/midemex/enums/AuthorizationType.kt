/*
 * Names two authorization kinds, each tied to a numeric string code.
 */
package net.midemex.enums

public enum class AuthorizationType(public val type: String) {
    VOUCHER("2"),
    COUPON("3");
}
