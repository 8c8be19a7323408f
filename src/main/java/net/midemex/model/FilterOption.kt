package net.midemex.model

// Base interface for filter options
sealed interface FilterOption {
    /**
     * Implemented by DateIntervalFilter and ListFilter, which override both label and id.
     */
    val label: String
    val id: String
}
