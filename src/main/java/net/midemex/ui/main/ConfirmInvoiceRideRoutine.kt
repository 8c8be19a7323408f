/*
 * Opens the same invoice confirmation dialog, passing the current ride's cdFormaPagamento instead
 * of a fixed value, then reports the result by toast.
 */
package net.midemex.ui.main

import android.widget.Toast

import net.midemex.R

class ConfirmInvoiceRideRoutine(private val activity: MainActivity) { suspend operator fun invoke() {
    // rideInfo is read only when invoke runs, so the dialog gets the value held at that moment.
    activity.userService.dialogConfirmInvoiceData(
        activity,
        activity.solicitationService.rideInfo.cdFormaPagamento,
        { returnModel ->
            if (returnModel.success) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.operation_success),
                    Toast.LENGTH_LONG
                ).show()
            } else if (!returnModel.message.isNullOrEmpty()) {
                // Failures without a message stay silent.
                Toast.makeText(
                    activity,
                    returnModel.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    )
} }
