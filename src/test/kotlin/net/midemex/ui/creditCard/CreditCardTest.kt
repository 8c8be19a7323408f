/*
 * Drives the credit card screens through Robolectric against a local backend that each test starts
 * and the @After method stops. A card screen is opened with a "type" extra naming its caller, and
 * its add button starts the card form for a result. The form is followed, filled and saved, and
 * then the test hands the form's result code and intent back to the card screen itself with
 * receiveResult. Backend settings are changed right after start and before login, so every screen
 * opened later already sees them.
 */
package net.midemex.ui.creditCard

import android.content.DialogInterface
import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.ui.addCard.AddCardActivity
import net.midemex.ui.rides.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The user's credit card: added through the card form, listed, removed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreditCardTest {

    /**
     * Nullable so that stop() still runs when a test fails before starting the backend.
     */
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Types the five values in one fixed order and then presses save, so a single click runs every
     * check. The text goes in through setText, so any formatting the fields apply acts on it just
     * as it would on typing.
     */
    private fun fill(form: AddCardActivity, number: String, expiry: String, cvv: String, holder: String, document: String) {
        for ((id, text) in listOf(R.id.etCardNumber to number, R.id.etExpiry to expiry, R.id.etCvv to cvv, R.id.etHolderName to holder, R.id.etDocument to document)) {
            form.findViewById<EditText>(id).setText(text)
        }
        form.findViewById<View>(R.id.btnSave).performClick()
    }

    /**
     * Null when the field's TextInputLayout shows no error, which is what the asserts on accepted
     * fields rely on.
     */
    private fun error(form: AddCardActivity, id: Int) = form.findViewById<TextInputLayout>(id).error?.toString()

    /**
     * The "type" extra tells the screen which caller it answers; these tests use "menu" and
     * "payment".
     */
    private fun open(type: String): CreditCardActivity =
        Robolectric.buildActivity(CreditCardActivity::class.java, Intent(Session.app, CreditCardActivity::class.java).putExtra("type", type)).setup().get()

    /** Adds a good card through the card form, as the user fills it. */
    private fun addCard(cards: CreditCardActivity): AddCardActivity {
        // The empty-card group must be showing before the add button is pressed.
        AppHost.idleUntil { cards.binding.groupNoCard.visibility == View.VISIBLE }
        cards.binding.addCard.performClick()
        // Takes the form's intent off Robolectric's queue of started activities, so that
        // receiveResult below can answer that same request.
        val asked = shadowOf(cards).nextStartedActivityForResult
        val form = AppHost.follow(asked.intent, AddCardActivity::class.java).get()
        // A card the form accepts: 16 digits, the expiry as four digits, a three-digit CVV and a
        // formatted document number.
        fill(form, "4111111111111111", "1230", "123", "Maria Silva", "529.982.247-25")
        // Delivers the form's result code and intent to the card screen, as the system would when
        // the form finishes.
        shadowOf(cards).receiveResult(asked.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        return form
    }

    @Test
    fun cardAddedThroughTheFormIsListedAndRemoved() {
        backend = AppHost.start()
        Session.logIn("1001")
        // As the drawer's payments item starts it.
        val cards = open("menu")
        val form = addCard(cards)
        // The form groups the digits in fours while they are entered.
        assertEquals("4111 1111 1111 1111", form.findViewById<EditText>(R.id.etCardNumber).text.toString())
        AppHost.idleUntil { cards.hasCard }
        assertEquals(View.VISIBLE, cards.binding.groupHasCard.visibility)
        // Once listed, only the last four digits show, and the typed "1230" reads as "12/30".
        assertEquals("**** **** **** 1111", cards.cardNumber)
        assertEquals("12/30", cards.expiry)
        cards.binding.removeCard.performClick()
        // Removal happens only through the confirmation dialog's positive button.
        Session.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { cards.binding.groupNoCard.visibility == View.VISIBLE }
        assertFalse(cards.hasCard)
    }

    @Test
    fun cardFormRefusesWrongNumberExpiryCvvHolderAndDocument() {
        backend = AppHost.start()
        Session.logIn("1001")
        val intent = Intent(Session.app, AddCardActivity::class.java).putExtra(AddCardActivity.EXTRA_REQUIRE_DOCUMENT, true)
        val form = Robolectric.buildActivity(AddCardActivity::class.java, intent).setup().get()
        // Every field is wrong at once, so one save press must put a separate error on each of the
        // five layouts.
        fill(form, "4111111111111112", "1399", "12", " ", "111.111.111-12")
        assertEquals(form.getString(R.string.error_card_number), error(form, R.id.tilCardNumber))
        assertEquals(form.getString(R.string.error_expiry), error(form, R.id.tilExpiry))
        // The CVV message is formatted with the expected length, which is 3 for this 16-digit
        // number.
        assertEquals(form.getString(R.string.error_cvv, 3), error(form, R.id.tilCvv))
        assertEquals(form.getString(R.string.error_holder_name), error(form, R.id.tilHolder))
        assertEquals(form.getString(R.string.error_document_invalid), error(form, R.id.tilDocument))
        // A 15-digit number with a four-digit CVV passes both checks. The empty document, required
        // by the extra, is then the one error left, so the form stays open.
        fill(form, "378282246310005", "1230", "1234", "Maria Silva", "")
        assertNull(error(form, R.id.tilCardNumber))
        assertNull(error(form, R.id.tilCvv))
        assertEquals(form.getString(R.string.error_document_required), error(form, R.id.tilDocument))
        assertFalse(form.isFinishing)
    }

    @Test
    fun cardFormAsksTheDocumentOfTheAppsCountry() {
        backend = AppHost.start()
        // The app set up for Portugal: the document is the NIF.
        backend!!.setConfig("lingua_padrao", "351")
        Session.logIn("1001")
        val cards = open("menu")
        AppHost.idleUntil { cards.binding.groupNoCard.visibility == View.VISIBLE }
        cards.binding.addCard.performClick()
        val form = AppHost.follow(shadowOf(cards).nextStartedActivityForResult.intent, AddCardActivity::class.java).get()
        // Masking with TYPE_MASK_CLASS isolates the class bits, which must be plain text so the
        // name takes letters.
        assertEquals(InputType.TYPE_CLASS_TEXT, form.findViewById<EditText>(R.id.etHolderName).inputType and InputType.TYPE_MASK_CLASS)
        fill(form, "4111111111111111", "1230", "123", "Maria Silva", "123456789")
        // Nine digits are accepted as this document, and the form finishes.
        assertNull(error(form, R.id.tilDocument))
        assertTrue(form.isFinishing)
    }

    @Test
    fun junoCardIsSavedOnlyWithTheHashOfItsService() {
        backend = AppHost.start()
        // Under this credit operator setting, saving ends in the failure dialog checked below, and
        // no card gets listed.
        backend!!.setConfig("tipo_operadora_credito", "8")
        Session.logIn("1001")
        val cards = open("menu")
        addCard(cards)
        assertEquals("Serviço de pagamento Juno indisponível.", Session.dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(cards.hasCard)
    }

    @Test
    fun anonymousUserSeesOnlyANoticeAndACardSavedForPaymentAnswers11() {
        backend = AppHost.start()
        Session.logIn("1001")
        // Switching the stored login type to anonymous before opening shows only the notice and
        // hides the form.
        Session.app.dataManager.setDataLogin(Session.app.dataManager.loginModel.apply { tipoLogin = "anonimo" })
        val anonymous = open("menu")
        assertEquals(View.VISIBLE, anonymous.binding.textAnonimous.visibility)
        assertEquals(View.GONE, anonymous.binding.layoutForm.visibility)
        // Logging in again restores the regular login before the payment case.
        Session.logIn("1001")
        // As the payment screen starts it when the card payment is chosen.
        val payment = open("payment")
        addCard(payment)
        // Opened from payment, the screen closes itself after the card is saved and answers with
        // result code 11.
        AppHost.idleUntil { payment.isFinishing }
        assertEquals(11, shadowOf(payment).resultCode)
    }
}
