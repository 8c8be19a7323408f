/*
 * Opens the user service's invoice data confirmation dialog, passing the fixed value 9, and
 * reports the result with a toast.
 */
package net.midemex.ui.main

import android.widget.Toast

import net.midemex.R

class ConfirmInvoiceDataRoutine(private val activity: MainActivity) { suspend operator fun invoke() {
    activity.userService.dialogConfirmInvoiceData(
        activity,
        9,
        { returnModel ->
            if (returnModel.success) {
                // On success a fixed localized message is shown, and any message in the result is
                // ignored.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.operation_success),
                    Toast.LENGTH_LONG
                ).show()
            } else if (!returnModel.message.isNullOrEmpty()) {
                // A failed result whose message is null or empty shows no toast at all.
                Toast.makeText(
                    activity,
                    returnModel.message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    )
} }
