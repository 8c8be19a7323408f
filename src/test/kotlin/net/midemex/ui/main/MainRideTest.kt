/*
 * Runs the main screen's ride jobs under Robolectric. openMain stores a login, marks the app as
 * the foreground process and builds MainActivity. toStepTwo then picks pickup and destination by
 * feeding address results straight into the activity. Child screens are followed from their
 * intents, driven, and their results handed back with giveBack. Ride changes come from setting a
 * status on the backend and then delivering a push through a freshly built FirebaseService.
 * Dialogs, toasts and texts are read from Robolectric's shadows and from a walk over visible
 * views.
 */
package net.midemex.ui.main

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.messaging.RemoteMessage
import com.xwray.groupie.GroupieViewHolder
import java.util.Date
import net.midemex.AppHost
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.PaymentAdapter
import net.midemex.fragments.DriverFoundFragment
import net.midemex.fragments.HistoricFragment
import net.midemex.fragments.MoreResultsFragment
import net.midemex.fragments.NearFragment
import net.midemex.model.LoginModel
import net.midemex.model.RideDetailModel
import net.midemex.service.FirebaseService
import net.midemex.service.LocationService
import net.midemex.ui.address.AddressActivity
import net.midemex.ui.addressEdit.AddressEditActivity
import net.midemex.ui.cancel.CancelActivity
import net.midemex.ui.chat.ChatActivity
import net.midemex.ui.classificators.ClassificatorsActivity
import net.midemex.ui.creditCard.CreditCardActivity
import net.midemex.ui.favorites.FavoritesActivity
import net.midemex.ui.moreResults.MoreResultsActivity
import net.midemex.ui.payment.PaymentActivity
import net.midemex.ui.preference.PreferenceActivity
import net.midemex.ui.rating.RatingActivity
import net.midemex.ui.rides.Session
import net.midemex.ui.rideMoreOptions.RideMoreOptionsActivity
import net.midemex.ui.schedule.ScheduleActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The ride jobs of the main screen, as maria (1001), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainRideTest {

    /**
     * Started in openMain; some tests stop it midway to reach the offline paths, and stop() runs
     * again after every test.
     */
    private var backend: Backend? = null
    /**
     * The main screen's controller, kept so a test can deliver a new intent to the same activity
     * later.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun mainOpensAtThePickupStep() {
        val main = openMain()
        assertEquals("1", main.currentStep)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.frameTop1).visibility)
        assertTrue(AppHost.visibleTexts(main).contains(main.getString(R.string.where_going)))
    }

    /**
     * After toStepTwo the pickup text is the geocoder's known place rather than the picked street.
     * Two categories are listed with "Comum" selected, and the estimate reads "R$ " followed by
     * that category's estimated value.
     */
    @Test
    fun pickupAndDestinationBringCategoriesAndTheEstimate() {
        val main = toStepTwo()
        // The geocoder completed the picked coordinates with the known place there.
        assertEquals("MASP - Av. Paulista, 1578", main.findViewById<TextView>(R.id.txtAddressStreet).text.toString())
        assertEquals(2, main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listCategory).adapter!!.itemCount)
        assertEquals("Comum", app().attendanceService.categorySelected!!.name)
        val estimate = main.findViewById<TextView>(R.id.textEstimativeRate)
        assertEquals(View.VISIBLE, estimate.visibility)
        assertEquals("R$ ${app().attendanceService.categorySelected!!.VlEstimado}", estimate.text.toString())
    }

    /**
     * Under the land qualifier the category list can be hidden; a new destination must bring it
     * back to VISIBLE once its categories reload.
     */
    @Test
    @Config(qualifiers = "land")
    fun categoriesReloadOnAShortScreen() {
        val main = toStepTwo()
        // Another destination reloads the categories while their list is hidden.
        pickAddress(main, R.id.cardDestination, "destiny", -23.5564, -46.6588, "Rua Augusta, 1500", "1500")
        AppHost.idleUntil { main.findViewById<View>(R.id.listCategory).visibility == View.VISIBLE }
    }

    /**
     * Two payments are chosen in turn so the second replaces the first. Then one preference is
     * ticked and counted as "(1)" on its button. After a ride finishes, the same choice is loaded
     * again for the next destination.
     */
    @Test
    fun paymentAndPreferenceAreChosenOnTheirScreens() {
        val main = toStepTwo()
        // A payment with no icon class of its own is listed and chosen too.
        choosePayment(main, "Vale-táxi")
        choosePayment(main, "Dinheiro")
        assertEquals("Dinheiro", main.findViewById<TextView>(R.id.btnPaymentText).text.toString())

        main.findViewById<View>(R.id.btnPreference).performClick()
        val asked = AppHost.nextStarted(main)
        val preferences = AppHost.follow(asked, PreferenceActivity::class.java).get()
        AppHost.idleUntil { textView(preferences, "Porta-malas livre") != null }
        // The list's last rows scroll clear of the Done button.
        assertEquals(true, preferences.binding.btnDone.height > 0 && preferences.binding.content.paddingBottom >= preferences.binding.btnDone.height)
        textView(preferences, "Porta-malas livre")!!.performClick()
        preferences.findViewById<View>(R.id.btnDone).performClick()
        giveBack(main, asked, preferences)
        assertEquals("${main.getString(R.string.preferences)} (1)", main.findViewById<TextView>(R.id.btnPreferenceText).text.toString())
        assertEquals("2", app().attendanceService.getPreferencesString())
        // The next ride starts with the same choice.
        val id = request(main)
        // The finished ride puts the screen back on step 1, from where the where-going button
        // opens the next destination pick.
        backend!!.setRideStatus(id, 5)
        push("status_corrida", "5", id, "c0" to "0")
        pickAddress(main, R.id.btnMainWhereGoing, "destiny", -23.5698, -46.6455, "Rua Treze de Maio, 1947", "1947")
        // Both the preferences and a category for the new trip must have loaded before the button
        // text and preference string are compared with the earlier ones.
        AppHost.idleUntil { app().attendanceService.loadedPreferences && app().attendanceService.categorySelected != null }
        assertEquals("${main.getString(R.string.preferences)} (1)", main.findViewById<TextView>(R.id.btnPreferenceText).text.toString())
        assertEquals("2", app().attendanceService.getPreferencesString())
    }

    /**
     * Follows one ride through three statuses; the first request on this fresh backend is expected
     * to get the id 48001.
     */
    @Test
    fun requestedRideIsFollowedUntilTheDriverIsFound() {
        val main = toStepTwo()
        val id = request(main)
        assertEquals("48001", id)
        AppHost.idleUntil { main.findViewById<TextView>(R.id.textStatusTop).text == main.getString(R.string.waiting_taxi) }

        // Each status is set on the backend before its push, so what the screen loads for the ride
        // agrees with the push.
        backend!!.setRideStatus(id, 2)
        push("status_corrida", "2", id)
        // The found driver appears as a fragment tagged driver_found, whose binding holds the
        // driver's name.
        AppHost.idleUntil { main.supportFragmentManager.findFragmentByTag("driver_found") != null }
        val found = main.supportFragmentManager.findFragmentByTag("driver_found") as DriverFoundFragment
        assertEquals("Carlos Andrade", found.binding.driverName.text.toString())
        assertEquals(main.getString(R.string.taxi_on_the_way), main.findViewById<TextView>(R.id.textStatusTop).text.toString())

        backend!!.setRideStatus(id, 4)
        push("status_corrida", "4", id)
        AppHost.idleUntil { main.findViewById<TextView>(R.id.textStatusTop).text == main.getString(R.string.passenger_took_ride) }
    }

    /**
     * Covers the cancel flow: confirm in a dialog, pick a reason on CancelActivity, and return to
     * step 1. Afterwards neither the backend's own cancel push nor following the ride again brings
     * it back.
     */
    @Test
    fun rideIsCancelledWithAReason() {
        val main = toStepTwo()
        val id = request(main)
        main.fragBottom3v2.binding.btnCancelRide.performClick()
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        val asked = AppHost.nextStarted(main)
        // CancelActivity gets the ride id as an Int extra, so the string id is compared after
        // toInt(); 0 is only the default for a missing extra.
        assertEquals(id.toInt(), asked.getIntExtra("idRide", 0))
        val cancel = AppHost.follow(asked, CancelActivity::class.java).get()
        // The click below goes to the reason text's parent view, the row, not to the text itself.
        AppHost.idleUntil { textView(cancel, "Mudei de planos") != null }
        (textView(cancel, "Mudei de planos")!!.parent as View).performClick()
        cancel.findViewById<View>(R.id.btnConfirmCancel).performClick()
        AppHost.idleUntil { cancel.isFinishing }
        giveBack(main, asked, cancel)
        assertEquals("1", main.currentStep)
        // The backend's cancel push for the ride the passenger cancelled tells them nothing new.
        push("status_corrida", "0", id)
        // takeIf keeps only a dialog that is still showing, since an earlier dismissed dialog
        // remains the latest one ShadowDialog knows.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        // The backend holds the ride as cancelled: following it again lands back on step 1.
        main.followRide(id)
        AppHost.idleUntil { main.currentStep == "1" }
    }

    /**
     * Statuses 4 then 5 are set so the backend holds a finished ride. The push then leaves the
     * screen on step 1 and starts RatingActivity. Once offline, the same rating cannot be sent.
     */
    @Test
    fun finishedRideIsRated() {
        val main = toStepTwo()
        val id = request(main)
        backend!!.setRideStatus(id, 4)
        backend!!.setRideStatus(id, 5)
        push("status_corrida", "5", id, "c0" to "1")
        assertEquals("1", main.currentStep)
        val asked = AppHost.nextStarted(main)
        val rating = AppHost.follow(asked, RatingActivity::class.java).get()
        AppHost.idleUntil { rating.binding.ratingStart5.visibility == View.VISIBLE }
        rating.binding.ratingStart5.performClick()
        // Conforto, picked under five stars, is dropped when the count changes.
        textView(rating, "Conforto")!!.performClick()
        // Dropping to four stars and back to five clears the earlier option, so only the option
        // picked afterwards is sent; the ride detail below confirms it.
        rating.binding.ratingStart4.performClick()
        rating.binding.ratingStart5.performClick()
        textView(rating, "Pontualidade")!!.performClick()
        rating.binding.sendRating.performClick()
        // After the first send the screen stays open under the driver_rating title, and a second
        // send with four stars finishes it with result code 19.
        assertEquals(rating.getString(R.string.driver_rating), rating.title)
        rating.binding.ratingStart4.performClick()
        rating.binding.sendRating.performClick()
        AppHost.idleUntil { rating.isFinishing }
        assertEquals(19, shadowOf(rating).resultCode)
        var detail: RideDetailModel? = null
        // getRideDetails answers through a callback, which fills the local var that the wait below
        // polls.
        main.mMainPresenter.getRideDetails(main, id, 1) { detail = it }
        AppHost.idleUntil { detail != null }
        assertEquals("Pontualidade", detail!!.dsAvaliacaoResposta)
        // With the backend gone no options come, and sending has nothing to send.
        backend!!.stop()
        // The same request intent builds a second RatingActivity with the backend stopped, and its
        // send leaves it open.
        val offline = AppHost.follow(asked, RatingActivity::class.java).get()
        offline.binding.sendRating.performClick()
        assertFalse(offline.isFinishing)
    }

    /**
     * A sent line shows in the chat list and empties the field. A status 17 push carrying sender,
     * text and time in c0, c1 and dt adds the driver's line.
     */
    @Test
    fun chatMessagesGoToTheDriverAndComeBack() {
        val main = toStepTwo()
        val id = request(main)
        backend!!.setRideStatus(id, 2)
        main.solicitationService.openChat(main)
        val chat = AppHost.follow(AppHost.nextStarted(main), ChatActivity::class.java).get()
        chat.binding.edtMessage.setText("Estou no portão")
        chat.binding.btnSend.performClick()
        AppHost.idleUntil { textViews(chat.binding.listChat, "Estou no portão").isNotEmpty() }
        assertEquals("", chat.binding.edtMessage.text.toString())

        push("status_corrida", "17", id, "c0" to "Carlos Andrade", "c1" to "Chego em 2 minutos", "dt" to "2025-03-12T14:10:00")
        AppHost.idleUntil { textViews(chat.binding.listChat, "Chego em 2 minutos").isNotEmpty() }
    }

    /**
     * A ride scheduled a day ahead is confirmed with a toast, and the screen goes back to step 1
     * instead of following a ride.
     */
    @Test
    fun scheduledRideIsRequestedForLater() {
        val main = toStepTwo()
        choosePayment(main, "Dinheiro")
        main.findViewById<View>(R.id.btnSchedule).performClick()
        val asked = AppHost.nextStarted(main)
        val schedule = AppHost.follow(asked, ScheduleActivity::class.java).get()
        // 24 * 3600 is the Int 86400; times 1000L it becomes the Long 86,400,000 ms, one day,
        // before it is added to currentTimeMillis().
        val tomorrow = Date(System.currentTimeMillis() + 24 * 3600 * 1000L)
        schedule.binding.datePicker.setDefaultDate(tomorrow)
        schedule.binding.btnSchedule.performClick()
        giveBack(main, asked, schedule)
        assertTrue(main.findViewById<TextView>(R.id.btnScheduleText).text.startsWith(main.getString(R.string.schedule_for)))

        main.findViewById<View>(R.id.btnRequest).performClick()
        main.findViewById<View>(R.id.btnConfirmAddress).performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.ride_scheduled) }
        assertEquals("1", main.currentStep)
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    fun requestOpensWhatIsMissingAndShowsRefusals() {
        // Each missing piece is asked for in turn: the pickup, then address details where the
        // geocoder knows nothing, then the payment, then for a fixed-price category a price
        // confirmation. Finally a request the backend cannot receive shows an error dialog and
        // leaves the confirmation step in place.
        val main = openMain()
        // Without a pickup, "next" asks for one.
        main.findViewById<View>(R.id.btnMainNext).performClick()
        assertEquals("init", AppHost.nextStarted(main).getStringExtra("type"))
        // Far from any known address the geocoder finds nothing and the address form opens.
        pickAddress(main, R.id.address_card_view, "init", -22.0, -47.0, "Sem nome", "", wait = false)
        val form = AppHost.nextStarted(main)
        assertEquals(AddressEditActivity::class.java.name, form.component?.className)
        assertEquals("init", form.getStringExtra("type"))

        pickAddress(main, R.id.address_card_view, "init", -23.5614, -46.6559, "Av. Paulista, 1578", "1578")
        pickAddress(main, R.id.btnMainWhereGoing, "destiny", -23.6273, -46.6566, "Av. Washington Luís", "")
        AppHost.idleUntil { app().attendanceService.categorySelected != null }
        // No payment yet: the request opens the payment list.
        main.findViewById<View>(R.id.btnRequest).performClick()
        // The payment screen is only checked as started here; choosePayment then opens it again
        // through its button.
        assertEquals(PaymentActivity::class.java.name, AppHost.nextStarted(main).component?.className)
        choosePayment(main, "Pix")
        // The fixed-price category is confirmed with its price before it goes.
        AppHost.idleUntil { textView(main, "Executivo") != null }
        clickRow(textView(main, "Executivo")!!)
        AppHost.idleUntil { app().attendanceService.categorySelected?.name == "Executivo" }
        main.findViewById<View>(R.id.btnRequest).performClick()
        main.findViewById<View>(R.id.btnConfirmAddress).performClick()
        assertEquals("confirmFixedPrice", main.currentStep)
        // The confirmation reads the category name, then "R$ " and its estimated value.
        assertEquals("Executivo R$ ${app().attendanceService.categorySelected!!.VlEstimado}", main.findViewById<TextView>(R.id.txtFixedPriceConfirm).text.toString())
        // The backend is gone: the request fails with a message and the screen stays.
        backend!!.stop()
        main.findViewById<View>(R.id.btnConfirmFixedPrice).performClick()
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("confirmFixedPrice", main.currentStep)
    }

    @Test
    fun ridePushesOutsideAndInsideTheRideScreen() {
        val main = toStepTwo()
        val id = request(main)
        // Going back to step 1 leaves the ride requested but off screen, the state in which the
        // pushes below are offered as dialogs.
        main.findViewById<View>(R.id.btnPrevStep3).performClick()
        assertEquals("1", main.currentStep)
        // Away from the ride screen a driver's acceptance offers to follow the ride.
        backend!!.setRideStatus(id, 2)
        push("status_corrida", "19", id)
        assertTrue(shownDialogText().contains(main.getString(R.string.ride_accepted_text)))
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // All three must hold at once: step 3, status 2 reloaded into rideInfo, and the
        // driver_found fragment shown.
        AppHost.idleUntil { main.currentStep == "3" && main.solicitationService.rideInfo.cdStatus == 2 && main.supportFragmentManager.findFragmentByTag("driver_found") != null }
        // At the pick-up point the status is reloaded and the passenger told.
        backend!!.setRideStatus(id, 3)
        push("status_corrida", "3", id)
        assertTrue(shownDialogText().startsWith(main.getString(R.string.driver_arrived)))
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        AppHost.idleUntil { main.findViewById<TextView>(R.id.textStatusTop).text == main.getString(R.string.driver_arrived) }
        // A push for another ride leaves this one as it is.
        push("status_corrida", "4", "47005")
        assertEquals(id, main.solicitationService.currentIdRide)
        // The central cancels the ride: the passenger is told and goes back to the pickup.
        push("status_corrida", "0", id)
        assertEquals(main.getString(R.string.canceled_ride_text), shownDialogText())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals("1", main.currentStep)
        // A ride finished without rating leaves a toast.
        push("status_corrida", "5", id, "c0" to "0")
        assertEquals("1", main.currentStep)
        // The backend asks where the passenger is: the location service answers for the ride.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The extras are added after the base map, so this body replaces "Status " with a JSON
        // action naming the ride, while type is "acao" and status and id are empty.
        push("acao", "", "", "body" to "{\"acao\":\"posicao_passageiro\",\"cdCorrida\":\"$id\"}")
        val started = shadowOf(app()).nextStartedService
        assertEquals(LocationService::class.java.name, started.component?.className)
        assertEquals(id, started.getStringExtra("rideId"))
    }

    /**
     * The timer counts up from the request. Once the driver is found, the ETA is the backend's
     * forecast for the ride, compared first as the plain number and then as "<n> min" in the
     * bottom fragment.
     */
    @Test
    fun followedRideShowsItsTimeAndTheDriversEta() {
        val main = toStepTwo()
        val id = request(main)
        AppHost.idleUntil(10) { main.findViewById<TextView>(R.id.textTimer).text == "00:05" }
        backend!!.setRideStatus(id, 2)
        push("status_corrida", "2", id)
        // The vehicle's polled position gives the route to the pickup; the backend's forecast is the ETA.
        AppHost.idleUntil { main.solicitationService.estimatedTime.isNotEmpty() }
        val eta = main.solicitationService.rideInfo.nrPrevisaoCooperado
        assertEquals(eta.toString(), main.solicitationService.estimatedTime)
        // A second status 2 push is sent before the status description is expected to read "<eta>
        // min".
        push("status_corrida", "2", id)
        AppHost.idleUntil { main.fragBottom3v2.binding.tvStatusDescription.text == "$eta min" }
    }

    /**
     * Status 19 is set with no driver on the backend; the map helper flags the missing position,
     * and the screen stays on step 3 following the ride.
     */
    @Test
    fun acceptedRideWithNoDriverPositionYetStaysFollowed() {
        val main = toStepTwo()
        val id = request(main)
        // Accepted with no driver on the backend yet: the position poll answers no message.
        backend!!.setRideStatus(id, 19)
        push("status_corrida", "19", id)
        AppHost.idleUntil { main.mapHelper.noDriverPosition }
        assertEquals("3", main.currentStep)
    }

    /**
     * With the driver arrived, the cancel prompt carries the fee notice after a newline.
     * Confirming without a reason is stopped locally. Once the backend moves the ride to status 4,
     * the cancel is refused with the backend's message and the cancel screen stays open.
     */
    @Test
    fun cancelAsksAReasonTellsTheFeeAndTakesTheBackendsRefusal() {
        val main = toStepTwo()
        val id = request(main)
        backend!!.setRideStatus(id, 3)
        push("status_corrida", "3", id)
        // Dismisses the arrival dialog before waiting for status 3 to reach rideInfo.
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        AppHost.idleUntil { main.solicitationService.rideInfo.cdStatus == 3 }
        main.fragBottom3v2.binding.btnCancelRide.performClick()
        assertEquals("O motorista já chegou: o cancelamento será cobrado. Cancelar?\n(${main.getString(R.string.cancel_fee_applies)})", shownDialogText())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        val asked = AppHost.nextStarted(main)
        val cancel = AppHost.follow(asked, CancelActivity::class.java).get()
        AppHost.idleUntil { textView(cancel, "Mudei de planos") != null }
        cancel.findViewById<View>(R.id.btnConfirmCancel).performClick()
        assertEquals(cancel.getString(R.string.select_cancel_reason), shownDialogText())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // The passenger boarded meanwhile: the backend no longer cancels it.
        backend!!.setRideStatus(id, 4)
        (textView(cancel, "Mudei de planos")!!.parent as View).performClick()
        cancel.findViewById<View>(R.id.btnConfirmCancel).performClick()
        AppHost.idleUntil { shownDialogText() == "A corrida não pode mais ser cancelada" }
        assertTrue(!cancel.isFinishing)
    }

    /**
     * Opens the more-options screen three times, at statuses 1, 2 and 4. Its rows are checked by
     * visible text, and a row left out shows up as textView returning null.
     */
    @Test
    fun moreOptionsFollowTheRideStatus() {
        val main = toStepTwo()
        val id = request(main)
        AppHost.idleUntil { main.solicitationService.rideInfo.cdStatus == 1 }
        // Opens the screen from the bottom fragment, checks it carries this ride's id, and returns
        // both the intent and the built activity so the last case can hand its result back.
        fun options(): Pair<Intent, RideMoreOptionsActivity> {
            main.fragBottom3v2.binding.btnMoreOptions.performClick()
            val asked = AppHost.nextStarted(main)
            assertEquals(id, asked.getStringExtra(RideMoreOptionsActivity.EXTRA_RIDE_ID))
            return asked to AppHost.follow(asked, RideMoreOptionsActivity::class.java).get()
        }
        // Searching a driver: no chat yet, rating waits for the driver, cancel is offered.
        val (_, searching) = options()
        assertEquals(null, textView(searching, searching.getString(R.string.chat)))
        clickRow(textView(searching, searching.getString(R.string.rate_this_ride))!!)
        assertEquals(main.getString(R.string.wait_driver), shownDialogText())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // finish() alone closes each probe without passing a result on; only the last one is given
        // back.
        searching.finish()
        // On the way: chat (its statuses are 2 and 3) and sharing.
        backend!!.setRideStatus(id, 2)
        push("status_corrida", "2", id)
        AppHost.idleUntil { main.solicitationService.rideInfo.cdStatus == 2 }
        val (_, coming) = options()
        assertTrue(textView(coming, coming.getString(R.string.share_ride)) != null)
        clickRow(textView(coming, coming.getString(R.string.chat))!!)
        // The chat row starts an activity with the ride id as an Int extra.
        assertEquals(id.toInt(), AppHost.nextStarted(coming).getIntExtra("idRide", 0))
        coming.finish()
        // On board: no more chat or cancelling.
        backend!!.setRideStatus(id, 4)
        push("status_corrida", "4", id)
        AppHost.idleUntil { main.solicitationService.rideInfo.cdStatus == 4 }
        val (asked, riding) = options()
        assertEquals(null, textView(riding, riding.getString(R.string.cancel_ride)))
        assertEquals(null, textView(riding, riding.getString(R.string.chat)))
        riding.finish()
        giveBack(main, asked, riding)
        assertEquals("3", main.currentStep)
    }

    /**
     * A company account pays by invoice. The ride form is filled before the contract check lets
     * the ride go. The saved ride then carries the form's first classifier and the payment's name.
     */
    @Test
    fun companyRideGoesWithItsFormAndContract() {
        val main = toStepTwo(LoginModel().apply {
            id = "1002"; email = "joao@empresa.com.br"; nome = "João Souza"; pais = "55"; celular = "11912345678"; perfil = "2"
            pessoaCliente = "500"; pessoaAutorizado = "501"
        })
        // "Faturado" sits inside the "Empresa" group, so the group row is opened first.
        choosePayment(main, "Faturado", "Empresa")
        main.findViewById<View>(R.id.btnRequest).performClick()
        main.findViewById<View>(R.id.btnConfirmAddress).performClick()
        // The company's ride form is filled first (its fields come filled in), then the contract is checked.
        val asked = AppHost.nextStarted(main)
        val form = AppHost.follow(asked, ClassificatorsActivity::class.java).get()
        // The form is only confirmed once its fields have loaded into classificatorsFormService.
        AppHost.idleUntil { app().classificatorsFormService.getArrayFormAut().isNotEmpty() }
        // Clicking the item with id Menu.FIRST must finish the form, since giveBack asserts that
        // it is finishing.
        shadowOf(form).clickMenuItem(android.view.Menu.FIRST)
        giveBack(main, asked, form)
        AppHost.idleUntil { main.currentStep == "3" }
        var detail: RideDetailModel? = null
        main.mMainPresenter.getRideDetails(main, main.solicitationService.currentIdRide, 1) { detail = it }
        AppHost.idleUntil { detail != null }
        assertEquals("Comercial", detail!!.dsClassificador1)
        assertEquals("Faturado", detail!!.dsFormaPagamento)
    }

    /**
     * Covers chat lines that arrive as pushes. On the ride screen a dialog shows sender and line
     * and opens the chat. An empty send is ignored, and a line after the ride ended gets the
     * backend's refusal. Away from the ride screen, a line offers to follow a ride that has
     * finished by then.
     */
    @Test
    fun chatNoticesOutsideTheChatAndItsRefusals() {
        val main = toStepTwo()
        val id = request(main)
        backend!!.setRideStatus(id, 2)
        // On the ride screen with the chat closed, a driver's line is shown and opens the chat.
        push("status_corrida", "17", id, "c0" to "Carlos Andrade", "c1" to "Cheguei", "dt" to "2025-03-12T14:10:00")
        // The dialog text is the from label, ": ", the sender, a space, a newline and the line.
        assertEquals("${main.getString(R.string.from)}: Carlos Andrade \nCheguei", shownDialogText())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        val chat = AppHost.follow(AppHost.nextStarted(main), ChatActivity::class.java).get()
        // Nothing typed, nothing sent.
        chat.binding.btnSend.performClick()
        assertTrue(chat.binding.btnSend.isEnabled)
        // The ride is over: the backend takes no more lines.
        backend!!.setRideStatus(id, 5)
        chat.binding.edtMessage.setText("Obrigada")
        chat.binding.btnSend.performClick()
        assertEquals("A corrida não está em andamento", shownDialogText())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        chat.finish()
        // Away from the ride screen a line offers to follow its ride.
        main.findViewById<View>(R.id.btnPrevStep3).performClick()
        push("status_corrida", "17", id, "c0" to "Carlos Andrade", "c1" to "Esqueceu o guarda-chuva", "dt" to "2025-03-12T14:30:00")
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // The followed ride has finished meanwhile.
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.ride_completed) }
        assertEquals("1", main.currentStep)
    }

    /**
     * A new intent with ACTION_OPEN_RIDE and the ride id, sent to the same activity through the
     * saved controller, puts it back on step 3 for that ride.
     */
    @Test
    fun aRideIsOpenedFromItsNotificationOrItsReprogramming() {
        val main = toStepTwo()
        val id = request(main)
        main.findViewById<View>(R.id.btnPrevStep3).performClick()
        // Tapping the ride's notification brings the screen back following it.
        screen!!.newIntent(Intent(Constants.ACTION_OPEN_RIDE).putExtra("idRide", id))
        AppHost.idleUntil { main.currentStep == "3" && main.solicitationService.rideInfo.cdStatus == 1 }
        main.findViewById<View>(R.id.btnPrevStep3).performClick()
        // The ride went back to the search: the passenger may follow it again.
        push("status_corrida", "1", id)
        assertTrue(shownDialogText().endsWith(main.getString(R.string.follow_ride)))
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        AppHost.idleUntil { main.currentStep == "3" && main.solicitationService.currentIdRide == id }
    }

    /**
     * XMPP notices arrive as a broadcast carrying the raw message as an extra. One naming this
     * ride with status 3 is handled like a status 3 push, and a malformed one leaves no dialog.
     */
    @Test
    fun rideNoticesOverXmppAreTakenLikePushes() {
        val main = toStepTwo()
        val id = request(main)
        main.findViewById<View>(R.id.btnPrevStep3).performClick()
        backend!!.setRideStatus(id, 3)
        // The XMPP service hands on a notice as it arrives; a bad one is dropped.
        fun notice(message: String) {
            // setPackage limits the broadcast to receivers in this app's own package.
            app().sendBroadcast(Intent(Constants.LOCATION_RECEIVER).putExtra("message", message).setPackage(app().packageName))
            AppHost.idleUntil { true }
        }
        // The latest dialog is captured so that a dropped notice can be told apart from one that
        // opened a new dialog.
        val before = ShadowDialog.getLatestDialog()
        // This notice is cut short, with no closing tag and no ride id.
        notice("<msg><st>3</st>")
        assertEquals(before, ShadowDialog.getLatestDialog())
        notice("<msg><ref>49017085130270156</ref><ce>1</ce><st>3</st><c>$id</c></msg>")
        assertTrue(shownDialogText().startsWith(main.getString(R.string.driver_arrived)))
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        AppHost.idleUntil { main.currentStep == "3" && main.solicitationService.rideInfo.cdStatus == 3 }
    }

    /**
     * The invoice dialog is a fragment tagged confirm_invoice_data. open() triggers it from the
     * drawer again after each submit that closes it. Its two fields are required, the backend
     * checks the document, and a saved pair comes back prefilled.
     */
    @Test
    fun invoiceDataFromTheDrawerIsCheckedAndSaved() {
        val main = openMain()
        // Waits for the fragment's view, not just the fragment, because its fields are read from
        // that view at once.
        fun open(): View {
            main.activityMainBinding.navView.menu.performIdentifierAction(R.id.nav_invoice_info, 0)
            AppHost.idleUntil { main.supportFragmentManager.findFragmentByTag("confirm_invoice_data")?.view != null }
            return main.supportFragmentManager.findFragmentByTag("confirm_invoice_data")!!.requireView()
        }
        var dialog = open()
        val document = dialog.findViewById<TextView>(R.id.edtDocNumber)
        // Both fields are required; the dialog stays.
        dialog.findViewById<View>(R.id.btn).performClick()
        assertEquals(main.getString(R.string.field_required), document.error)
        // The backend refuses a document that is no CPF or CNPJ, and says why.
        document.text = "1234"
        dialog.findViewById<TextView>(R.id.edtName).text = "Maria Silva"
        dialog.findViewById<View>(R.id.btn).performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Nome ou documento inválido" }
        dialog = open()
        // The accepted document is typed with dots and a dash, and it reads back later as digits
        // only.
        dialog.findViewById<TextView>(R.id.edtDocNumber).text = "123.456.789-09"
        dialog.findViewById<TextView>(R.id.edtName).text = "Maria Silva"
        dialog.findViewById<View>(R.id.btn).performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.operation_success) }
        // Asked again, the dialog comes filled with what was saved.
        dialog = open()
        assertEquals("12345678909", dialog.findViewById<TextView>(R.id.edtDocNumber).text.toString())
        assertEquals("Maria Silva", dialog.findViewById<TextView>(R.id.edtName).text.toString())
    }

    /**
     * The payments item depends on the user's payments holding a card; drawerRefreshed waits for
     * the next menu refresh so the check sees the current state.
     */
    @Test
    fun paymentsItemIsOfferedWhenTheUsersPaymentsHoldTheCard() {
        val main = toStepTwo()
        choosePayment(main, "Dinheiro")
        val menu = drawerRefreshed(main)
        assertEquals(true, menu.findItem(R.id.nav_payments).isVisible)
        menu.performIdentifierAction(R.id.nav_payments, 0)
        val cards = AppHost.nextStarted(main)
        assertEquals(CreditCardActivity::class.java.name, cards.component?.className)
        assertEquals("menu", cards.getStringExtra("type"))
    }

    /**
     * Same steps with a company account whose payments offer no card, so the item stays hidden.
     */
    @Test
    fun paymentsItemIsLeftOutWhenTheCompanyOffersNoCard() {
        val main = toStepTwo(LoginModel().apply {
            id = "1005"; email = "bruno@construtora.com.br"; nome = "Bruno Costa"; perfil = "2"; pessoaCliente = "700"; pessoaAutorizado = "701"
        })
        choosePayment(main, "Dinheiro")
        assertEquals(false, drawerRefreshed(main).findItem(R.id.nav_payments).isVisible)
    }

    /**
     * Simulates recycling: the holder showing the first payment's info line is bound again to the
     * cash row's position. The info view must then be hidden rather than keep the old text.
     */
    @Test
    fun aPaymentRowShownAgainForAMethodWithoutInfoShowsNone() {
        val main = toStepTwo()
        main.findViewById<View>(R.id.btnPayment).performClick()
        val payment = AppHost.follow(AppHost.nextStarted(main), PaymentActivity::class.java).get()
        AppHost.idleUntil { textView(payment, "Pix") != null }
        clickRow(textView(payment, "Pix")!!)
        clickRow(textView(payment, "Dinheiro")!!)
        val list = payment.binding.listRecyclerview
        // Scrolls to the end so the rows opened under both groups are laid out and found by the
        // text walk.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Two cash texts are expected: the group row and the child row under it.
        AppHost.idleUntil { textView(payment, "QR Code mostrado pelo motorista") != null && textViews(payment, "Dinheiro").size == 2 }
        // The Pix row's holder bound to the cash row, as on scrolling.
        val pix = list.findContainingViewHolder(textView(payment, "QR Code mostrado pelo motorista")!!) as GroupieViewHolder
        (list.adapter as PaymentAdapter).onBindViewHolder(pix, list.getChildAdapterPosition(list.findContainingItemView(textViews(payment, "Dinheiro").last())!!))
        assertEquals(View.GONE, pix.itemView.findViewById<View>(R.id.textInfoPaymentChild).visibility)
    }

    /**
     * Searched pickup and destination addresses are stored. The address screen later lists both,
     * latest first, in its near tab and in its history on page index 2.
     */
    @Test
    fun pickedAddressesAreListedAgainOnTheAddressScreen() {
        val main = openMain()
        main.findViewById<View>(R.id.address_card_view).performClick()
        assertEquals("MASP - Av. Paulista, 1578", searchAddress(main, AppHost.nextStarted(main), "Av. Paulista, 1578"))
        main.findViewById<View>(R.id.btnMainWhereGoing).performClick()
        // The search offers the known place under its own number, as the main screen then shows it.
        val offered = searchAddress(main, AppHost.nextStarted(main), "Rua Treze de Maio, 1962")
        // Searched with one house number, the search answers the known place under the number it
        // has on record.
        assertEquals("Shopping Paulista - Rua Treze de Maio, 1947", offered)
        // The destination text is only compared once the geocoder has set its neighbourhood.
        AppHost.idleUntil { main.mapHelper.destinationAddressModel.neighborhood == "Bela Vista" }
        assertEquals(offered, main.findViewById<TextView>(R.id.txtDestAddressStreet).text.toString())

        main.findViewById<View>(R.id.cardDestination).performClick()
        val address = AppHost.follow(AppHost.nextStarted(main), AddressActivity::class.java).get()
        val picked = listOf(offered, "MASP - Av. Paulista, 1578")
        fun shown(list: androidx.recyclerview.widget.RecyclerView) = Session.rows(list).map { it.findViewById<TextView>(R.id.textPlace).text.toString() }
        // Both tabs list the latest first.
        assertEquals(picked, shown(address.supportFragmentManager.fragments.filterIsInstance<NearFragment>().single().binding.listNear))
        // Index 2 is the third page; its HistoricFragment only exists once the pager has moved
        // there.
        address.binding.viewpagerMain.currentItem = 2
        AppHost.idleUntil { address.supportFragmentManager.fragments.any { it is HistoricFragment } }
        assertEquals(picked, shown(address.supportFragmentManager.fragments.filterIsInstance<HistoricFragment>().single().binding.listNear))
    }

    /**
     * Before any fix, the history lists the one destination picked. A simulated fix is then
     * geocoded into the pickup and stored as the last latitude. After another pickup, the
     * my-location button and a new fix bring the device's place back.
     */
    @Test
    fun theDevicePositionIsThePickup() {
        val main = openMain()
        // No fix yet: with a picked destination in the history, the start's address screen lists it.
        pickAddress(main, R.id.btnMainWhereGoing, "destiny", -23.5698, -46.6455, "Rua Treze de Maio, 1947", "1947")
        main.onBackPressedDispatcher.onBackPressed()
        main.findViewById<View>(R.id.address_card_view).performClick()
        val address = AppHost.follow(AppHost.nextStarted(main), AddressActivity::class.java).get()
        address.binding.viewpagerMain.currentItem = 2
        AppHost.idleUntil { address.supportFragmentManager.fragments.any { it is HistoricFragment } }
        val history = address.supportFragmentManager.fragments.filterIsInstance<HistoricFragment>().single().binding.listNear
        AppHost.idleUntil { history.adapter?.itemCount == 1 }
        address.finish()

        // The fix the screen asked for on opening, at the MASP, is geocoded into the pickup.
        val device = shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
        val masp = android.location.Location("gps").apply { latitude = -23.5614; longitude = -46.6559; time = System.currentTimeMillis() }
        device.simulateLocation(masp)
        val street = main.findViewById<TextView>(R.id.txtAddressStreet)
        AppHost.idleUntil { street.text.toString() == "MASP - Av. Paulista, 1578" }
        // A delta of 0.0 requires the stored latitude to be exactly the simulated one.
        assertEquals(-23.5614, app().dataManager.getLastLat()!!, 0.0)
        // Another pickup, then the my-location button brings the device's one back.
        pickAddress(main, R.id.address_card_view, "init", -23.5564, -46.6588, "Rua Augusta, 1500", "1500")
        AppHost.idleUntil { street.text.toString() != "MASP - Av. Paulista, 1578" }
        main.findViewById<View>(R.id.btnMyLocation).performClick()
        device.simulateLocation(masp)
        AppHost.idleUntil { street.text.toString() == "MASP - Av. Paulista, 1578" }
    }

    /**
     * A pickup with no street number makes the request open AddressEditActivity. There another
     * street is searched and a reference added, and ticking the checkbox makes the nickname
     * required before the favourite saves. The ride detail then carries the edited street and
     * reference, and the favourites list holds that one row.
     */
    @Test
    fun addressDetailsGoWithTheRideAndATickedFavouriteIsSaved() {
        val main = openMain()
        // A street whose number the geocoder does not know: the request asks for the address details.
        pickAddress(main, R.id.address_card_view, "init", -23.5622, -46.6700, "Rua Oscar Freire", "")
        pickAddress(main, R.id.btnMainWhereGoing, "destiny", -23.5698, -46.6455, "Rua Treze de Maio, 1947", "1947")
        main.findViewById<View>(R.id.btnRequest).performClick()
        val asked = AppHost.nextStarted(main)
        val edit = AppHost.follow(asked, AddressEditActivity::class.java).get()
        assertEquals("Rua Oscar Freire", edit.binding.formAddress.text.toString())
        // Another street, picked on the address screen.
        edit.binding.formAddress.performClick()
        // AddressEditActivity starts the address screen for a result, so its intent is read from
        // that queue instead of through nextStarted.
        searchAddress(edit, shadowOf(edit).nextStartedActivityForResult.intent, "Rua Augusta, 1500")
        assertEquals("1500", edit.binding.formNumber.text.toString())
        edit.binding.formReference.setText("Portão 3")
        edit.binding.checkbox.performClick()
        edit.binding.btnDefineAddress.performClick()
        assertEquals(main.getString(R.string.field_required), edit.binding.formNickname.error)
        edit.binding.formNickname.setText("Trabalho")
        edit.binding.btnDefineAddress.performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.favorite_success) }
        giveBack(main, asked, edit)

        val id = request(main)
        var detail: RideDetailModel? = null
        main.mMainPresenter.getRideDetails(main, id, 1) { detail = it }
        AppHost.idleUntil { detail != null }
        assertEquals(listOf("Rua Augusta, 1500", "Portão 3"), listOf(detail!!.dsEnderecoOrigem, detail!!.dsReferenciaOrigem))
        main.activityMainBinding.navView.menu.performIdentifierAction(R.id.nav_favorite, 0)
        val favourites = AppHost.follow(AppHost.nextStarted(main), FavoritesActivity::class.java).get()
        val row = Session.rows(favourites.binding.listRecyclerview).single()
        assertEquals(listOf("Trabalho", "Rua Augusta, 1500"), listOf(R.id.list_title, R.id.list_description).map { row.findViewById<TextView>(it).text.toString() })
    }

    // ---------------------------------------------------------------- the user's side

    private fun app() = ApplicationProvider.getApplicationContext<MvpApp>()

    /**
     * The default is a login model for id 1001; tests with a company account pass their own model.
     */
    private fun openMain(login: LoginModel = LoginModel().apply {
        id = "1001"; email = "maria@exemplo.com.br"; nome = "Maria Silva"; pais = "55"; celular = "11987654321"; perfil = "2"
    }): MainActivity {
        backend = AppHost.start()
        AppHost.device()
        app().dataManager.setDataLogin(login)
        app().dataManager.setLoggedIn()
        // The app is in the foreground, so ride pushes come to the screen.
        val info = ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
        shadowOf(app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(info))
        AppHost.idleUntil { app().configService.isReady() }
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept in screen for new intents later.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen!!.get()
        AppHost.idleUntil { true }
        return main
    }

    /** Pickup at the MASP and destination at Shopping Paulista, picked from the address screen's history. */
    private fun toStepTwo(login: LoginModel? = null): MainActivity {
        // Only a non-null login replaces openMain's default model.
        val main = if (login == null) openMain() else openMain(login)
        // The pickup comes first; only the destination pick moves the screen to step 2, as the
        // assertion below requires.
        pickAddress(main, R.id.address_card_view, "init", -23.5614, -46.6559, "Av. Paulista, 1578", "1578")
        pickAddress(main, R.id.btnMainWhereGoing, "destiny", -23.5698, -46.6455, "Rua Treze de Maio, 1947", "1947")
        assertEquals("2", main.currentStep)
        // Both a selected category and a non-empty estimate are awaited, since either can arrive
        // after the step has changed.
        AppHost.idleUntil { app().attendanceService.categorySelected != null && main.findViewById<TextView>(R.id.textEstimativeRate).text.isNotEmpty() }
        return main
    }

    private fun pickAddress(main: MainActivity, button: Int, type: String, lat: Double, lng: Double, text: String, number: String, wait: Boolean = true) {
        main.findViewById<View>(button).performClick()
        val asked = AppHost.nextStarted(main)
        assertEquals(AddressActivity::class.java.name, asked.component?.className)
        assertEquals(type, asked.getStringExtra("type"))
        // The result carries the same type, the text, coordinates and number, with source "H" as
        // for a pick from the history.
        val picked = Intent().putExtra("type", type).putExtra("completeAddress", text).putExtra("latitude", lat).putExtra("longitude", lng)
            .putExtra("number", number).putExtra("source", "H")
        shadowOf(main).receiveResult(asked, 5, picked)
        // The model to watch follows the type: "init" means the pickup, and any other type the
        // destination.
        val address = if (type == "init") main.mapHelper.initAddressModel else main.mapHelper.destinationAddressModel
        // The neighbourhood is the sign that the pick has been completed; callers pass wait =
        // false where the geocoder has no answer to give.
        if (wait) AppHost.idleUntil { !address.neighborhood.isNullOrEmpty() }
    }

    /** Picks [name] on the payment screen, opening its [group] first. */
    private fun choosePayment(main: MainActivity, name: String, group: String = name) {
        main.findViewById<View>(R.id.btnPayment).performClick()
        val asked = AppHost.nextStarted(main)
        val payment = AppHost.follow(asked, PaymentActivity::class.java).get()
        // A group below the screen is scrolled to.
        AppHost.idleUntil { textView(payment, group) != null || false.also { payment.binding.listRecyclerview.scrollBy(0, 100) } }
        clickRow(textView(payment, group)!!)
        // Scrolls to the last item so the rows opened under the group come into view.
        payment.binding.listRecyclerview.scrollToPosition(payment.binding.listRecyclerview.adapter!!.itemCount - 1)
        // A group named like its payment already shows that text once, so a second copy is needed:
        // for "Dinheiro" the count must reach 2, while for "Faturado" under "Empresa" one is
        // enough. A screen that finished on the group click needs no further pick.
        AppHost.idleUntil { payment.isFinishing || textViews(payment, name).size > (if (group == name) 1 else 0) }
        // last() takes the child row, which sits below the group row with the same text.
        if (!payment.isFinishing) clickRow(textViews(payment, name).last())
        giveBack(main, asked, payment)
        // The button text changing to the name shows the main screen took the result.
        AppHost.idleUntil { main.findViewById<TextView>(R.id.btnPaymentText).text == name }
    }

    /** The drawer's menu once its next refresh (the backend's menu, polled) has been applied. */
    private fun drawerRefreshed(main: MainActivity): android.view.Menu {
        val before = main.menuHelper.menus
        // !== compares identity, so any newly assigned list counts as a refresh, even one equal to
        // the old.
        AppHost.idleUntil { main.menuHelper.menus !== before }
        return main.activityMainBinding.navView.menu
    }

    /** Types [text] on the address screen [parent] asked for and picks the search's first answer; the answer as offered. */
    private fun searchAddress(parent: Activity, asked: Intent, text: String): String {
        val address = AppHost.follow(asked, AddressActivity::class.java).get()
        // Submitting the query starts MoreResultsActivity for a result; its rows belong to the
        // single MoreResultsFragment.
        address.binding.searchView.setQuery(text, true)
        val more = shadowOf(address).nextStartedActivityForResult.intent
        val results = AppHost.follow(more, MoreResultsActivity::class.java).get()
        val list = results.supportFragmentManager.fragments.filterIsInstance<MoreResultsFragment>().single().binding.listNear
        val row = Session.rows(list).first()
        val offered = row.findViewById<TextView>(R.id.textPlace).text.toString()
        row.performClick()
        // Results go back in nesting order: the results screen to the address screen, then the
        // address screen to the caller.
        giveBack(address, more, results)
        giveBack(parent, asked, address)
        return offered
    }

    /** Requests the ride set up in step 2 (confirming the pickup) and answers the backend's ride id. */
    private fun request(main: MainActivity): String {
        // A payment is chosen only when none is selected, so tests that already chose one keep it.
        if (app().attendanceService.selectedPayment == null) choosePayment(main, "Dinheiro")
        main.findViewById<View>(R.id.btnRequest).performClick()
        // The first click only asks to confirm the pickup; the ride goes on the confirm click, and
        // step 3 is awaited before the id is read.
        assertEquals("confirmAddress", main.currentStep)
        main.findViewById<View>(R.id.btnConfirmAddress).performClick()
        AppHost.idleUntil { main.currentStep == "3" }
        return main.solicitationService.currentIdRide
    }

    /** A push as Firebase hands it to the app's messaging service. */
    private fun push(type: String, status: String, id: String, vararg extra: Pair<String, String>) {
        // Each push gets a freshly created service instance.
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        // Map plus puts the extra pairs last, so an extra with a base key replaces it; for
        // example, a "body" extra overrides "Status <status>".
        val data = mapOf("tipo" to type, "status" to status, "id" to id, "title" to "Corrida $id", "body" to "Status $status") + extra
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        AppHost.idleUntil { true }
    }

    private fun giveBack(parent: Activity, asked: Intent, child: Activity) {
        // The child must already be finishing. Its result code and intent, whatever it set, are
        // passed to the parent under the intent that started it.
        assertTrue(child.isFinishing)
        shadowOf(parent).receiveResult(asked, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        AppHost.idleUntil { true }
    }

    private fun clickDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        AppHost.idleUntil { true }
    }

    private fun shownDialogText(): String {
        // Only a showing AlertDialog satisfies the wait, so earlier dialogs are closed through
        // clickDialog before the next one is read.
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    private fun clickRow(view: View) {
        var row: View = view
        // Climbs to the nearest ancestor with a click listener; if none has one, the topmost View
        // in the chain is clicked.
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
    }

    /**
     * Null when no visible TextView has exactly this text, which tests use to assert that a row is
     * left out.
     */
    private fun textView(activity: Activity, text: String): TextView? = textViews(activity.window.decorView, text).firstOrNull()

    private fun textViews(activity: Activity, text: String) = textViews(activity.window.decorView, text)

    private fun textViews(root: View, text: String): List<TextView> {
        val found = mutableListOf<TextView>()
        fun walk(view: View) {
            // A view that is INVISIBLE or GONE is skipped along with all its children, so hidden
            // rows never match.
            if (view.visibility != View.VISIBLE) return
            // The match is on the full text, so a label with a count or suffix does not match its
            // bare name.
            if (view is TextView && view.text.toString() == text) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }
}
