/*
 * Builds one RadioButton per entry of surveyService.survey, tags each with its model, and takes
 * the question text from the first entry. Checking any option enables the send button, which stays
 * disabled while answerSurvey runs; a failure enables it again and shows the server message or a
 * generic one.
 */
package net.midemex.ui.survey

import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.model.SurveyModel
import net.midemex.util.Constants

/**
 * Shows the open survey that SurveyService.checkSurvey found: its question, one choice per
 * option; sending the chosen one answers RESULT_SURVEY_RESULTS_CODE.
 */
class SurveyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey)
        val surveyService = (application as MvpApp).surveyService

        // With an empty survey the question text is null and no option is added.
        findViewById<TextView>(R.id.textQuestion).text = surveyService.survey.firstOrNull()?.dsEnquete
        val options = findViewById<RadioGroup>(R.id.radioOptions)
        val btnSend = findViewById<Button>(R.id.btnSend)
        for (option in surveyService.survey) {
            options.addView(RadioButton(this).apply {
                text = option.dsEnqueteOpcao
                tag = option
            })
        }
        options.setOnCheckedChangeListener { _, _ -> btnSend.isEnabled = true }

        btnSend.setOnClickListener {
            // The tag holds the SurveyModel that is sent; with nothing checked, the click does
            // nothing.
            val option = options.findViewById<RadioButton>(options.checkedRadioButtonId)?.tag as? SurveyModel ?: return@setOnClickListener
            btnSend.isEnabled = false
            surveyService.answerSurvey(option) { returned ->
                btnSend.isEnabled = true
                if (returned.success) {
                    setResult(Constants.RESULT_SURVEY_RESULTS_CODE)
                    finish()
                } else {
                    Toast.makeText(this, returned.message.ifEmpty { getString(R.string.operation_failed) }, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
