package net.midemex.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Process
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import java.io.ByteArrayOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.midemex.R

/**
 * Helpers shared by screens, fragments and services: dialogs, list states, locale and country
 * codes, sizes, dates and permission checks.
 */
object Utils {

    /**
     * Not cancelable, so onOk always runs once the user leaves the dialog; several callers resume
     * their flow from it. A null context (a detached fragment) shows nothing.
     */
    fun showBasicDialog(ctx: Context?, title: String?, message: String?, onOk: () -> Unit) {
        if (ctx == null) return
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
    }

    /**
     * Exactly one of the two callbacks runs, since the dialog can only be left through its
     * buttons.
     */
    fun showConfirmDialog(ctx: Context, title: String?, message: String?, onYes: () -> Unit, onNo: () -> Unit) {
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { _, _ -> onYes() }
            .setNegativeButton(R.string.no) { _, _ -> onNo() }
            .show()
    }

    /**
     * Both buttons carry an action (e.g. camera or gallery), so dismissing with back runs neither.
     * An empty message is left out so a custom view sits right under the title.
     */
    fun showViewDialog(
        ctx: Context,
        title: String?,
        message: String?,
        icon: Int?,
        view: View?,
        labelPositive: String,
        labelClose: String,
        onPositive: () -> Unit,
        onClose: () -> Unit
    ) {
        val builder = AlertDialog.Builder(ctx)
            .setTitle(title)
            .setPositiveButton(labelPositive) { _, _ -> onPositive() }
            .setNegativeButton(labelClose) { _, _ -> onClose() }
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        icon?.let { builder.setIcon(it) }
        view?.let { builder.setView(it) }
        builder.show()
    }

