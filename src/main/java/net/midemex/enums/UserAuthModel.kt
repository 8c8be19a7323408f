/*
 * Maps each user auth model to a short string code: EMAIL is "v1" and PHONE is "v2".
 */
package net.midemex.enums

public enum class UserAuthModel(public val type: String) {
    EMAIL("v1"),
    PHONE("v2");
}
