package net.midemex.components

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import net.midemex.R
import net.midemex.databinding.DialogRedirectFullscreenBinding

/**
 * Full-screen notice with an icon and a message that counts the given seconds down on screen,
 * then closes and runs the callback set with setOnFinished.
 */
class RedirectFullScreenDialog : DialogFragment() {

    private var binding: DialogRedirectFullscreenBinding? = null
    /**
     * Bound to the main looper, so each tick touches the views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0

    /**
     * A plain field, not kept in the arguments: a copy rebuilt by the framework only closes.
     */
    private var onFinished: (() -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            // Decrements before it shows. With 3 seconds the screen shows 3, then 2, then 1, and
            // closes at the third second. A value of 0 or less shows once and closes after one
            // second.
            secondsLeft--
            if (secondsLeft > 0) {
                showCountdown()
                // Reposted only while time is left, so exactly one tick is ever pending.
                handler.postDelayed(this, 1000)
            } else {
                // Closed before the callback runs, so a screen it opens is not covered.
                dismissAllowingStateLoss()
                onFinished?.invoke()
            }
        }
    }

    fun setOnFinished(callback: () -> Unit) {
        onFinished = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app theme is not a floating one, so the window fills the screen.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
        // The countdown is the only way out; back and outside taps are ignored.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = DialogRedirectFullscreenBinding.inflate(inflater, container, false)
        view.icon.setImageResource(args.getInt(ARG_ICON))
        view.title.text = args.getString(ARG_MESSAGE)
        binding = view
        return view.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read when the view is made, so a recreated view restarts the countdown from the full
        // value.
        secondsLeft = requireArguments().getInt(ARG_SECONDS)
        showCountdown()
        // The first tick waits a second, so the starting number stays up a full second.
        handler.postDelayed(tick, 1000)
    }

    override fun onDestroyView() {
        // Without this, a pending tick would run after the view is gone and close the dialog or
        // run the callback late.
        handler.removeCallbacks(tick)
        // showCountdown uses safe calls, so a tick that slips through after this updates nothing.
        binding = null
        super.onDestroyView()
    }

    private fun showCountdown() {
        binding?.subtitleCountdown?.text = getString(R.string.redirecting_in, secondsLeft)
    }

    companion object {
        private const val ARG_ICON = "arg_icon"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_SECONDS = "arg_seconds"

        fun newInstance(iconRes: Int, message: String, seconds: Int): RedirectFullScreenDialog =
            RedirectFullScreenDialog().apply {
                // Icon, message and seconds live in the arguments, so they survive a rebuild; the
                // callback does not.
                arguments = bundleOf(ARG_ICON to iconRes, ARG_MESSAGE to message, ARG_SECONDS to seconds)
            }
    }
}