    /**
     * Asks for the amount charged on the card, which the server compares to confirm it. The value
     * goes back as typed; cancelling answers false with an empty value.
     */
    fun showDollarAuthDialog(activity: Activity, currency: String, callback: (Boolean, String) -> Unit) {
        val input = EditText(activity).apply {
            // The keypad allows a decimal separator. The hint shows a comma, and whichever
            // separator is typed goes back unchanged.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            hint = "$currency 0,00"
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.credit_card)
            .setMessage(activity.getString(R.string.confirm_card_charge, currency))
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(true, input.text.toString().trim()) }
            .setNegativeButton(R.string.cancel) { _, _ -> callback(false, "") }
            .show()
    }

    // List screens share the ids progress_bar, list_layout and textStatus; a layout without one
    // of them simply skips that part.
    fun loading(activity: Activity) = showListState(activity.window.decorView, View.VISIBLE, View.GONE, View.GONE)

    fun loading(root: View) = showListState(root, View.VISIBLE, View.GONE, View.GONE)

    fun loaded(activity: Activity) = showListState(activity.window.decorView, View.GONE, View.VISIBLE, View.GONE)

    fun loaded(root: View) = showListState(root, View.GONE, View.VISIBLE, View.GONE)

    fun noData(activity: Activity) = showListState(activity.window.decorView, View.GONE, View.GONE, View.VISIBLE)

    fun noData(root: View) = showListState(root, View.GONE, View.GONE, View.VISIBLE)

    /**
     * The three values are View visibilities for the progress bar, the list and the status text,
     * in that order.
     */
    private fun showListState(root: View, progress: Int, list: Int, status: Int) {
        root.findViewById<View>(R.id.progress_bar)?.visibility = progress
        root.findViewById<View>(R.id.list_layout)?.visibility = list
        root.findViewById<View>(R.id.textStatus)?.visibility = status
    }

    /**
     * The first locale of the configuration; an empty locale list gives null here, hence the
     * default.
     */
    fun getCurrentLocale(ctx: Context): Locale =
        ConfigurationCompat.getLocales(ctx.resources.configuration)[0] ?: Locale.getDefault()

    /**
     * The server names its translations by country dialling code (cdPaisTraducao); Portuguese,
     * the app's language, and anything unknown fall back to Brazil.
     */
    fun getCountryCode(lang: String): String = when (lang) {
        "en" -> "1"
        "es" -> "34"
        else -> "55"
    }

    /**
     * Turns a dialling code such as the "lingua_padrao" setting into the ISO name code the country
     * picker takes; an unknown code falls back to Brazil.
     */
    fun getCountryNameCode(code: String): String = when (code) {
        "351" -> "PT"
        "1" -> "US"
        "34" -> "ES"
        else -> "BR"
    }

    /**
     * The product is truncated, not rounded: 10dp at density 2.0 gives 20px, and 1.5dp at density
     * 3.0 gives 4.5, so 4px.
     */
    fun convertDpToPixel(dp: Float, activity: Activity): Int =
        (dp * activity.resources.displayMetrics.density).toInt()

    fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

    /**
     * dsStatusClasse carries a style class name such as "success" or "danger"; anything else is
     * shown muted.
     */
    fun getStatusColor(dsStatusClasse: String?): Int {
        // A null class is muted. Matching is by substring after lowercasing, so "btn-Success" is
        // green. The first branch wins, so "success warning" is green too.
        val cls = dsStatusClasse.orEmpty().lowercase()
        return when {
            cls.contains("success") -> R.color.green
            cls.contains("warning") -> R.color.orange
            cls.contains("danger") -> R.color.red
            cls.contains("info") || cls.contains("primary") -> R.color.blue
            else -> R.color.textColorMuted
        }
    }

    /**
     * Links in the server text stay tappable.
     */
    fun textViewHtml(textView: TextView, html: String?) {
        // Null HTML shows empty text. Without the movement method on the next line, link spans
        // would draw but not react to taps.
        textView.text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Chat pushes carry the server's "dd/MM/yyyy HH:mm:ss" stamp; only the time is shown. Text in
     * another form is shown as it came.
     */
    fun formatDate(dt: String?): String {
        if (dt.isNullOrEmpty()) return ""
        // The form with seconds is tried first; a stamp without seconds falls through to the
        // second form. A stamp ending 14:07:09 shows 14:07.
        for (pattern in arrayOf("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm")) {
            try {
                // A new formatter on each call, as SimpleDateFormat is not thread-safe.
                // Non-lenient parsing rejects an impossible day or month instead of rolling it
                // over.
                val date = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(dt)
                if (date != null) return SimpleDateFormat("HH:mm", Locale.US).format(date)
            } catch (e: ParseException) {
                // tries the next form
            }
        }
        return dt
    }

    /**
     * Both permissions are needed, so on API 31+ a user who grants only approximate location gets
     * false.
     */
    fun hasAllLocationPermissions(activity: Activity): Boolean =
        isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
            isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Only the FOREGROUND importance counts; a process that is visible but not in the foreground
     * answers false. A null process list counts as none.
     */
    fun appInForeground(ctx: Context): Boolean {
        val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses.orEmpty().any {
            it.pid == Process.myPid() &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    /**
     * A null second date counts as the epoch, so any real date is far past it.
     */
    fun dateDiffMilliSeconds(date: Date, other: Date?): Long = date.time - (other?.time ?: 0L)

    /**
     * Returns 0 when no drawable with that name exists.
     */
    fun getImageIdentifier(ctx: Context, name: String): Int =
        ctx.resources.getIdentifier(name, "drawable", ctx.packageName)

    /**
     * Today moved by offset days, in the given pattern; a pattern such as "01/MM/yyyy" pins the
     * day.
     */
    fun getDates(offset: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        // add() carries into month and year, so an offset past the month's end moves to the next
        // month; a negative offset goes back.
        calendar.add(Calendar.DAY_OF_YEAR, offset)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
    }

    /**
     * The whole string must match, so leading or trailing spaces make it invalid.
     */
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * When not yet granted, the permission is requested with requestCode and false is returned;
     * the screen goes on from onRequestPermissionsResult.
     */
    fun isPermissionGranted(activity: Activity, permission: String, requestCode: Int): Boolean {
        // Already granted: true at once, with no prompt.
        if (isGranted(activity, permission)) return true
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        return false
    }

    fun setLightStatusBar(window: Window) {
        // A light status bar draws dark icons, for screens with a light top area.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * The offset is reset once hidden, so showing the view again puts it back in place.
     */
    fun slidDownHide(view: View) {
        // The animation starts by itself. It moves the view down by its own height; a view not yet
        // laid out has height 0, so it just disappears at the end.
        view.animate()
            .translationY(view.height.toFloat())
            .withEndAction {
                view.visibility = View.GONE
                view.translationY = 0f
            }
    }

    fun canTakePicture(activity: Activity): Boolean = isGranted(activity, Manifest.permission.CAMERA)

    fun askCameraPermission(activity: Activity) {
        // The answer arrives in onRequestPermissionsResult under Constants.REQUEST_CAMERA.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), Constants.REQUEST_CAMERA)
    }

    /**
     * Full-quality JPEG on one line, as the profile image is sent inside a SOAP field.
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    private fun isGranted(ctx: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
}
