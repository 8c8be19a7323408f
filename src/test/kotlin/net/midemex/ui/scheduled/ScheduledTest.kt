package net.midemex.ui.scheduled

import android.content.DialogInterface
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import net.midemex.AppHost
import net.midemex.R
import net.midemex.adapter.RidesListAdapter
import net.midemex.adapter.ScheduledRidesListAdapter
import net.midemex.fragments.ShareOthersScheduleFragment
import net.midemex.fragments.ShareScheduleFragment
import net.midemex.model.GenericModel
import net.midemex.network.RetrofitGenerator
import net.midemex.ui.rides.Session
import net.midemex.ui.share.ShareScheduleActivity
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The scheduled rides list and the shared schedules a colleague may join. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScheduledTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private val tomorrow = LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun scheduledRideIsListedAndChosenForTheMainScreen() {
        backend = AppHost.start()
        Session.logIn("1002", "500", "501")
        val id = Session.requestRide(tomorrow)
        val screen = Robolectric.buildActivity(ScheduledActivity::class.java).setup().get()
        val row = Session.rows(screen.binding.listRecyclerview).single()
        assertTrue(Session.texts(row).contains(id))
        row.performClick()
        assertEquals(Constants.RESULT_IN_PROGRESS_CODE, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getStringExtra("idRide"))
    }

    @Test
    fun colleagueJoinsASharedSchedule() {
        backend = AppHost.start()
        Session.logIn("1002", "500", "501")
        val id = Session.requestRide(tomorrow)
        Session.logInManager()
        val scheduled = Robolectric.buildActivity(ScheduledActivity::class.java).setup().get()
        shadowOf(scheduled).clickMenuItem(Menu.FIRST)
        val shareIntent = shadowOf(scheduled).nextStartedActivity
        val share = AppHost.follow(shareIntent, ShareScheduleActivity::class.java).get()
        share.binding.tabs.getTabAt(1)!!.select()
        AppHost.idleUntil { share.supportFragmentManager.fragments.any { it is ShareOthersScheduleFragment } }
        val others = share.supportFragmentManager.fragments.filterIsInstance<ShareOthersScheduleFragment>().single()
        val row = Session.rows(others.binding.listRecyclerview).single()
        assertTrue(Session.texts(row).contains(id))
        assertTrue(Session.texts(row).any { it.startsWith("Indo para Rua Augusta") })
        row.findViewById<View>(R.id.btnJoin).performClick()
        AppHost.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Você entrou no agendamento", ShadowToast.getTextOfLatestToast())
        assertEquals(Constants.RESULT_SCHEDULED_CODE, shadowOf(share).resultCode)
        // Who rides along, a second join refused, and the scheduled list reloading on the share's 15.
        val again = Session.rows(others.binding.listRecyclerview).single()
        again.findViewById<View>(R.id.btnShowPassengers).performClick()
        val passengers = Session.dialog()
        assertEquals("João Souza\nPaula Lima", message(passengers))
        passengers.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        again.findViewById<View>(R.id.btnJoin).performClick()
        assertEquals("Você já participa deste agendamento", message(Session.dialog()))
        assertEquals(0, scheduled.binding.listRecyclerview.adapter?.itemCount ?: 0)
        shadowOf(scheduled).receiveResult(shareIntent, Constants.RESULT_SCHEDULED_CODE, null)
        assertTrue(Session.texts(Session.rows(scheduled.binding.listRecyclerview).single()).contains("Av. Paulista, 1578"))
    }

    @Test
    fun aRowShownAgainForARideWithADestinationShowsIt() {
        backend = AppHost.start()
        Session.logIn("1002", "500", "501")
        Session.requestRide(tomorrow, "dsLogradouroDestino" to "", "dsNumeroDestino" to "")
        Session.requestRide(tomorrow)
        val list = Robolectric.buildActivity(ScheduledActivity::class.java).setup().get().binding.listRecyclerview
        val bare = Session.rows(list).single { it.findViewById<View>(R.id.textDestination).visibility == View.GONE }
        // Its holder bound to the other ride, as on scrolling.
        (list.adapter as ScheduledRidesListAdapter).onBindViewHolder(list.getChildViewHolder(bare) as ScheduledRidesListAdapter.ViewHolder, 1 - list.getChildAdapterPosition(bare))
        assertEquals(View.VISIBLE, bare.findViewById<View>(R.id.textDestination).visibility)
    }

    @Test
    fun aShareRowShownAgainForAJoinedRideJoinsNothing() {
        backend = AppHost.start()
        Session.logIn("1002", "500", "501")
        val shared = Session.requestRide(tomorrow)
        Session.logInManager()
        Session.requestRide(tomorrow)
        val login = Session.app.dataManager.loginModel
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().registraAgendaCaronaCorrida(mapOf("cdPessoaUsuario" to login.id,
            "cdPessoaCliente" to login.pessoaCliente, "cdPessoaAutorizado" to login.pessoaAutorizado, "cdCorrida" to shared))).execute()
        val share = Robolectric.buildActivity(ShareScheduleActivity::class.java).setup().get()
        AppHost.idleUntil { share.supportFragmentManager.fragments.any { it is ShareScheduleFragment && it !is ShareOthersScheduleFragment } }
        val list = share.supportFragmentManager.fragments.filterIsInstance<ShareScheduleFragment>().single { it !is ShareOthersScheduleFragment }.binding.listRecyclerview
        AppHost.idleUntil { list.childCount == 2 }
        val own = Session.rows(list).single { Session.texts(it).contains("3 vagas restantes") }
        val joined = Session.rows(list).single { Session.texts(it).contains(share.getString(R.string.not_available)) }
        // The holder of her own ride bound to the joined one, as on scrolling: its join button joins nothing.
        (list.adapter as RidesListAdapter).onBindViewHolder(list.getChildViewHolder(own) as RidesListAdapter.ViewHolder, list.getChildAdapterPosition(joined))
        own.findViewById<View>(R.id.btnJoin).performClick()
        AppHost.idleUntil { true }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
