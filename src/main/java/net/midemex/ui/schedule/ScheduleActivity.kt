/*
 * Lets the user pick a date and time for a schedule and passes the choice back to the calling
 * screen. The picker cannot go earlier than the moment the screen opened. It starts at the date
 * already kept on the app's attendance service when that service's schedule flag is set. Each
 * picker change updates the summary text, the restart button and the main button label, and
 * records the new date. Pressing the main button writes the flag and the date back to the shared
 * service, sets a result holding only the flag, and finishes.
 */
package net.midemex.ui.schedule

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityScheduleBinding
import net.midemex.util.Constants

class ScheduleActivity : AppCompatActivity(), ScheduleMvpView {

    /**
     * Taken once when the activity is created. It is the picker's lower bound and the reset
     * target, so it does not move forward while the screen stays open.
     */
    private val currentDate = Date()
    /**
     * Starts at now, may be replaced by the stored scheduled date, and then follows every picker
     * change; setSchedule reads it.
     */
    private var selectedDate = Date()

    lateinit var binding: ActivityScheduleBinding

    private lateinit var mSchedulePresenter: SchedulePresenter<ScheduleMvpView>
    private lateinit var dataManager: DataManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager

        mSchedulePresenter = SchedulePresenter(dataManager)
        mSchedulePresenter.onAttach(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.schedule)
        }

        var attendanceService = (application as MvpApp).attendanceService


        // Restores a schedule saved earlier, so reopening this screen shows the date that was
        // stored.
        if(attendanceService.isSchedule){
            selectedDate = attendanceService.scheduledDate
        }

        binding.datePicker.setStepSizeMinutes(1)
        binding.datePicker.setIsAmPm(false)
        binding.datePicker.minDate = currentDate
        binding.datePicker.setDefaultDate(selectedDate)
        binding.datePicker.addOnDateChangedListener{ date, newDate ->
            if(newDate <= binding.datePicker.minDate) {
                binding.textDate.visibility = View.INVISIBLE
                binding.btnRestart.visibility = View.INVISIBLE
                binding.btnSchedule.text = resources.getString(R.string.schedule_now)
            }else{
                binding.textDate.visibility = View.VISIBLE
                binding.btnRestart.visibility = View.VISIBLE
                binding.btnSchedule.text = resources.getString(R.string.schedule)

                val of = resources.getString(R.string.of)
                // The localized connector word is wrapped in single quotes, so SimpleDateFormat
                // prints it as literal text between the day number and the month.
                val dateFormat = SimpleDateFormat("EEEE',' dd '"+of+"' MMM HH:mm a")

                binding.textDate.text = resources.getString(R.string.schedule_for)+" "+dateFormat.format(newDate)
            }
            selectedDate = newDate
        }

        binding.btnRestart.setOnClickListener {
            // Resets the picker to the opening moment. The label set here is request_now, while
            // the change listener uses schedule_now for the same immediate state.
            binding.datePicker.setDefaultDate(currentDate)
            binding.textDate.visibility = View.INVISIBLE
            binding.btnRestart.visibility = View.INVISIBLE
            binding.btnSchedule.text = resources.getString(R.string.request_now)
        }

        binding.btnSchedule.setOnClickListener {
            setSchedule()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun setSchedule(){

        var attendanceService = (application as MvpApp).attendanceService

        // Uses the same boundary as the listener. A selection not after minDate only clears the
        // flag and leaves the previously stored scheduledDate in place.
        if(selectedDate <= binding.datePicker.minDate){
            attendanceService.isSchedule = false
        }else {
            attendanceService.isSchedule = true
            attendanceService.scheduledDate = selectedDate
        }

        // The caller gets only the boolean under "schedule"; it must read the date itself from the
        // shared attendance service.
        val resultIntent = Intent()
        resultIntent.putExtra("schedule", attendanceService.isSchedule)
        setResult(Constants.RESULT_SCHEDULE_CODE, resultIntent)

        finish()
    }

}
