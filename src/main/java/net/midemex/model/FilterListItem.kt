package net.midemex.model

/**
 * One choice of a ListFilter: id is what the filter keeps, text what it shows.
 */
data class FilterListItem(
    val id: String,
    val text: String
)
