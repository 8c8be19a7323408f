/*
 * Shows the user's stored credit card and lets them add, confirm or remove one, with behaviour
 * chosen by values read from ConfigService. onCreate reads config flags and wires the buttons. It
 * then either shows the anonymous view or loads cards through CreditCardService.listCards, whose
 * callback fills the card fields and picks which layouts are visible. New card data comes back
 * through onActivityResult from AddCardActivity or MeowalletWebview, passes through checkFields
 * (and a DirectCheckout hash for the JUNO operator) into saveCard, and ends by finishing with a
 * payment result or reloading the list. The mutable string fields carry the current card between
 * these callbacks until clearFields resets them after removal.
 */
package net.midemex.ui.creditCard

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import br.com.juno.directcheckout.DirectCheckout
import br.com.juno.directcheckout.model.Card
import br.com.juno.directcheckout.model.DirectCheckoutException
import br.com.juno.directcheckout.model.DirectCheckoutListener

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityCreditcardBinding
import net.midemex.enums.CreditOperatorType
import net.midemex.helpers.ProgressDialog
import net.midemex.model.CreditCardModel
import net.midemex.model.LoginModel
import net.midemex.service.ConfigService
import net.midemex.service.CreditCardService
import net.midemex.ui.addCard.AddCardActivity
import net.midemex.ui.addCard.CreditCardUtils
import net.midemex.ui.iframeCard.IframeCard
import net.midemex.ui.meowalletWebview.MeowalletWebview
import net.midemex.util.CardType
import net.midemex.util.Constants
import net.midemex.util.Utils

/**
 * The presenter is attached to this view in onCreate; everything else goes straight through
 * CreditCardService callbacks that run back on this activity.
 */
class CreditCardActivity : AppCompatActivity(), CreditCardMvpView {

    lateinit var binding: ActivityCreditcardBinding
    private var mCreditCardPresenter: CreditCardPresenter<CreditCardMvpView>? = null
    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService
    private lateinit var creditCardService: CreditCardService
    private lateinit var user: LoginModel
    /**
     * Set true only by a successful listCards, and false after a failed list or a removal; while
     * true, the edit button does nothing.
     */
    var hasCard = false
    var cardHolderName: String = ""
    var cardNumber: String = ""
    /**
     * Kept as "month/year" text; checkFields and saveCard read the part before the slash as the
     * month and the part after it as the year, so both parts must be present.
     */
    var expiry: String = ""
    var cvv: String = ""
    var document: String = ""
    var zipcode: String = ""
    /**
     * Holds cdPessoaCartaoCredito as text; confirmCard converts it back with toInt, and remove
     * sends it unchanged.
     */
    var idCard: String = ""
    /**
     * Filled from the required "type" extra; the value "payment" makes a successful save finish
     * with a result instead of reloading the list.
     */
    var type: String = ""

    /**
     * Overridden by the "tipo_cartao" config; only the value "IFRAME" changes which layout is
     * shown when there is no card.
     */
    var cardType = "COMUM"
    /**
     * Both flags come from config strings through toBoolean, so any value other than "true"
     * (ignoring case) turns the requirement off.
     */
    var showCpf = true
    var showCep = true
    /**
     * Replaced by the "lingua_padrao" config and passed to AddCardActivity as EXTRA_COUNTRY.
     */
    var countryCode = "55"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreditcardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The services come from the application object, and the presenter is attached before any
        // loading starts.
        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService
        mCreditCardPresenter = CreditCardPresenter(dataManager)
        mCreditCardPresenter?.onAttach(this)

        // Callers must supply the "type" extra; if it is missing, this line throws.
        type = intent.getStringExtra("type")!!

        creditCardService = CreditCardService(dataManager, configService)
        user = dataManager.loginModel

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        // Each config read replaces the field default only when the value is non-null.
        configService.getConfigWithName("tipo_cartao")?.let {
            cardType = it
        }

        configService.getConfigWithName("cpf_cadastro_cartao")?.let {
            showCpf = it.toBoolean()
        }

