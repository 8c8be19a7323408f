/*
 * Shows the list of payment methods and reports the user's choice back to the screen that opened
 * it. On creation it inflates the shared recycler layout and takes the DataManager and
 * AttendanceService from MvpApp. It then attaches a PaymentPresenter, which loads the methods and
 * fills binding.listRecyclerview. The screen closes with RESULT_PAYMENT_CODE on Up or once a card
 * flow returns, and with REQUEST_COMPANY_PROFILE_CODE after the company profile screen returns
 * RESULT_OK.
 */
package net.midemex.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.service.AttendanceService
import net.midemex.util.Constants
import net.midemex.util.Utils

class PaymentActivity : AppCompatActivity(), PaymentMvpView {

    private lateinit var dataManager: DataManager
    /**
     * Left public because PaymentPresenter reads binding.listRecyclerview to attach its adapter.
     */
    lateinit var binding: ActivityRecycleviewBinding
    /**
     * Receives selectedPayment when CreditCardActivity comes back with RESULT_PAYMENT_CODE.
     */
    lateinit var attendanceService: AttendanceService

    private lateinit var mPaymentPresenter: PaymentPresenter<PaymentMvpView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecycleviewBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        Utils.setLightStatusBar(window)

        dataManager = (application as MvpApp).dataManager
        mPaymentPresenter = PaymentPresenter(dataManager)
        // The presenter is attached here, before getPayments runs at the end of onCreate.
        mPaymentPresenter.onAttach(this)
        attendanceService = (application as MvpApp).attendanceService

        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
            ab.title = getString(R.string.payment_methods)
        }

        // Called after setContentView, because the presenter writes into the binding's
        // RecyclerView.
        getPayments()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            // Up returns the same result code as a real selection, so the caller cannot tell the
            // two apart by code alone.
            setResult(Constants.RESULT_PAYMENT_CODE, Intent())
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getPayments() {
        mPaymentPresenter.getPayments(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The presenter starts CreditCardActivity with REQUEST_PAYMENT_CODE and stores
        // selectedPayment just before. That stored method becomes the chosen one here.
        if (requestCode == Constants.REQUEST_PAYMENT_CODE && resultCode == Constants.RESULT_PAYMENT_CODE) {
            attendanceService.selectedPayment = mPaymentPresenter.selectedPayment
            setResult(Constants.RESULT_PAYMENT_CODE, Intent())
            this.finish()
            return

        } else if (requestCode == Constants.REQUEST_COMPANY_PROFILE_CODE && resultCode == Activity.RESULT_OK) {
            // The company profile request code is passed on as this screen's result code. Any
            // other request and result pair leaves the screen open.
            setResult(Constants.REQUEST_COMPANY_PROFILE_CODE, Intent())
            this.finish()
        }
    }

}
