/*
 * Names the two email validation methods, each tied to a lowercase string code.
 */
package net.midemex.enums

public enum class EmailValidationType(public val type: String) {
    LINK("link"),
    TOKEN("token");
}
