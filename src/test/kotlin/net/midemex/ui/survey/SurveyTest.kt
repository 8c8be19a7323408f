package net.midemex.ui.survey

import android.app.Activity
import android.widget.RadioGroup
import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.ui.rides.Session
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** The manager's open survey: shown over the main screen and answered. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SurveyTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun managerAnswersTheOpenSurvey() {
        backend = AppHost.start()
        Session.logInManager()
        // MainActivity's part once signed in.
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        Session.app.surveyService.checkSurvey(main)
        AppHost.idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_SURVEY_RESULTS_CODE, asked.requestCode)
        val survey = AppHost.follow(asked.intent, SurveyActivity::class.java).get()
        assertEquals("Como você avalia o atendimento às corridas da empresa?", survey.findViewById<TextView>(R.id.textQuestion).text.toString())
        val options = survey.findViewById<RadioGroup>(R.id.radioOptions)
        assertEquals(4, options.childCount)
        assertFalse(survey.findViewById<TextView>(R.id.btnSend).isEnabled)
        options.getChildAt(1).performClick()
        survey.findViewById<TextView>(R.id.btnSend).performClick()
        AppHost.idleUntil { survey.isFinishing }
        assertEquals(Constants.RESULT_SURVEY_RESULTS_CODE, shadowOf(survey).resultCode)
    }

    @Test
    fun failedAnswerKeepsTheSurveyOpen() {
        backend = AppHost.start()
        Session.logInManager()
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        Session.app.surveyService.checkSurvey(main)
        AppHost.idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val survey = AppHost.follow(shadowOf(main).nextStartedActivityForResult.intent, SurveyActivity::class.java).get()
        backend!!.stop()
        backend = null
        survey.findViewById<RadioGroup>(R.id.radioOptions).getChildAt(0).performClick()
        survey.findViewById<TextView>(R.id.btnSend).performClick()
        AppHost.idleUntil(60) { ShadowToast.getLatestToast() != null }
        assertEquals(survey.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(survey.isFinishing)
        assertTrue(survey.findViewById<TextView>(R.id.btnSend).isEnabled)
    }
}
