/*
 * Shows a list of the user's completed or cancelled rides and lets them filter it. onCreate takes
 * the DataManager and ConfigService from the application, builds and attaches a
 * CompletedPresenter, sets the start date to the first of the current month, and loads the rides.
 * Each filter path (the bottom sheet or the date dialog) writes initialDate, finalDate and status
 * onto the presenter before reloading, so those presenter fields hold the current query. The
 * screen closes itself with a result intent carrying the ride id; the result code tells the caller
 * whether the ride is in progress or is being reordered.
 */
package net.midemex.ui.completed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import java.text.SimpleDateFormat
import java.util.Calendar
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityCompletedBinding
import net.midemex.model.DateIntervalFilter
import net.midemex.model.FilterListItem
import net.midemex.model.ListFilter
import net.midemex.model.RidesModel
import net.midemex.service.ConfigService
import net.midemex.util.Constants
import net.midemex.util.Utils
import net.midemex.components.FilterBottomSheet

class CompletedActivity : AppCompatActivity(), CompletedMvpView {

    /**
     * The presenter is attached in onCreate before any of its date fields are set or any load
     * runs, so every later call can rely on it being set up.
     */
    private lateinit var mCompletedPresenter: CompletedPresenter<CompletedMvpView>

    lateinit var binding: ActivityCompletedBinding

    private lateinit var dataManager: DataManager

