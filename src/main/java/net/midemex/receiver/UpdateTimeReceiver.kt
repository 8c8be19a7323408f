/*
 * Receives ride-timer broadcasts, stores the elapsed seconds in the main screen's rideTime, and
 * shows them in textTimer as zero-padded minutes and seconds.
 */
package net.midemex.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.TextView
import kotlin.math.roundToInt
import net.midemex.R
import net.midemex.ui.main.MainActivity

class UpdateTimeReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {
        MainActivity.getInstance().apply {
            rideTime = intent.getDoubleExtra("timerExtra", 0.0)
            findViewById<TextView>(R.id.textTimer).text = getTimeStringFromDouble(rideTime)
        }
    }

    /**
     * Rounds to whole seconds and keeps only the minute and second parts. For example, 3725.4
     * rounds to 3725, 3725 % 3600 = 125, 125 / 60 gives 2 and 125 % 60 gives 5, so the result is
     * "02:05" and the hour is dropped.
     */
    private fun getTimeStringFromDouble(time : Double): String{
        val resultInt = time.roundToInt()
        val minutes = resultInt%86400%3600/60
        val seconds = resultInt%86400%3600%60

        return makeTimeString(minutes, seconds)
    }

    private fun makeTimeString(minutes: Int, seconds: Int): String{
        return String.format("%02d:%02d", minutes, seconds)
    }
}
