/*
 * Names two classificator formats, each tied to a distinct integer code.
 */
package net.midemex.enums

public enum class ClassificatorFormat(public val type: Int) {
    ADDRESS(1),
    PHONE(2);
}
