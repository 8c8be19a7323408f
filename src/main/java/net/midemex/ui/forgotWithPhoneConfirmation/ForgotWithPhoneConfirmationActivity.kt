/*
 * Runs the screen that sends a verification code to the phone number given in the extras and reads
 * it back through four one-digit boxes. On open it sends the code and starts a 60-second countdown
 * label. It wires each box for auto-advance, backspace, paste spreading and colour feedback. On
 * Next it joins the box texts and passes them to the presenter for validation; on success it
 * returns the user id with RESULT_OK and finishes. The two parallel lists, codeEts and codeTls,
 * are filled in onCreate before any helper reads them, and every helper limits itself to the first
 * minOf(requiredDigits, codeEts.size) boxes.
 */
package net.midemex.ui.forgotWithPhoneConfirmation

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityForgotWithPhoneConfirmationBinding
import net.midemex.service.ConfigService
import net.midemex.service.UserService
import net.midemex.ui.loginWithPhone.LoginWithPhoneActivity
import java.util.UUID

/**
 * Acts as the view for its presenter, which calls back into validateTokenWith and
 * sendValidationToken through lambdas rather than through the view interface.
 */
class ForgotWithPhoneConfirmationActivity : AppCompatActivity(), ForgotWithPhoneConfirmationMvpView {
    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService
    private lateinit var userService: UserService
    private lateinit var mPresenter: ForgotWithPhoneConfirmationPresenter<ForgotWithPhoneConfirmationMvpView>
    private lateinit var dialog: ProgressDialog

    private lateinit var binding: ActivityForgotWithPhoneConfirmationBinding

    /**
     * Stays -1, and phone stays empty, when the starting intent lacks the extra; sendCode receives
     * these defaults as they are.
     */
    private var ddi = -1
    private var phone = ""

    companion object {
        /**
         * Keys a caller must put in the intent extras for ddi as an Int and phone as a String.
         */
        const val EXTRA_DDI = "ddi"
        const val EXTRA_PHONE = "phone"
    }

    /**
     * Sets both how many boxes are shown and the maximum length each box accepts; with four boxes
     * it gives size 4 in every helper.
     */
    private val requiredDigits = 4
    /**
     * Holds the running countdown, or null when none has started or it was stopped, so a new start
     * can cancel the old one first.
     */
    private var resendTimer: CountDownTimer? = null

    /**
     * Index i in codeEts and codeTls refers to the same box, so codeTls must be at least as long
     * as codeEts.
     */
    private lateinit var codeEts: List<TextInputEditText>
    private lateinit var codeTls: List<TextInputLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotWithPhoneConfirmationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Serviços
        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService
        userService = UserService(dataManager, configService)

        // Presenter
        mPresenter = ForgotWithPhoneConfirmationPresenter(dataManager, configService)
        // Attached before sendValidationToken runs further down, because that call already goes
        // through the presenter.
        mPresenter.onAttach(this)

        // Toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.phone_validation)
        }

        // Pads only the bottom bar by the system bar height and returns CONSUMED, so the insets
        // are not passed on to other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar) { insetView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetView.updatePadding(bottom = systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Progress
        dialog = ProgressDialog(this).apply {
            this.setMessage(getString(R.string.loading))
            this.setCancelable(false)
        }


        // Extras
        intent.extras?.let {
            if (it.containsKey(EXTRA_DDI)) {
                this.ddi = it.getInt(EXTRA_DDI)
            }
        }
        intent.extras?.let {
            if (it.containsKey(EXTRA_PHONE)) {
                this.phone = it.getString(EXTRA_PHONE, "")
            }
        }

        // Map dos campos (0..3)
        codeEts = listOf(
            binding.edtCode0,
            binding.edtCode1,
            binding.edtCode2,
            binding.edtCode3,
        )
        codeTls = listOf(
            binding.edtCodeLt0,
            binding.edtCodeLt1,
            binding.edtCodeLt2,
            binding.edtCodeLt3
        )
        // Starts hidden; startResendTimer shows it as soon as the first send begins.
        binding.tvNewCodeIn.visibility = View.GONE

        // Configura cada campo: filtro de tamanho, avanço automático e backspace
        setupCodeUi()

        // Must run after binding is set, since it writes the spanned text into tvCodeDidntArrive.
        paintClickHere()

        // Envia o token para o telefone ao entrar na tela
        sendValidationToken()

        // Clicks
        binding.tvCodeDidntArrive.setOnClickListener {
            // Each tap restarts the 60-second countdown and sends again; the tap is accepted even
            // while the countdown is still running.
            sendValidationToken()
        }

        binding.btnNext.setOnClickListener {
            val code = getEnteredCode()
            if (code.isEmpty()) {
                // getEnteredCode is empty only when every box is empty, so this finds box 0; a
                // partly filled code passes this check and goes to validation.
                val firstEmptyIdx = codeEts.indexOfFirst { (it.text?.length ?: 0) == 0 }
                codeEts.getOrNull(if (firstEmptyIdx >= 0) firstEmptyIdx else 0)?.requestFocus()
                paintError()
                return@setOnClickListener
            }
            validateTokenWith(code)
        }
        binding.btnBack.setOnClickListener {
            openLoginActivity()
        }
        // Called last so the boxes are already visible and configured when focus is posted.
        focusFirstAvailable(); // Foco inicial
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        // Cancelling the countdown stops its onTick and onFinish from writing to the label after
        // the activity is gone.
        stopResendTimer()
        super.onDestroy()
    }

    private fun setupCodeUi() {
        val size = minOf(requiredDigits, codeEts.size)

        codeEts.forEachIndexed { idx, et ->
            val visible = idx < size
            et.isVisible = visible
            codeTls[idx].isVisible = visible
            // The filter allows up to four characters, so a second digit typed into a full box
            // briefly lands and is cut back to one by the watcher below.
            et.filters = arrayOf(InputFilter.LengthFilter(requiredDigits))

            // Abrir teclado numérico correto
            et.inputType = InputType.TYPE_CLASS_NUMBER

            // Cleared before the watcher is attached, so this reset fires no focus moves.
            et.text = null

            // Backspace/Del pro campo anterior
            et.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // On a delete key press in an already empty box, focus jumps to the previous
                    // box with the cursor at its end, and the event is consumed.
                    if (et.text.isNullOrEmpty() && idx > 0) {
                        codeEts[idx - 1].apply { requestFocus(); setSelection(text?.length ?: 0) }
                        return@setOnKeyListener true
                    }
                }
                false
            }
            // Auto-avanço quando digita um dígito
            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Se veio mais de um char, deixe só o digitado por último (a colagem real é tratada pelo Receiver)
                    val txt = s?.toString().orEmpty()
                    if (txt.length > 1) {
                        // Mantém apenas o caractere logo antes do cursor
                        val cursor = et.selectionStart
                        // Example: the box holds "3", the user types "7" after it, the text is
                        // "37", the cursor is at 2, so typed is "7" and it replaces the box
                        // content.
                        val typed = txt.substring(cursor - 1, cursor)


                        // Remove listener temporariamente para não entrar em loop
                        et.removeTextChangedListener(this)
                        et.setText(typed)
                        et.addTextChangedListener(this)
                    }

                    // Reads as (s?.length ?: 0) > 0; a filled box sends focus forward or, on the
                    // last box, closes the keyboard, while a box just emptied sends focus back
                    // one.
                    val filled = s?.length ?: 0 > 0
                    val lastIndex = size - 1
                    if (filled) {
                        if (idx < lastIndex) {
                            codeEts[idx + 1].requestFocus()
                        } else {
                            hideKeyboard(); et.clearFocus(); // último dígito: fecha teclado e remove foco (cursor some)
                        }
                    } else if (idx > 0) {
                        codeEts[idx - 1].requestFocus()
                    }
                }
            })

            // Focusing any box puts back the theme colours, clearing an earlier success or error
            // paint.
            et.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    clearStyle()
                }
            }
            // Takes any text MIME type; a non-empty clip is always consumed, even when it holds no
            // digits and distributePastedText returns at once.
            ViewCompat.setOnReceiveContentListener(et, arrayOf("text/*")) { _, payload ->
                val clip = payload.clip
                if (clip.itemCount > 0) {
                    // Junta todos os itens em uma string
                    val raw = buildString {
                        for (i in 0 until clip.itemCount) {
                            val item = clip.getItemAt(i)
                            append(item.coerceToText(this@ForgotWithPhoneConfirmationActivity))
                        }
                    }
                    // Espalha a partir do 1º vazio. Se tudo preenchido, espalha a partir do primeiro campo.
                    distributePastedText(raw, 0)
                    null // consome o conteúdo (não deixa o EditText colar do jeito padrão)
                } else {
                    payload
                }
            }
        }
    }


    private fun focusFirstAvailable() {
        // Posting defers the focus request and keyboard show to a later turn of the main thread
        // loop.
        codeEts.firstOrNull { it.isVisible }?.let { first ->
            // Dar um tick para a view ficar focável e aí pedir foco
            first.post {
                first.requestFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
                imm?.showSoftInput(first, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun hideKeyboard() {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
                ?: return
        // Falls back to the root view's window token when no view currently has focus.
        val token = (currentFocus ?: binding.root).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

    // ========= Helpers =========
    private fun getEnteredCode(): String {
        // Joins the texts of the visible boxes; boxes "1", "", "3", "4" give "134", so a result
        // shorter than size means at least one box is empty.
        val size = minOf(requiredDigits, codeEts.size)
        val sb = StringBuilder(size)
        for (i in 0 until size) sb.append(codeEts[i].text?.toString().orEmpty())
        return sb.toString()
    }

    fun paintSuccess() {
        // Text and stroke share one colour and the box background gets a lighter one; paintError
        // does the same with its own pair.
        val colorSuccess = Color.parseColor("#16A44D")
        paintAll(colorSuccess, colorSuccess, Color.parseColor("#9CFFC2"))
    }

    fun paintError() {
        val errorColor = Color.parseColor("#A41616")
        paintAll(errorColor, errorColor, Color.parseColor("#FF9C9C"))
    }

    private fun clearStyle() {
        // Resolves each theme attribute and loads the colour through the attribute's resourceId.
        val textColor = run {
            val tv = TypedValue()
            theme.resolveAttribute(R.attr.colorOnSurface, tv, true)
            ContextCompat.getColor(this, tv.resourceId)
        }
        val boxStrokeColor = run {
            val tv = TypedValue()
            theme.resolveAttribute(android.R.attr.colorPrimary, tv, true)
            ContextCompat.getColor(this, tv.resourceId)
        }
        val boxBackgroundColor = run {
            val tv = TypedValue()
            theme.resolveAttribute(R.attr.colorSurface, tv, true)
            ContextCompat.getColor(this, tv.resourceId)
        }
        paintAll(textColor, boxStrokeColor, boxBackgroundColor)
    }

    /**
     * Touches only the visible boxes, matching the range used by getEnteredCode.
     */
    private fun paintAll(textColor: Int, boxStrokeColor: Int, boxBackgroundColor: Int) {
        val size = minOf(requiredDigits, codeEts.size)
        for (i in 0 until size) {
            codeEts[i].setTextColor(textColor)
            codeEts[i].setHintTextColor(textColor)
            codeTls[i].boxStrokeColor = boxStrokeColor
            codeTls[i].boxBackgroundColor = boxBackgroundColor
        }
    }

    private fun validateTokenWith(code: String) {

        // The dialog is cancelled at the start of the callback, so it closes on both success and
        // failure.
        dialog.show()
        mPresenter.validateCode(code) { returnModel ->
            dialog.cancel()
            if (returnModel.success) {
                paintSuccess()
                // returnModel.data is parsed as a UUID and returned to the caller under the key
                // "userId".
                val intent = Intent().apply { putExtra("userId", UUID.fromString(returnModel.data)) }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                paintError()
                // Only the key "operation_falied", spelled as it stands, is mapped to a localized
                // string; any other message is shown raw.
                val msg = when (returnModel.message) {
                    "operation_falied" -> getString(R.string.operation_failed)
                    else -> returnModel.message
                }
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        }
    }


    // ========= Fluxo de OTP =========
    private fun sendValidationToken() {
        // The countdown starts before the request, whatever its outcome; the callback takes no
        // result and always shows the success toast.
        startResendTimer()
        dialog.show()
        mPresenter.sendCode(this.ddi, this.phone) {
            dialog.cancel()
            Toast.makeText(this, R.string.operation_success, Toast.LENGTH_SHORT).show()
        }
    }

    // Distribui um texto colado em caixas sequenciais, iniciando no índice mais apropriado.
    private fun distributePastedText(textRaw: CharSequence, preferIndex: Int? = null) {
        // Keeps only digit characters, so "12-34 " becomes "1234"; text with no digits leaves the
        // boxes untouched.
        val digits = textRaw.filter { it.isDigit() }.toString()
        if (digits.isEmpty()) return

        val size = minOf(requiredDigits, codeEts.size)

        // Onde começar: no 1º vazio.
        // Se tudo cheio, começa no campo fornecido (ou no primeiro).
        var startIndex = firstEmptyIndex().takeIf { it >= 0 } ?: (preferIndex ?: 0)
        // Mais dígitos do que cabem a partir dali é um código inteiro: começa no primeiro campo.
        if (digits.length > size - startIndex) startIndex = 0

        // Zera todas as caixas primeiro para evitar “colar por cima”
        for (i in 0 until size) codeEts[i].setText("")

        // startIndex is fixed before all boxes are cleared. With boxes "1", "2", "", "" and a
        // paste of "34", filling starts at box 2, leaving boxes 0 and 1 empty. A paste of "123456"
        // exceeds the four boxes, starts at 0 and fills "1234", dropping the rest. Each setText
        // also fires that box's watcher, which moves focus.
        var digitIdx = 0
        var idx = startIndex

        // 1) Preenche do ponto inicial até o fim das caixas
        while (idx < size && digitIdx < digits.length) {
            val et = codeEts[idx]
            val ch = digits[digitIdx].toString()
            et.setText(ch)
            digitIdx++
            idx++
        }

        // 2) Se der overflow (colou mais do que cabe a partir do startIndex), volta e preenche para trás.
        // Com o início acima, isso não ocorre mais: um overflow já começa no campo 0.
        if (digitIdx < digits.length && startIndex > 0) {
            var j = startIndex - 1
            while (j >= 0 && digitIdx < digits.length) {
                val et = codeEts[j]
                val ch = digits[digitIdx].toString()
                et.setText(ch)
                digitIdx++
                j--
            }
        }

        // Foco/teclado: tudo cheio? fecha; senão vai pra primeira vazia.
        val filled = getEnteredCode().length
        // When every visible box has a digit, the keyboard closes and the last box loses focus.
        if (filled >= size) {
            hideKeyboard()
            codeEts[size - 1].clearFocus()
        } else {
            // Focus goes to the first empty box, which is box 0 in the "34" example above;
            // startIndex is only used when none is empty.
            val firstEmpty = firstEmptyIndex().takeIf { it >= 0 } ?: startIndex
            codeEts[firstEmpty].requestFocus()
        }
    }

    private fun paintClickHere() {
        // Colours only the first occurrence of the click_here text inside code_didnt_arrive, using
        // linkColor.
        val strWholeText = getString(R.string.code_didnt_arrive)
        val span = SpannableString(strWholeText)
        val readMoreString = getString(R.string.click_here)

        val startIndexOfLink = strWholeText.indexOf(readMoreString)

        val endIndex = startIndexOfLink + readMoreString.length
        val foregroundSpan =
            ForegroundColorSpan(this.getColor(R.color.linkColor))
        span.setSpan(foregroundSpan, startIndexOfLink, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvCodeDidntArrive.text = span
    }

    // ----- Temporizador de reenviar código (60s)
    private fun startResendTimer() {
        // Cancelling the previous timer keeps a single countdown running when the user asks for a
        // new code several times.
        binding.tvNewCodeIn.isVisible = true

        resendTimer?.cancel()
        binding.tvNewCodeIn.isVisible = true
        binding.tvNewCodeIn.text = getString(R.string.new_code_in, "60")

        resendTimer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59001 ms gives (59001 + 999) / 1000 = 60, and 1 ms
                // gives 1.
                val s = ((millisUntilFinished + 999) / 1000).toInt()
                binding.tvNewCodeIn.text = getString(R.string.new_code_in, s.toString())
            }

            // Sets the label to zero and then hides it once the full minute has passed.
            override fun onFinish() {
                binding.tvNewCodeIn.text = getString(R.string.new_code_in, "0")
                binding.tvNewCodeIn.isVisible = false
            }
        }.start()
    }

    private fun stopResendTimer() {
        // Clears the reference as well as cancelling, so a later startResendTimer has no old timer
        // to cancel.
        resendTimer?.cancel()
        resendTimer = null
        binding.tvNewCodeIn.isVisible = false
    }

    /**
     * Returns -1 when all visible boxes are filled; callers turn that into their own fallback
     * index with takeIf.
     */
    private fun firstEmptyIndex(): Int {
        val size = minOf(requiredDigits, codeEts.size)
        for (i in 0 until size) if (codeEts[i].text.isNullOrEmpty()) return i
        return -1
    }

    // ========= Navegação =========
    fun openLoginActivity() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing login instance in the task and drops the
        // activities above it, and finish removes this screen as well.
        val intent = Intent(this, LoginWithPhoneActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        finish()
    }
}
