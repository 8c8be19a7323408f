/*
 * Date range filter whose nullable selected start and end dates default to the initial ones.
 */
package net.midemex.model

data class DateIntervalFilter(
    override val id: String,
    override val label: String,
    val initialStartDate: String,
    val initialEndDate: String,
    var selectedStartDate: String? = initialStartDate,
    var selectedEndDate: String? = initialEndDate,
) : FilterOption
