/*
 * Single-choice list filter; the nullable selectedId starts as initialSelectedId and can change
 * later.
 */
package net.midemex.model

data class ListFilter(
    override val id: String,
    override val label: String,
    val options: List<FilterListItem>,
    val initialSelectedId: String,
    var selectedId: String? = initialSelectedId
) : FilterOption
