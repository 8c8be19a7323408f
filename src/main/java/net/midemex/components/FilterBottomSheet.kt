/*
 * Shows one row per filter option inside a bottom sheet, lets the user change each value, and
 * returns all current values through onApply when Apply is pressed. Date-interval rows open a
 * Material date range picker, and list rows open a single-choice dialog. Every picker writes its
 * choice straight into the shared FilterOption object and then refreshes its own row.
 * extractFilterValues later reads those same objects to build the result map. Dates are kept as
 * dd/MM/yyyy strings and are converted to and from UTC-midnight milliseconds only at the picker
 * boundary.
 */
package net.midemex.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import net.midemex.R
import net.midemex.databinding.BottomsheetFiltersBinding
import net.midemex.model.DateIntervalFilter
import net.midemex.model.FilterOption
import net.midemex.model.ListFilter

/**
 * Filters and the callback arrive through the constructor, so a sheet the system recreates without
 * them cannot rebuild its content and closes itself. The FilterOption objects are changed in place
 * as the user picks values, before Apply is pressed.
 */
class FilterBottomSheet(
    private val filters: List<FilterOption> = emptyList(),
    private val onApply: (Map<String, Any?>) -> Unit = {}
) : BottomSheetDialogFragment() {
    // Assigned in onCreateView before renderFilters runs, because renderFilters reads
    // binding.containerFilters; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var binding: BottomsheetFiltersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetFiltersBinding.inflate(layoutInflater, container, false)

        renderFilters(binding.root)

        // Close dismisses without calling onApply, but any picks the user made are already stored
        // in the filter objects and stay there.
        binding.btnApply.setOnClickListener {
            val results = extractFilterValues()
            onApply(results)
            dismiss()
        }

        binding.btnCloseFilters.setOnClickListener { dismiss() }

        return binding.root
    }

    private fun renderFilters(root: View) {
        val container = binding.containerFilters

        for (filter in filters) {
            // This when has no else branch, so adding a FilterOption subtype needs a branch both
            // here and in extractFilterValues.
            val view = when (filter) {
                is DateIntervalFilter -> createDateIntervalView(root.context, filter)
                is ListFilter -> createListFilterView(root.context, filter)
            }
            container.addView(view)
        }
    }

    private fun extractFilterValues(): Map<String, Any?> {
        // Keys are filter ids, and associate keeps the last pair when two filters share an id. A
        // date filter maps to a nested map with "start" and "end" strings, and a list filter maps
        // to its selectedId; any of these values may be null.
        return filters.associate { filter ->
            when (filter) {
                is DateIntervalFilter ->
                    filter.id to mapOf(
                        "start" to filter.selectedStartDate,
                        "end" to filter.selectedEndDate
                    )

                is ListFilter ->
                    filter.id to filter.selectedId
            }
        }
    }

    private fun createDateIntervalView(context: Context, filter: DateIntervalFilter): View {
        // Inflated with a null parent, so layout params from the row's root XML are dropped and
        // the container applies its defaults.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.filter_date_interval, null)

        val txtLabel = view.findViewById<TextView>(R.id.txtLabel)
        val txtSelectedRange = view.findViewById<TextView>(R.id.txtSelectedRange)

        txtLabel.text = filter.label
        txtSelectedRange.text =
            filter.selectedStartDate + " " + resources.getString(R.string.ultil_to) + " " + filter.selectedEndDate

        view.setOnClickListener {
            openDateRangePicker(filter, txtSelectedRange)
        }

        return view
    }

    // The picker works in milliseconds at midnight UTC: parseDateToUtcMillis feeds it the stored
    // strings, and formatDate turns its result back into strings.
    private fun openDateRangePicker(filter: DateIntervalFilter, txtRange: TextView) {
        val start = parseDateToUtcMillis(filter.selectedStartDate)
        val end = parseDateToUtcMillis(filter.selectedEndDate)

        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(filter.label)

        // Preselect the current range only when both ends are known
        if (start != null && end != null) {
            builder.setSelection(
                androidx.core.util.Pair(start, end)
            )
        }

        val picker = builder.build()

        // Runs only when the user confirms the range, and it updates the filter at once, before
        // Apply is pressed.
        picker.addOnPositiveButtonClickListener {
            val startMillis = it.first
            val endMillis = it.second

            val startDate = formatDate(startMillis)
            val endDate = formatDate(endMillis)

            filter.selectedStartDate = startDate
            filter.selectedEndDate = endDate

            txtRange.text =
                startDate + " " + resources.getString(R.string.ultil_to) + " " + endDate
        }

        picker.show(parentFragmentManager, "DATE_RANGE")
    }

    private fun parseDateToUtcMillis(date: String?): Long? {
        // Returning null here makes the picker open with nothing preselected. Other strings must
        // match dd/MM/yyyy, the same pattern formatDate writes, so values survive a round trip.
        if (date.isNullOrBlank()) return null

        return LocalDate.parse(
            date,
            DateTimeFormatter.ofPattern("dd/MM/yyyy")
        )
            .atStartOfDay(ZoneId.of("UTC"))
            .toInstant()
            .toEpochMilli()
    }

    private fun formatDate(millis: Long): String {
        val deviceZone = ZoneId.systemDefault()
        val instant = Instant.ofEpochMilli(millis)

        // Moving to the device zone and then back to UTC leaves the instant unchanged, so the date
        // is read in UTC. That keeps the picked day: in a zone such as UTC-3, midnight UTC is the
        // previous evening locally, so reading the date in that zone would give one day too early.
        val date = instant
            .atZone(deviceZone)
            .withZoneSameInstant(ZoneId.of("UTC"))
            .toLocalDate()

        return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    }

    private fun createListFilterView(context: Context, filter: ListFilter): View {
        val view = LayoutInflater.from(context).inflate(R.layout.filter_list, null)

        val txtLabel = view.findViewById<TextView>(R.id.txtLabel)
        val txtSelectedValue = view.findViewById<TextView>(R.id.txtSelectedValue)
        val boxSelector = view.findViewById<LinearLayout>(R.id.boxSelector)

        txtLabel.text = filter.label

        // Shared by the first render and the dialog callback. It shows the text of the option
        // whose id equals selectedId, or the R.string.select text when none matches, including
        // when selectedId is null.
        fun refreshValue() {
            txtSelectedValue.text =
                filter.options.firstOrNull { it.id == filter.selectedId }?.text ?: resources.getString(
                    R.string.select
                )
        }

        refreshValue()

        boxSelector.setOnClickListener {
            openListSelectorDialog(context, filter) { refreshValue() }
        }

        return view
    }

    private fun openListSelectorDialog(
        context: Context,
        filter: ListFilter,
        onSelected: () -> Unit
    ) {
        val optionTexts = filter.options.map { it.text }.toTypedArray()

        // This is -1 when nothing matches, and the dialog then opens with no item checked.
        val currentIndex = filter.options.indexOfFirst { it.id == filter.selectedId }

        AlertDialog.Builder(context)
            .setTitle(filter.label)
            .setSingleChoiceItems(optionTexts, currentIndex) { dialog, which ->
                filter.selectedId = filter.options[which].id
                // The dialog closes first, and then onSelected refreshes the row text from the
                // filter that was just updated.
                dialog.dismiss()
                onSelected()
            }
            .show()
    }
}
