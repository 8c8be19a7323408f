/*
 * Maps each category layout orientation to its lowercase string name held in type.
 */
package net.midemex.enums

public enum class CategoryLayoutOrientation(public val type: String) {
    HORIZONTAL("horizontal"),
    VERTICAL("vertical")
}