        configService.getConfigWithName("cep_cadastro_cartao")?.let {
            showCep = it.toBoolean()
        }

        // The edit path is ignored while a card exists. For MEO_WALLET it opens the web view in
        // add mode. Otherwise it opens AddCardActivity prefilled with the current fields, and the
        // result returns under REQUEST_CREDIT_CARD_CODE.
        binding.btnEditCard.setOnClickListener {
            if (hasCard) return@setOnClickListener

            if (getCardOperatorType() == CreditOperatorType.MEO_WALLET.type) {
                openMeoWalletWebview("")
            } else {
                val intent = Intent(this, AddCardActivity::class.java)
                intent.putExtra("EXTRA_HOLDER_NAME", cardHolderName)
                intent.putExtra("EXTRA_CARD_NUMBER", cardNumber)
                intent.putExtra("EXTRA_EXPIRY", expiry)
                intent.putExtra("EXTRA_CVV", cvv)
                intent.putExtra("EXTRA_DOCUMENT", document)
                intent.putExtra("EXTRA_CEP", zipcode)
                intent.putExtra("EXTRA_REQUIRE_CEP", showCep)
                intent.putExtra("EXTRA_REQUIRE_DOCUMENT", showCpf)
                intent.putExtra("EXTRA_COUNTRY", countryCode)
                startActivityForResult(intent, Constants.REQUEST_CREDIT_CARD_CODE)
            }
        }

        // The listeners above read countryCode only at click time, so setting it after they are
        // created still reaches AddCardActivity.
        configService.getConfigWithName("lingua_padrao")?.let { lang ->
            countryCode = lang
        }

        binding.let {
            it.removeCard.setOnClickListener { removeCard() }
            it.validateCard.setOnClickListener { confirmCard() }
            it.btnRegisterCard.setOnClickListener { registerCard() }
        }

        // Anonymous users only see a message, and no cards are loaded. Otherwise, an empty
        // appToken starts getTokenAPP on an IO coroutine, and listCards runs without waiting for
        // it.
        if (user.tipoLogin == "anonimo") {
            showLoginAnonimo()
        } else {
            if (user.appToken == "") {
                CoroutineScope(Dispatchers.IO).launch {
                    creditCardService.getTokenAPP()
                }
            }
            listCards(true)
        }

        // Uses the same routing as the edit button, but sends no card fields, so the form opens
        // empty.
        binding.addCard.setOnClickListener {
            if (getCardOperatorType() == CreditOperatorType.MEO_WALLET.type) {
                openMeoWalletWebview("")
            } else {
                val intent = Intent(this, AddCardActivity::class.java)
                intent.putExtra("EXTRA_REQUIRE_CEP", showCep)
                intent.putExtra("EXTRA_REQUIRE_DOCUMENT", showCpf)
                intent.putExtra("EXTRA_COUNTRY", countryCode)
                startActivityForResult(intent, Constants.REQUEST_CREDIT_CARD_CODE)
            }
        }

        // DirectCheckout is set up only for JUNO, the same case in which checkFields asks it for a
        // card hash.
        if (getCardOperatorType() == CreditOperatorType.JUNO.type) {
            DirectCheckout.initialize(this, true)
        }