    lateinit var configService: ConfigService
    var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Applies the bottom system-bar inset as bottom padding on the footer so the footer sits
        // above the navigation bar. The insets are returned unconsumed, so other views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).apply {
                binding.listFooter.updatePadding(bottom = bottom)
            }
            insets
        }

        // These are raw pixel values, not dp, so the spacing will look different on screens of
        // different density.
        binding.listRecyclerview.setPadding(28, 28, 28, 28)

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService

        mCompletedPresenter = CompletedPresenter(dataManager, configService)
        mCompletedPresenter.onAttach(this)

        // The pattern fixes the day to 01, so the default range starts on the first day of the
        // month.
        mCompletedPresenter.initialDate = Utils.getDates(0, "01/MM/yyyy")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        getCompletedRides()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filters, menu)
        val filterItem: MenuItem? = menu?.findItem(R.id.action_filter)
        filterItem?.icon?.setTint(getColor(android.R.color.black))
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                // The filters are rebuilt each time the menu item is tapped, using the presenter's
                // current dates, so the sheet reopens showing the last chosen period. Ride status
                // always starts at "all".
                val filters = listOf(
                    DateIntervalFilter("period", getString(R.string.date_interval),
                        mCompletedPresenter.initialDate, mCompletedPresenter.finalDate),

                    ListFilter(
                        "ride-status",
                        "Status",
                        listOf(
                            FilterListItem("all", resources.getString(R.string.select) ),
                            FilterListItem("completed", resources.getString(R.string.completed)),
                            FilterListItem("canceled", resources.getString(R.string.cancels)),
                        ),
                        "all"
                    ),
                )

                val bottomSheet = FilterBottomSheet(filters) {
                        result ->

                    val period = result["period"] as Map<*, *>
                    val startDay = period["start"] as String?
                    val endDay = period["end"] as String?

                    mCompletedPresenter.initialDate = startDay.toString()
                    mCompletedPresenter.finalDate = endDay.toString()

                    // Ride status codes sent to the presenter
                    when (result["ride-status"]) {
                        "all" -> {
                            // "All" sends an empty status, completed sends "5" and cancelled sends
                            // "0". Any other value leaves the previous status in place.
                            mCompletedPresenter.status = ""
                        }
                        "completed" -> {
                            mCompletedPresenter.status = "5"
                        }
                        "canceled" -> {
                            mCompletedPresenter.status = "0"
                        }
                    }
                    // This reload runs only after both dates and the status have been written to
                    // the presenter.
                    getCompletedRides()

                }


                bottomSheet.show(supportFragmentManager, "filters")

                return true
            }

            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun openDialogDates() {
        val filterView = layoutInflater.inflate(R.layout.form_select_interval, null)

        val txtInitialDt = filterView.findViewById<EditText>(R.id.txtInitial)
        val txtFinalDt = filterView.findViewById<EditText>(R.id.txtFinal)
        txtInitialDt.setOnClickListener { clickDataPicker(txtInitialDt) }
        txtFinalDt.setOnClickListener { clickDataPicker(txtFinalDt) }

        Utils.showViewDialog(
            ctx = this,
            title = resources.getString(R.string.select),
            message = resources.getString(R.string.select_date),
            icon = null,
            view = filterView,
            labelPositive = resources.getString(R.string.filter),
            labelClose = resources.getString(R.string.cancel),
            fun () {
                // Both dates are required. If either is empty, a toast is shown and no reload
                // happens.
                if (txtInitialDt.text.toString() == "" || txtFinalDt.text.toString() == "") {
                    Toast.makeText(this, resources.getString(R.string.all_required), Toast.LENGTH_SHORT).show()
                } else {
                    mCompletedPresenter.initialDate = txtInitialDt.text.toString()
                    mCompletedPresenter.finalDate = txtFinalDt.text.toString()
                    getCompletedRides()
                }
            },
            fun () {}
        )

    }

    /**
     * Opens a date picker set to today and writes the chosen date into the field as dd/MM/yyyy.
     */
    fun clickDataPicker(textView: EditText) {
        val c = Calendar.getInstance()
        val _year = c.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, and DatePickerDialog expects it that way too, so the value
        // is passed through unchanged.
        var _month = c.get(Calendar.MONTH).toString()
        var _day = c.get(Calendar.DAY_OF_MONTH).toString()

        val datePickerDialog = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                @SuppressLint("SimpleDateFormat") val dataFormat = SimpleDateFormat("dd/MM/yyyy")

                _day = if (dayOfMonth < 10) {
                    "0$dayOfMonth"
                } else {
                    dayOfMonth.toString()
                }

                // The listener also gets a zero-based month, so one is added before zero-padding
                // it.
                val month = monthOfYear + 1
                _month = if (month < 10) {
                    "0$month"
                } else {
                    month.toString()
                }

                // For example, day 5 and monthOfYear 2 in 2024 give "05/03/2024".
                var dateSelected = "$_day/$_month/$year"
                textView.setText(dateSelected)

            },
            _year.toInt(),
            _month.toInt(),
            _day.toInt()
        )

        datePickerDialog.show()
    }
    private fun getCompletedRides() {
        // The activity itself is passed in as the view for this request.
        mCompletedPresenter.getCompletedRides(this)
    }


    /**
     * Sends back the ride id as a string under "idRide" with RESULT_IN_PROGRESS_CODE, then closes
     * the screen.
     */
    override fun closeRunnig(msg: String, idRide: Int) {

        var intent = Intent()

        intent.putExtra("idRide", idRide.toString())

        setResult(Constants.RESULT_IN_PROGRESS_CODE, intent)
        finish()
    }

    /**
     * Shows the item count in the footer and hides the footer when the list is empty.
     */
    fun updateListItensCount(qty: Int) {
        binding.listFooter.updateTotalItens(qty.toString())

        if(qty == 0) {
            binding.listFooter.visibility = View.GONE
        } else {
            binding.listFooter.visibility = View.VISIBLE
        }

    }

    /**
     * Sends back the ride id as a string and its stSituacao under "archive".
     * RESULT_REORDER_RIDE_CODE lets the caller tell this result apart from the in-progress result.
     */
    fun reorderRide(ride: RidesModel) {
        var intent = Intent()

        intent.putExtra("idRide", ride.cdCorrida.toString())
        intent.putExtra("archive", ride.stSituacao)

        setResult(Constants.RESULT_REORDER_RIDE_CODE, intent)
        finish()
    }

}
