// Stand-in for the single-date-and-time picker view (com.github.florent37:singledateandtimepicker),
// which no registry here serves. Written from ScheduleActivity's calls only: three wheels (day,
// hour, minute, plus AM/PM when asked) built on the framework NumberPicker, with the minute step,
// the minimum date, the default date and the date-changed listeners.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SingleDateAndTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnDateChangedListener {
        fun onDateChanged(displayed: String, date: Date)
    }

    private val dayWheel = NumberPicker(context)
    private val hourWheel = NumberPicker(context)
    private val minuteWheel = NumberPicker(context)
    private val amPmWheel = NumberPicker(context)

    private val listeners = mutableListOf<OnDateChangedListener>()
    private var stepMinutes = 1
    private var amPm = false
    private var min: Date? = null
    private var date = Date()

    // Start of each day the day wheel offers, oldest first.
    private var days = listOf<Long>()

    /**
     * With no minimum set, the getter answers the epoch, so every date compares as later.
     */
    var minDate: Date
        get() = min ?: Date(0)
        set(value) {
            min = value
            if (date.before(value)) date = value
            refreshWheels()
        }

    init {
        orientation = HORIZONTAL
        dayWheel.wrapSelectorWheel = false
        for (wheel in listOf(dayWheel, hourWheel, minuteWheel, amPmWheel)) {
            wheel.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            wheel.setOnValueChangedListener { _, _, _ -> onWheelsMoved() }
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, if (wheel === dayWheel) 2f else 1f))
        }
        amPmWheel.visibility = GONE
        refreshWheels()
    }

    fun setStepSizeMinutes(minutes: Int) {
        stepMinutes = minutes.coerceIn(1, 60)
        refreshWheels()
    }

    fun setIsAmPm(isAmPm: Boolean) {
        amPm = isAmPm
        refreshWheels()
    }

    /**
     * Moves the wheels to the date (kept no earlier than the minimum) and tells the listeners, as
     * a turn of the wheels would.
     */
    fun setDefaultDate(defaultDate: Date) {
        date = if (min != null && defaultDate.before(min)) min!! else defaultDate
        refreshWheels()
        notifyListeners()
    }

    fun addOnDateChangedListener(listener: OnDateChangedListener) {
        listeners.add(listener)
    }

    private fun onWheelsMoved() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = days[dayWheel.value]
        val hour = if (amPm) (hourWheel.value % 12) + 12 * amPmWheel.value else hourWheel.value
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minuteWheel.value * stepMinutes)
        // A time turned to before the minimum falls back to the minimum itself.
        val picked = cal.time
        date = if (min != null && picked.before(min)) min!! else picked
        if (date != picked) refreshWheels()
        notifyListeners()
    }

    private fun notifyListeners() {
        val displayed = SimpleDateFormat(if (amPm) "EEE dd MMM hh:mm a" else "EEE dd MMM HH:mm").format(date)
        listeners.toList().forEach { it.onDateChanged(displayed, date) }
    }

    private fun refreshWheels() {
        val cal = Calendar.getInstance()
        cal.time = date

        // A year of days from the minimum (or from the shown date when there is none), stretched to
        // reach the shown date.
        val first = startOfDay(min ?: date)
        val last = maxOf(startOfDay(date), Calendar.getInstance().apply {
            timeInMillis = first
            add(Calendar.DAY_OF_MONTH, 365)
        }.timeInMillis)
        val dayStarts = mutableListOf<Long>()
        val step = Calendar.getInstance()
        step.timeInMillis = first
        while (step.timeInMillis <= last) {
            dayStarts.add(step.timeInMillis)
            step.add(Calendar.DAY_OF_MONTH, 1)
        }
        days = dayStarts
        val dayFormat = SimpleDateFormat("EEE dd MMM")
        setValues(dayWheel, days.map { dayFormat.format(Date(it)) }, days.indexOf(startOfDay(date)))

        val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
        if (amPm) {
            setValues(hourWheel, (0 until 12).map { if (it == 0) "12" else "%02d".format(it) }, hourOfDay % 12)
            setValues(amPmWheel, DateFormatSymbols().amPmStrings.toList(), hourOfDay / 12)
            amPmWheel.visibility = VISIBLE
        } else {
            setValues(hourWheel, (0 until 24).map { "%02d".format(it) }, hourOfDay)
            amPmWheel.visibility = GONE
        }

        val minutes = (0 until 60 step stepMinutes).toList()
        setValues(minuteWheel, minutes.map { "%02d".format(it) }, cal.get(Calendar.MINUTE) / stepMinutes)
    }

    private fun setValues(wheel: NumberPicker, labels: List<String>, selected: Int) {
        // The old labels go first, since NumberPicker refuses a range longer than its labels.
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = labels.size - 1
        wheel.displayedValues = labels.toTypedArray()
        wheel.value = selected.coerceIn(0, labels.size - 1)
    }

    private fun startOfDay(d: Date): Long = Calendar.getInstance().apply {
        time = d
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
