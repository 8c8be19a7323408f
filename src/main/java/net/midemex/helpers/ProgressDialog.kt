/*
 * Builds non-cancelable progress dialogs with a transparent window background, so only the
 * inflated layout is seen. Three variants exist: a plain one, one with custom text in textDialog,
 * and a full-screen one whose two buttons call the caller's callbacks. Callers must show and
 * dismiss the returned dialog themselves.
 */
package net.midemex.helpers

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import net.midemex.R

class ProgressDialog {

    companion object {
        fun progressDialog(context: Context): Dialog {

            val dialog = Dialog(context)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            dialog.setContentView(dialogView)
            // Not cancelable, so back presses and outside taps leave it open until the caller
            // dismisses it.
            dialog.setCancelable(false)

            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        fun progressDialog(context: Context, text: String): Dialog {

            val dialog = Dialog(context)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            dialog.setContentView(dialogView)
            dialog.findViewById<TextView>(R.id.textDialog).text = text
            dialog.setCancelable(false)

            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        fun waitingPaymentProgressDialog(
            context: Context,
            text: String,
            onPositive: () -> Unit,
            onNegative: () -> Unit
        ): Dialog {
            // ThemeOverlay with the full-screen layout lets this variant cover the screen instead
            // of floating as a small box.
            val dialog = Dialog(context, android.R.style.ThemeOverlay)
            val dialogView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_fullscreen, null)
            dialog.setContentView(dialogView)
            dialog.findViewById<TextView>(R.id.textDialog).text = text
            // The listeners only invoke the callbacks; neither button dismisses the dialog, so
            // onPositive and onNegative must do that if needed.
            dialog.findViewById<TextView>(R.id.btnPositive).setOnClickListener {
                onPositive()
            }
            dialog.findViewById<TextView>(R.id.btnNegative).setOnClickListener {
                onNegative()
            }

            dialog.setCancelable(false)

            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }
    }
}
