/*
 * Runs the screen where a user types a 4- or 6-digit verification code sent by SMS, then routes
 * them to login or the main screen. onCreate reads the launching intent's extras and the
 * "modelo_auth_usuario" config value into fields, and that auth model decides the digit count,
 * which service sends and checks the code, and where success leads. The digit boxes share focus,
 * typing and paste handling through setupCodeUi and distributePastedText. Sending a code shows the
 * blocking progress dialog, and a successful send starts a 60-second countdown label.
 */
package net.midemex.ui.userSmsValidation

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.UUID
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.components.RedirectFullScreenDialog
import net.midemex.databinding.ActivityUserSmsValidationBinding
import net.midemex.enums.AccountValidationType
import net.midemex.enums.SmsValidationInitiator
import net.midemex.enums.UserAuthModel
import net.midemex.model.ReturnModel
import net.midemex.service.AccountValidationService
import net.midemex.service.ConfigService
import net.midemex.service.accountValidationService.AccountValidationServiceV2
import net.midemex.ui.login.LoginActivity
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import net.midemex.ui.main.MainActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

/**
 * Acts as the presenter's view; the presenter is attached in onCreate, while the network calls
 * below go straight to the two validation services.
 */
class UserSmsValidationActivity : AppCompatActivity(), UserSmsValidationMvpView {

    // === binding / deps ===
    lateinit var binding: ActivityUserSmsValidationBinding
    /**
     * This and the next two services are created in onCreate; the V2 service is built from
     * configService, so configService must be set first.
     */
    lateinit var accountValidationService: AccountValidationService
    lateinit var configService: ConfigService
    lateinit var accountValidationServiceV2: AccountValidationServiceV2
    private lateinit var mUserSmsValidationPresenter: UserSmsValidationPresenter<UserSmsValidationMvpView>
    /**
     * Non-cancellable progress dialog, shown before every send or validate call and dismissed by
     * errorResponse, successResponse or openMainActivity.
     */
    private lateinit var dialog: ProgressDialog

    // === dados recebidos ===
    private lateinit var initiator: SmsValidationInitiator
    /**
     * These fields keep their defaults when the launching intent omits the matching extra; ddi
     * stays -1 in that case.
     */
    var userId = ""
    var email = ""
    var loginOrigin = ""
    var password = ""
    var providerUserId = ""
    var name = ""
    var ddi: Int = -1
    var phone: String = ""
    /**
     * Stays "v1" unless the config value is present; it is compared against UserAuthModel types to
     * pick the phone or the email/SMS flow.
     */
    var authModel = "v1"

    // === referências de inputs do código ===
    private lateinit var codeEts: List<TextInputEditText>
    /**
     * Parallel to codeEts: the layout at index i wraps the edit text at index i, and every loop
     * here indexes both lists together.
     */
    private lateinit var codeTls: List<TextInputLayout>

    // === timer de reenvio ===
    private var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityUserSmsValidationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Inset bottom na barra inferior
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads only the bottom bar by the system bar height; returning CONSUMED stops the
            // insets from reaching the bar's children.
            v.updatePadding(bottom = bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        val app = application as MvpApp
        val dataManager = app.dataManager
        configService = app.configService

        accountValidationService = AccountValidationService()
        accountValidationServiceV2 = AccountValidationServiceV2(configService)

        mUserSmsValidationPresenter = UserSmsValidationPresenter(dataManager)
        mUserSmsValidationPresenter.onAttach(this)

        dialog = ProgressDialog(this).apply { setCancelable(false) }

        // Each extra is read only when its key is present, so a missing key leaves the field's
        // default in place.
        intent?.extras?.let { b ->
            if (b.containsKey(EXTRA_INITIATOR)) {
                // From API 33 on, the type-checked getSerializable overload is used; older
                // versions use the deprecated untyped call plus a cast.
                initiator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    b.getSerializable(EXTRA_INITIATOR, SmsValidationInitiator::class.java)!!
                } else {
                    @Suppress("DEPRECATION")
                    b.getSerializable(EXTRA_INITIATOR) as SmsValidationInitiator
                }
            }
            if (b.containsKey(EXTRA_USER_ID)) {
                // The user id arrives as a serialized UUID and is kept as a string;
                // validateTokenWith parses it back with UUID.fromString.
                userId = (b.getSerializable(EXTRA_USER_ID) as UUID).toString()
            }
            if (b.containsKey(EXTRA_DDI)) ddi = b.getInt(EXTRA_DDI)
            if (b.containsKey(EXTRA_PHONE)) phone = b.getString(EXTRA_PHONE, "")

            email = b.getString(EXTRA_EMAIL, "")
            loginOrigin = b.getString(EXTRA_LOGIN_ORIGIN, "")
            name = b.getString(EXTRA_NAME, "")
            password = b.getString(EXTRA_PASSWORD, "")
            providerUserId = b.getString(EXTRA_PROVIDER_USER, "")
        }

