/*
 * Holds one cancel reason's display text and a selection flag, false by default.
 */
package net.midemex.adapter

data class CancelReasonItem(
    val text: String,
    var selected: Boolean = false
)