        // Pads the has-card group and sets margins on the no-card group from the system bar
        // insets, with margin_big_1 added to the top. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.groupHasCard.setPadding(
                binding.groupHasCard.paddingLeft,
                systemBars.top,
                binding.groupHasCard.paddingRight,
                systemBars.bottom
            )
            val layoutParams = binding.groupNoCard.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.apply {
                bottomMargin = systemBars.bottom
                topMargin = systemBars.top + resources.getDimensionPixelSize(R.dimen.margin_big_1)
            }
            binding.groupNoCard.layoutParams = layoutParams
            insets
        }

        // Only the titles are set here; the card values are drawn by setCardData.
        binding.cardView.setHolderTitle(getString(R.string.holder_name))
        binding.cardView.setExpiryTitle(getString(R.string.expire_date))

    }

    /**
     * Hides the form, options and card, and switches to the has-card group so that the no-card
     * group stays hidden behind the message.
     */
    private fun showLoginAnonimo() = binding.run {
        layoutForm.visibility = View.GONE
        layoutOptions.visibility = View.GONE
        cardView.visibility = View.GONE
        textAnonimous.setVisibility(View.VISIBLE)
        showHasCard()
    }

    /**
     * Checks the fields in order and stops at the first gap with a toast. Document and CEP are
     * required only when their config flags are on. JUNO saves only after a hash arrives; other
     * operators save at once with an empty hash.
     */
    private fun checkFields() {
        if (
            cardHolderName == "" || cardNumber == "" || expiry == "" || cvv == ""
        ) {
            Toast.makeText(
                this,
                resources.getString(R.string.enter_card_details),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (document.isEmpty() && showCpf) {
            Toast.makeText(this, "Documento é obrigatório", Toast.LENGTH_SHORT).show()
            return
        }
        if (zipcode.isEmpty() && showCep) {
            Toast.makeText(this, "CEP é obrigatório", Toast.LENGTH_SHORT).show()
            return
        }
        if (getCardOperatorType() == CreditOperatorType.JUNO.type) {
            // Expand the two-digit expiry year using the current century
            var expiryYear = Calendar.getInstance().get(Calendar.YEAR).toString()
            // For example, a current year beginning with "20" and an expiry of "08/27" give
            // "2027".
            expiryYear = expiryYear.substring(0, 2) + expiry.split("/")[1]
            // Passes the number without spaces, the holder, the cvv, the month and the four-digit
            // year. On failure a dialog shows the message and nothing is saved.
            DirectCheckout.getCardHash(
                Card(
                    cardNumber.replace(" ", ""),
                    cardHolderName,
                    cvv,
                    expiry.split("/")[0],
                    expiryYear
                ),
                object : DirectCheckoutListener<String> {
                    override fun onSuccess(cardHash: String) {
                        saveCard(cardHash)
                    }

                    override fun onFailure(exception: DirectCheckoutException) {
                        Utils.showBasicDialog(
                            this@CreditCardActivity,
                            getString(R.string.attention),
                            exception.message
                        ) { }
                    }
                }
            )
        } else {
            saveCard("")
        }
    }

    /**
     * progressOff reverses this without checking hasCard, and the group visibility set afterwards
     * decides what the user sees.
     */
    fun progressOn() {
        binding.progressBar.visibility = View.VISIBLE
        binding.cardView.visibility = View.GONE
        binding.removeCard.visibility = View.GONE
    }

    fun progressOff() {
        binding.progressBar.visibility = View.GONE
        binding.cardView.visibility = View.VISIBLE
        binding.removeCard.visibility = View.VISIBLE
    }

    /**
     * The progress flag lets the polling reloads skip the spinner. A successful response means a
     * card exists, and only the first entry of dataList is read.
     */
    private fun listCards(progress: Boolean) {
        if (progress) {
            progressOn()
        }
        creditCardService.listCards(this@CreditCardActivity) { list ->
            progressOff()
            if (list.success) {
                hasCard = true
                val model = list.dataList[0] as CreditCardModel
                // A missing holder name falls back to a single space, and a missing number falls
                // back to empty.
                cardHolderName = model.dsNomeTitulo ?: " "
                cardNumber = model.nrCartaoTruncado ?: ""
                // Built in the same "month/year" shape that the save path later splits.
                expiry = "${model.nrValidadeMes}/${model.nrValidadeAno}"
                idCard = model.cdPessoaCartaoCredito.toString()
                document = model.nrCPF

                // The normal label shows only for non-MEO_WALLET operators with an empty or null
                // message. MEO_WALLET always shows the error label, even when its text is empty.
                if (getCardOperatorType() != CreditOperatorType.MEO_WALLET.type && (list.message == "" || list.message == null)) {
                    binding.textCard.visibility = View.VISIBLE
                    binding.textCardError.visibility = View.GONE
                } else {
                    binding.textCard.visibility = View.GONE
                    binding.textCardError.visibility = View.VISIBLE
                    binding.textCardError.text = list.message
                }

                // The validate button stays hidden unless the card has status 27 with MONEY_CLOUD,
                // which also opens the confirm dialog right away.
                binding.validateCard.visibility = View.INVISIBLE
                if (model.cdStatus == 27) {
                    if (model.cdTipoOperadoraCredito == CreditOperatorType.MONEY_CLOUD.type) {
                        binding.validateCard.visibility = View.VISIBLE
                        confirmCard()
                    } else {
                        // Poll again until the card leaves this status
                        Handler().postDelayed({
                            // The isFinishing check ends the polling once the screen closes. Each
                            // poll starts 1000 ms after the previous response arrives, without the
                            // spinner.
                            if (!isFinishing) {
                                listCards(false)
                            }
                        }, 1000)
                    }
                } else {
                    // The card preview is drawn only when the status is not 27.
                    setCardData()
                }

                showHasCard()
            } else {
                hasCard = false
                showNoCard()
            }
            // Only "no card with IFRAME" shows the iframe layout; both remaining branches make the
            // same showHideDetails call.
            if (!hasCard && cardType == "IFRAME") {
                cardIframe()
            } else if (hasCard && cardType == "IFRAME") {
                showHideDetails()
            } else {
                showHideDetails()
            }
        }
    }

    /**
     * Replaces the form with the iframe layout, whose register button starts IframeCard under
     * REQUEST_IFRAME_CODE.
     */
    private fun cardIframe() {
        binding.layoutOptions.visibility = View.GONE
        binding.layoutForm.visibility = View.GONE
        binding.cardView.visibility = View.GONE
        binding.layoutIframeRegister.visibility = View.VISIBLE
    }

    /**
     * Without a card, only the options and form change, so the card view and iframe layout keep
     * whatever visibility they had before.
     */
    private fun showHideDetails() {
        if (hasCard) {
            binding.layoutOptions.visibility = View.VISIBLE
            binding.layoutForm.visibility = View.GONE
            binding.cardView.visibility = View.VISIBLE
            binding.layoutIframeRegister.visibility = View.GONE
        } else {
            binding.layoutOptions.visibility = View.GONE
            binding.layoutForm.visibility = View.VISIBLE
        }
    }

    /**
     * The whole valdate goes into nrValidadeMes, and the year, brand, CEP and hash are sent empty.
     */
    private fun saveCardMeoWallet(name: String, number: String, vcode: String, valdate: String, nif: String) {
        val account: Map<String, String> = mapOf(
            "nrCartao" to number,
            "nrValidadeMes" to valdate,
            "dsNomeTitulo" to name,
            "nrCodigoSeguranca" to vcode,
            "nrValidadeAno" to "",
            "dsTipoCartaoBandeira" to "",
            "nrCPF" to nif,
            "nrCep" to "",
            "dsHashCartao" to ""
        )
        val dialog = ProgressDialog.progressDialog(this)
        dialog.show()

        // Blank data on success means the card is stored, so the list is reloaded. Non-blank data
        // is opened as a URL in the web view for a further step. On failure, closing the dialog
        // reopens MEO_WALLET in add mode.
        creditCardService.saveCard(this@CreditCardActivity, account) { result ->
            dialog.hide()
            if (result.success) {
                if (result.data.isNullOrBlank()) {
                    Toast.makeText(this@CreditCardActivity, result.message, Toast.LENGTH_SHORT)
                        .show()
                    listCards(true)
                }else{
                    openMeoWalletWebview(result.data.toString())
                }
            } else {
                Utils.showBasicDialog(
                    this@CreditCardActivity, getString(R.string.attention), result.message
                ) {
                    if (getCardOperatorType() == CreditOperatorType.MEO_WALLET.type) {
                        openMeoWalletWebview("")
                    }
                }
            }
        }
    }

    /**
     * cardHash is empty except for JUNO. For example, the document "123.456.789-00" is sent as
     * "12345678900", and a CEP loses its dash. The brand is detected from the number before its
     * spaces are removed.
     */
    private fun saveCard(cardHash: String) {
        val type = CardType.detect(cardNumber)
        val account: Map<String, Any> = mapOf(
            "nrCartao" to cardNumber.replace(" ", ""),
            "nrValidadeMes" to expiry.split("/")[0],
            "nrValidadeAno" to expiry.split("/")[1],
            "dsNomeTitulo" to cardHolderName,
            "nrCodigoSeguranca" to cvv,
            "nrCPF" to document.replace(".", "").replace("-", ""),
            "dsTipoCartaoBandeira" to type,
            "nrCep" to zipcode.replace("-", ""),
            "dsHashCartao" to cardHash
        )
        val dialog = ProgressDialog.progressDialog(this)
        dialog.show()

        creditCardService.saveCard(this@CreditCardActivity, account) { result ->
            dialog.dismiss()
            if (result.success) {
                Toast.makeText(this@CreditCardActivity, result.message, Toast.LENGTH_SHORT)
                    .show()
                // The local val type declared above hides the field, so the qualified name is
                // needed to read the intent's "type".
                if (this@CreditCardActivity.type == "payment") {
                    setResult(Constants.RESULT_PAYMENT_CODE, Intent())
                    finish()
                } else {
                    listCards(true)
                }
            } else {
                Utils.showBasicDialog(this@CreditCardActivity, getString(R.string.attention), result.message) {}
                // After a failure the edit path reopens so the user can correct the data; it does
                // nothing if hasCard is true.
                binding.btnEditCard.callOnClick()
            }
        }
    }

    /**
     * Shows the card number in the question; only confirming calls remove, and cancelling does
     * nothing.
     */
    private fun removeCard() {
        Utils.showConfirmDialog(this,
            resources.getString(R.string.remove_card),
            resources.getString(R.string.remove_ask, cardNumber), {
                remove()
            }, {

            }
        )
    }

    /**
     * The currency defaults to "R$" unless "moeda_padrao" is set. The dialog returns a yes flag
     * and an amount, which is sent with idCard, so idCard must already hold the number that
     * listCards set.
     */
    private fun confirmCard() {
        var moeda = "R$"
        configService.getConfigWithName("moeda_padrao")?.let {
            moeda = it
        }
        Utils.showDollarAuthDialog(this, moeda) { result, vlTransacao ->
            if (result) {
                progressOn()
                creditCardService.confirmCard(
                    this@CreditCardActivity,
                    idCard.toInt(),
                    vlTransacao
                ) { result ->
                    progressOff()
                    if (result.success) {
                        listCards(true)
                        Toast.makeText(
                            this@CreditCardActivity,
                            result.message,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Utils.showBasicDialog(this@CreditCardActivity, getString(R.string.attention), result.message) {}
                    }
                }
            }
        }
    }

    /**
     * On success, the screen is reset in the same way listCards handles "no card": fields are
     * cleared, the no-card group is shown, and then the iframe layout or the form appears.
     */
    private fun remove() {
        val dialog = ProgressDialog.progressDialog(this)
        dialog.show()
        creditCardService.removeCard(this@CreditCardActivity, idCard) { result ->
            dialog.hide()
            if (result.success) {
                Toast.makeText(this@CreditCardActivity, result.message, Toast.LENGTH_SHORT)
                    .show()
                clearFields()
                hasCard = false
                showNoCard()
                if (cardType == "IFRAME") {
                    cardIframe()
                } else {
                    showHideDetails()
                }
            } else {
                Utils.showBasicDialog(this@CreditCardActivity, getString(R.string.attention), result.message) {}
            }
        }
    }

    /**
     * Also redraws the card preview so the removed card's details do not stay on screen; type and
     * the config flags are kept.
     */
    private fun clearFields() {
        cardHolderName = ""
        cardNumber = ""
        expiry = ""
        cvv = ""
        idCard = ""
        document = ""
        zipcode = ""
        setCardData()
    }

    /**
     * Works both with the truncated number from the server and with the full number from the form;
     * the mask groups come from the detected brand.
     */
    fun setCardData() {
        val brand = CreditCardUtils.detectBrand(cardNumber)
        val maskedNumber = CreditCardUtils.previewMask(cardNumber, brand.maskGroups)
        binding.cardView.setCardMaskedNumber(maskedNumber)
        binding.cardView.setHolderName(cardHolderName)
        binding.cardView.setExpiry(expiry)
    }

    /**
     * The home arrow closes the screen without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The name, number, valdate, vcode and nif extras must all be present. This path skips
        // checkFields and saves directly.
        if (requestCode == Constants.REQUEST_WEBVIEW_MEOWALLET_CODE && resultCode == Constants.RESULT_WEBVIEW_MEOWALLET_CARD_ADD_CODE) {
            if (data != null) {
                cardHolderName = data.getStringExtra("name")!!
                cardNumber = data.getStringExtra("number")!!
                expiry = data.getStringExtra("valdate")!!
                cvv = data.getStringExtra("vcode")!!
                document = data.getStringExtra("nif")!!
                saveCardMeoWallet(cardHolderName ,cardNumber ,cvv ,expiry ,document)
            }
        } else if (requestCode == Constants.REQUEST_WEBVIEW_MEOWALLET_CODE && resultCode == Constants.RESULT_WEBVIEW_MEOWALLET_CODE) {
            data?.let {
                // A missing or false stSucesso leaves the screen unchanged.
                val success = it.getBooleanExtra("stSucesso", false)
                if (success) {
                    listCards(true)
                }
            }
        } else if (requestCode == Constants.REQUEST_CREDIT_CARD_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                cardHolderName = data.getStringExtra("EXTRA_HOLDER_NAME")!!
                cardNumber = data.getStringExtra("EXTRA_CARD_NUMBER")!!
                expiry = data.getStringExtra("EXTRA_EXPIRY")!!
                cvv = data.getStringExtra("EXTRA_CVV")!!
                document = data.getStringExtra("EXTRA_DOCUMENT")!!
                zipcode = data.getStringExtra("EXTRA_CEP")!!
                setCardData()
                checkFields()
            }
        } else if (requestCode == Constants.REQUEST_IFRAME_CODE && resultCode == Constants.RESULT_IFRAME_CODE) {
            // Reloads without the spinner once the iframe registration reports back.
            listCards(false)
        }
    }

    private fun registerCard(){
        startActivityForResult(Intent(this@CreditCardActivity, IframeCard::class.java), Constants.REQUEST_IFRAME_CODE)
    }

    /**
     * Reads the config on every call. An unset or empty value returns -1, and any other value must
     * be numeric for toInt.
     */
    private fun getCardOperatorType(): Int {
        configService.getConfigWithName("tipo_operadora_credito")?.let {
            if (it != "")
                return it.toInt()
        }
        return -1
    }

    /**
     * nrWallet is always sent, as empty when unset. An empty url sends the addcard flag instead of
     * a url, and the result returns to the first two branches of onActivityResult.
     */
    private fun openMeoWalletWebview(url: String) {
        val intent = Intent(this@CreditCardActivity, MeowalletWebview::class.java)
        intent.putExtra("nrWallet", configService.getConfigWithName("nr_wallet_operadora_credito") ?: "")
        if (url.isEmpty()){
            intent.putExtra("addcard", true)
        }else{
            intent.putExtra("url", url)
        }

        startActivityForResult(intent, Constants.REQUEST_WEBVIEW_MEOWALLET_CODE)
    }

    /**
     * showNoCard and showHasCard always set the two groups to opposite visibility.
     */
    private fun showNoCard() = binding.run {
        groupHasCard.visibility = View.GONE
        groupNoCard.visibility = View.VISIBLE
    }

    private fun showHasCard() = binding.run {
        groupHasCard.visibility = View.VISIBLE
        groupNoCard.visibility = View.GONE
    }
}