        // Must run before setupCodeUi and the send below, because requiredDigits and the service
        // choice both read authModel.
        configService.getConfigWithName("modelo_auth_usuario")?.let { authModel = it }

        // Inits da UI
        codeEts = listOf(
            binding.edtCode0, binding.edtCode1, binding.edtCode2,
            binding.edtCode3, binding.edtCode4, binding.edtCode5
        )
        codeTls = listOf(
            binding.edtCodeLt0, binding.edtCodeLt1, binding.edtCodeLt2,
            binding.edtCodeLt3, binding.edtCodeLt4, binding.edtCodeLt5
        )

        // começa escondendo o timer até enviar o SMS
        binding.tvNewCodeIn.visibility = View.GONE

        // Relies on codeEts and codeTls being assigned just above; it hides the boxes beyond the
        // required count and wires their listeners.
        setupCodeUi()
        paintClickHere()

        // dispara envio inicial
        when (authModel) {
            // The email model always sends a code on open; the phone model sends only when opened
            // from login. In every other case nothing is sent until the user taps the resend text.
            UserAuthModel.EMAIL.type -> sendValidationToken()
            UserAuthModel.PHONE.type -> if (initiator == SmsValidationInitiator.LOGIN) sendValidationToken()
        }

        // “Não chegou o código” → reenviar
        binding.tvCodeDidntArrive.setOnClickListener { sendValidationToken() }

