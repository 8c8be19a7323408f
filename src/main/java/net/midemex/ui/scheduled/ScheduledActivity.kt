/*
 * Shows a list of scheduled rides whose loading is delegated to a presenter built from the app's
 * data manager and config service. This activity is the presenter's view. Through closeRunnig it
 * returns a ride id to its caller under RESULT_IN_PROGRESS_CODE, and updateListItensCount sets the
 * footer total and its visibility. A menu item opens the share screen for a result, and the list
 * reloads when that screen answers with RESULT_SCHEDULED_CODE. The layout draws edge to edge, so a
 * window-insets listener pads the footer above the system bars and pads the list by the footer's
 * height.
 */
package net.midemex.ui.scheduled

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.service.ConfigService
import net.midemex.ui.share.ShareScheduleActivity
import net.midemex.util.Constants

class ScheduledActivity : AppCompatActivity(), ScheduledMvpView {

    lateinit var binding: ActivityRecycleviewBinding

    private lateinit var dataManager: DataManager
    private lateinit var mScheduledPresenter: ScheduledPresenter<ScheduledMvpView>

    lateinit var configService: ConfigService

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars. Because of that,
        // the insets listener below has to add the bottom padding by hand.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityRecycleviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These values are raw pixels, not dp, so the visible gap changes with screen density.
        binding.listRecyclerview.setPadding(28, 28, 28, 28)

        configService = (application as MvpApp).configService

        dataManager = (application as MvpApp).dataManager

        // The presenter is attached before any request, so the view is already set when
        // getScheduledRides runs.
        mScheduledPresenter = ScheduledPresenter(dataManager, configService)
        mScheduledPresenter.onAttach(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.scheduled_rides)
        }

        // The same load runs again from onActivityResult to refresh the list after sharing.
        getScheduledRides()

        // Keep the footer above the system bars and the list clear of the footer
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each insets dispatch replaces only the footer's bottom padding with the system-bar
            // height and keeps the other three sides.
            binding.listFooter.setPadding(
                binding.listFooter.getPaddingLeft(),
                binding.listFooter.getPaddingTop(),
                binding.listFooter.getPaddingRight(),
                systemBars.bottom
            )

            // The footer's height is only meaningful after it has been laid out with no layout
            // pending; in that case the list padding is applied at once.
            if (binding.listFooter.isLaidOut() && !binding.listFooter.isLayoutRequested()) {
                binding.listLayout.setPadding(
                    binding.listLayout.getPaddingLeft(),
                    binding.listLayout.getPaddingTop(),
                    binding.listLayout.getPaddingRight(),
                    binding.listFooter.getHeight()
                )
            } else {
                // Otherwise the padding waits for the footer's next layout pass, when getHeight
                // returns the measured value.
                binding.listFooter.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself so it runs only once. An insets dispatch that arrives
                        // before layout registers a new listener instead of stacking repeated
                        // updates on this one.
                        v.removeOnLayoutChangeListener(this)

                        binding.listLayout.setPadding(
                            binding.listLayout.getPaddingLeft(),
                            binding.listLayout.getPaddingTop(),
                            binding.listLayout.getPaddingRight(),
                            binding.listFooter.getHeight()
                        )
                    }
                })
            }
            // Returns the insets without consuming them, so child views still receive them.
            insets
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu.FIRST serves as the item id that onOptionsItemSelected matches to open the share
        // screen.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.share_schedules)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == android.R.id.home) {
            finish()
            true
        } else if (id == Menu.FIRST) {
            // onActivityResult checks only the result code, not this request code.
            startActivityForResult(Intent(this, ShareScheduleActivity::class.java), Constants.REQUEST_SCHEDULED_CODE)
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun getScheduledRides(){
        mScheduledPresenter.getScheduledRides(this)
    }

    /**
     * The ride id is sent as a String extra named "idRide", so the receiver has to parse it back
     * to a number.
     */
    override fun closeRunnig(msg:String, idRide:Int){
        val resultIntent = Intent()
        resultIntent.putExtra("idRide", idRide.toString())
        setResult(Constants.RESULT_IN_PROGRESS_CODE, resultIntent)

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("TAG_SCHEDULE", "onActivityResult "+resultCode.toString() )
        // Only RESULT_SCHEDULED_CODE triggers a reload; any other result, including a cancel,
        // leaves the current list as it is.
        if (resultCode == Constants.RESULT_SCHEDULED_CODE) {
            getScheduledRides()
        }
    }

    fun updateListItensCount(qty:Int){
        binding.listFooter.updateTotalItens(qty.toString())

        // A count of zero uses GONE rather than INVISIBLE, so the footer takes up no space and
        // shows no total.
        if(qty == 0)
            binding.listFooter.visibility = View.GONE
        else
            binding.listFooter.visibility = View.VISIBLE
    }
}