        // Prosseguir
        binding.btnNext.setOnClickListener {
            // A gap counts as missing: boxes "1", "", "3", "4" give "134", whose length 3 is below
            // the 4 required, so this takes the error path.
            val needed = requiredDigits()
            val code = getEnteredCode()
            if (code.length < needed) {
                // Marca visualmente o primeiro vazio importante e foca nele
                val firstEmptyIdx = codeEts.indexOfFirst { it.text.isNullOrEmpty() }
                if (firstEmptyIdx >= 0) codeEts[firstEmptyIdx].requestFocus()
                paintError()
                return@setOnClickListener
            }
            validateTokenWith(code)
        }

        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // foca o primeiro campo
        focusFirstAvailable()
    }

    /**
     * Cancelling the countdown keeps its callbacks from writing to the label after the screen is
     * gone.
     */
    override fun onDestroy() {
        stopResendTimer()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Result code 59 is set only when the screen was opened from the profile, before back
        // finishes the screen and hands the result over.
        if (initiator == SmsValidationInitiator.PROFILE) {
            setResult(Constants.RESULT_PHONE_CONFIRMATION_CANCELLED)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    // ====================== Helpers ======================

    private fun requiredDigits(): Int =
        if (authModel == UserAuthModel.PHONE.type) 4 else 6

    /** Mostra N inputs (N = requiredDigits) e coloca suporte a colar e navegação */
    private fun setupCodeUi() {
        // All six boxes are visited; those at or beyond requiredCount are hidden, so a 4-digit
        // code shows boxes 0 to 3.
        val requiredCount = requiredDigits()

        codeEts.forEachIndexed { idx, et ->
            val tl = codeTls[idx]
            val visible = idx < requiredCount

            et.visibility = if (visible) View.VISIBLE else View.GONE
            tl.visibility = if (visible) View.VISIBLE else View.GONE

            // The length filter allows more than one character per box, so a second keystroke
            // reaches the watcher, which then keeps only the newest digit.
            et.filters = arrayOf(InputFilter.LengthFilter(requiredDigits()))
            et.inputType = InputType.TYPE_CLASS_NUMBER
            // The box is cleared before its own watcher is attached, so this reset moves no focus.
            et.setText(null)

            // Backspace: volta para o campo anterior
            et.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    et.text.isNullOrEmpty() && idx > 0
                ) {
                    // Backspace on an already empty box jumps to the previous box and puts the
                    // cursor at its end; returning true consumes the key event.
                    codeEts[idx - 1].apply {
                        requestFocus()
                        setSelection(text?.length ?: 0)
                    }
                    true
                } else false
            }

            // avançar/retrocedar ao digitar; fechar teclado ao digitar último dígito
            et.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val max = requiredDigits()
                    val curr = s?.toString().orEmpty()
                    if (curr.length > 1) {
                        et.removeTextChangedListener(this)
                        // Keeps the character just before the cursor, which is the one typed last:
                        // box "3", user types "7" after it, text "37", cursor 2, substring(1, 2)
                        // is "7". The watcher is detached around setText so this rewrite does not
                        // re-enter it.
                        val last = curr.substring(et.selectionStart - 1, et.selectionStart)
                        et.setText(last)
                        et.addTextChangedListener(this)
                    }
                    // A filled box moves focus to the next visible one, or closes the keyboard
                    // when it is the last required box; an emptied box moves focus back one.
                    if ((s?.length ?: 0) > 0) {
                        if (idx < max - 1) codeEts[idx + 1].requestFocus()
                        else {
                            // último preenchido: fecha teclado
                            hideKeyboard()
                            codeEts[idx].clearFocus()
                        }
                    } else {
                        if (idx > 0) codeEts[idx - 1].requestFocus()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Focusing any box drops the success or error colors, so a new attempt starts from the
            // theme style.
            et.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) clearStyle() }

            // Colar via contextual / IME
            ViewCompat.setOnReceiveContentListener(et, arrayOf("text/*")) { _, payload ->
                val clip = payload.clip
                // Every clip item is joined as text and spread over the boxes from the start;
                // returning null marks the paste as consumed, while an empty clip is handed back
                // for default handling.
                if (clip.itemCount > 0) {
                    val sb = StringBuilder()
                    for (i in 0 until clip.itemCount) {
                        sb.append(clip.getItemAt(i).coerceToText(this))
                    }
                    distributePastedText(sb.toString(), 0)
                    null
                } else payload
            }
        }
    }

    private fun focusFirstAvailable() {
        val first = codeEts.firstOrNull { it.visibility == View.VISIBLE } ?: return
        // Posted so focus and the soft keyboard request run after the view has been laid out.
        first.post {
            first.requestFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(first, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Uses the focused view's window token, or the root's when nothing has focus.
     */
    private fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow((currentFocus ?: binding.root).windowToken, 0)
    }

    private fun getEnteredCode(): String {
        // Reads only the visible boxes, in order, so the result is at most requiredDigits long.
        val count = requiredDigits()
        val sb = StringBuilder(count)
        for (i in 0 until count) sb.append(codeEts[i].text?.toString().orEmpty())
        return sb.toString()
    }

    /**
     * paintSuccess and paintError recolor text, hint, box stroke and background with fixed colors;
     * clearStyle restores the theme colors.
     */
    fun paintSuccess() {
        val green = Color.parseColor("#16A44D")
        val lightGreen = Color.parseColor("#9CFFC2")
        paintAll(textColor = green, strokeColor = green, bgColor = lightGreen)
    }

    fun paintError() {
        val red = Color.parseColor("#A41616")
        val lightRed = Color.parseColor("#FF9C9C")
        paintAll(textColor = red, strokeColor = red, bgColor = lightRed)
    }

    private fun clearStyle() {
        // One TypedValue is reused; each resolveAttribute overwrites it, and the color is read
        // from its resourceId, so each attribute is expected to reference a color resource.
        val typedValue = TypedValue()

        theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true)
        val defaultTextColor = ContextCompat.getColor(this, typedValue.resourceId)

        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val primaryColor = ContextCompat.getColor(this, typedValue.resourceId)

        theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
        val surfaceColor = ContextCompat.getColor(this, typedValue.resourceId)

        paintAll(
            textColor = defaultTextColor,
            strokeColor = primaryColor,
            bgColor = surfaceColor
        )
    }

    private fun paintAll(textColor: Int, strokeColor: Int, bgColor: Int) {
        // Only the visible boxes are painted; hidden ones keep their colors.
        val count = requiredDigits()
        for (i in 0 until count) {
            val et = codeEts[i]
            val tl = codeTls[i]
            et.setTextColor(textColor)
            et.setHintTextColor(textColor)
            tl.setBoxStrokeColor(strokeColor)
            tl.setBoxBackgroundColor(bgColor)
        }
    }

    // ============== ações de rede ==============

    private fun validateTokenWith(token: String) {
        dialog.setMessage(getString(R.string.loading))
        dialog.show()

        // On failure an alert shows the server message and the boxes turn red. On success a
        // full-screen dialog appears; when it finishes, register or login openers go to the login
        // screen, and any other opener goes to the main screen with the result message.
        val onResult: (ReturnModel) -> Unit = { result ->
            if (!result.success) {
                errorResponse(result.message)
                paintError()
            } else {
                paintSuccess()

                val msg = getString(R.string.account_created_verified)
                val fs = RedirectFullScreenDialog.newInstance(
                    R.drawable.round_verified_24dp,
                    msg,
                    5
                )
                fs.setOnFinished {
                    when (initiator) {
                        SmsValidationInitiator.REGISTER, SmsValidationInitiator.LOGIN -> openLoginActivity()
                        else -> openMainActivity(result.message)
                    }
                }
                fs.show(supportFragmentManager, "redirect_fullscreen")
            }
        }

        // The phone model validates through the V2 service using the parsed user id; every other
        // model validates through the first service using the email and the SMS type.
        if (authModel == UserAuthModel.PHONE.type) {
            accountValidationServiceV2.validateAccountToken(
                this,
                UUID.fromString(userId), token, 1, onResult
            )
        } else {
            accountValidationService.validateAccountToken(
                this, email, token, AccountValidationType.SMS, onResult
            )
        }
    }

    private fun sendValidationToken() {
        dialog.setMessage(getString(R.string.loading))
        dialog.show()

        // Only a successful send starts the resend countdown; a failed send shows an alert and
        // leaves the timer as it was.
        val onSent: (ReturnModel) -> Unit = {
            if (it.success) {
                successResponse(it.message)
                startResendTimer()
            } else {
                errorResponse(it.message)
            }
        }

        if (authModel == UserAuthModel.PHONE.type) {
            // The number is the calling code followed by the phone digits: ddi 1 and phone
            // "5550100" give "15550100".
            accountValidationServiceV2.sendValidationToken(
                this, userId, "$ddi$phone", 1, onSent
            )
        } else {
            accountValidationService.sendValidationToken(
                this, email, AccountValidationType.SMS, onSent
            )
        }
    }

    override fun openMainActivity(msg: String) {
        dialog.dismiss()
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        // A background thread waits one second so the toast can be seen, then opens the main
        // screen; CLEAR_TOP with SINGLE_TOP clears any activities above an existing main screen in
        // the task.
        object : Thread() {
            override fun run() {
                try {
                    sleep(1000)
                    val intent = Intent(this@UserSmsValidationActivity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    override fun openLoginActivity() {
        // Phone users go to the phone login screen with calling code, phone and password; everyone
        // else goes to the email login screen with the stored login data. Both use this class's
        // extra keys.
        if (authModel == UserAuthModel.PHONE.type) {
            val intent = Intent(this, LoginWithPhoneActivity::class.java)
            intent.putExtra(EXTRA_DDI, ddi)
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(EXTRA_PASSWORD, password)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            return
        }

        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(EXTRA_EMAIL, email)
        intent.putExtra(EXTRA_LOGIN_ORIGIN, loginOrigin)
        intent.putExtra(EXTRA_NAME, name)
        intent.putExtra(EXTRA_PASSWORD, password)
        intent.putExtra(EXTRA_PROVIDER_USER, providerUserId)
        startActivity(intent)
        finish()
    }

    override fun errorResponse(msg: String) {
        dialog.dismiss()
        // The dialog callback is empty, so closing the alert leaves the user on this screen to
        // retry.
        Utils.showBasicDialog(this, getString(R.string.attention), msg) {}
    }

    override fun successResponse(msg: String) {
        dialog.dismiss()
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    // ============== colar / distribuir código ==============

    /** Primeiro campo vazio; se todos preenchidos, retorna -1 */
    private fun firstEmptyIndex(): Int {
        // Only visible boxes are checked, so with 4 required digits a hidden fifth box never
        // counts as empty.
        val count = requiredDigits()
        for (i in 0 until count) {
            if (codeEts[i].text.isNullOrEmpty()) return i
        }
        return -1
    }

    /**
     * Distribui o texto colado/digitados em sequência, a partir do primeiro slot vazio
     * (ou do [preferIndex] se todos preenchidos), ou do primeiro se não couber dali. Preenche até
     * encher (requiredDigits).
     */
    private fun distributePastedText(textRaw: CharSequence, preferIndex: Int? = null) {
        // Non-digits are dropped, so "12-34 56" becomes "123456"; text with no digits returns
        // before any box is touched.
        val digits = textRaw.toString().filter { it.isDigit() }
        if (digits.isEmpty()) return

        val required = requiredDigits()
        // Starts at the first empty box; when every box is full it uses preferIndex, and if that
        // is null, index 0. The setup code always passes 0, so a paste into a full code overwrites
        // it from the start. More digits than fit from there are a whole code, laid from box 0.
        val start = (firstEmptyIndex().takeIf { it >= 0 } ?: preferIndex ?: 0).takeIf { digits.length <= required - it } ?: 0

        // Limpa todos os slots visíveis e começa do 'start'
        for (i in 0 until required) codeEts[i].setText("")

        // With 6 required and boxes 0 and 1 filled, pasting "1234" gives start 2: all boxes are
        // cleared, then digits go to boxes 2 to 5, so boxes 0 and 1 stay empty.
        var pos = start
        var charIdx = 0

        // Preenche para a frente
        while (pos < required && charIdx < digits.length) {
            // Writes one digit per box; pasting "1234567" into 6 boxes starts at 0, fills boxes 0
            // to 5 with "123456", and the "7" is dropped.
            codeEts[pos].setText(digits[charIdx].toString())
            pos++; charIdx++
        }

        // Se ainda sobrou código e partimos do meio, completa de trás pra frente (com o início
        // acima não ocorre: um código que não cabe já parte do slot 0)
        if (charIdx < digits.length && start > 0) {
            var back = start - 1
            while (back >= 0 && charIdx < digits.length) {
                codeEts[back].setText(digits[charIdx].toString())
                back--; charIdx++
            }
        }

        // UX: se encheu, fecha teclado e tira foco; senão foca no próximo vazio
        val entered = getEnteredCode()
        // A full code closes the keyboard and unfocuses the last box; otherwise focus goes to the
        // first empty box.
        if (entered.length >= required) {
            hideKeyboard()
            codeEts[required - 1].clearFocus()
        } else {
            (firstEmptyIndex().takeIf { it >= 0 } ?: start).also { next ->
                codeEts[next].requestFocus()
            }
        }
    }

    // ============== UI helpers ==============

    private fun paintClickHere() {
        // The click_here text must appear inside code_didnt_arrive for the span range to be valid;
        // only that substring gets the link color.
        val fullText = getString(R.string.code_didnt_arrive)
        val spannable = SpannableString(fullText)
        val target = getString(R.string.click_here)
        val start = fullText.indexOf(target)
        val end = start + target.length

        val color = getColor(R.color.linkColor)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCodeDidntArrive.text = spannable
    }

    private fun startResendTimer() {
        binding.tvNewCodeIn.visibility = View.VISIBLE
        // A previous countdown is cancelled so two timers never update the same label when a code
        // is sent again.
        resendTimer?.cancel()
        // Mostra e inicia a contagem 60 -> 0
        binding.tvNewCodeIn.visibility = View.VISIBLE
        binding.tvNewCodeIn.text = getString(R.string.new_code_in, "60")

        resendTimer = object : CountDownTimer(60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The shown second rounds up: 58_001 ms left gives (58_001 + 999) / 1000 = 59.
                val sec = ((millisUntilFinished + 999) / 1000).toInt() // arredonda p/ cima (60, 59, ...)
                binding.tvNewCodeIn.text = getString(R.string.new_code_in, sec.toString())
            }

            // The countdown only drives this label; when it ends, the label is hidden again.
            override fun onFinish() {
                binding.tvNewCodeIn.text = getString(R.string.new_code_in, "0")
                binding.tvNewCodeIn.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Clears the reference after cancelling, so a later startResendTimer begins from no timer.
     */
    private fun stopResendTimer() {
        resendTimer?.cancel()
        resendTimer = null
        binding.tvNewCodeIn.visibility = View.GONE
    }

    /**
     * Intent extra keys read in onCreate and reused by openLoginActivity when it forwards data to
     * the login screens.
     */
    companion object {
        const val EXTRA_INITIATOR = "initiator"
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_PHONE = "phone"
        const val EXTRA_DDI = "ddi"
        const val EXTRA_LOGIN_ORIGIN = "cdTipoLoginOrigem"
        const val EXTRA_NAME = "name"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_PROVIDER_USER = "provider"
    }
}
