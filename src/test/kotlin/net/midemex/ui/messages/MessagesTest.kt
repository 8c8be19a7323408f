/*
 * Drives the messages screen from the main screen's drawer and checks the row titles, the expand
 * toggle and the result code on back. A session is logged in and marked logged in, then the
 * nav_messages item is fired. The intent started for a result is then followed into
 * MessagesActivity. The backend field is filled inside the test and stopped by the @After method,
 * so it stays nullable for a test that fails before starting it.
 */
package net.midemex.ui.messages

import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.adapter.MessagesAdapter
import net.midemex.ui.main.MainActivity
import net.midemex.ui.rides.Session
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

/** The operator's messages to the user. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessagesTest {

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun userOpensTheMessagesToAllAndToThemFromTheDrawer() {
        backend = AppHost.start()
        Session.logIn("1002", "500", "501")
        Session.app.dataManager.setLoggedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.activityMainBinding.navView.menu.performIdentifierAction(R.id.nav_messages, 0)
        // The drawer item must start its screen for a result with REQUEST_MESSAGES_CODE; if
        // nothing was started, this is null and the next line fails.
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_MESSAGES_CODE, asked.requestCode)
        val screen = AppHost.follow(asked.intent, MessagesActivity::class.java).get()
        assertEquals(screen.getString(R.string.messages), screen.binding.toolbar.title)
        val rows = Session.rows(screen.binding.listRecyclerview)
        assertEquals(listOf("Bem-vindo", "Pagamento pelo aplicativo"), rows.map { it.findViewById<TextView>(R.id.textMessageTitle).text.toString() })
        assertTrue(Session.texts(rows[0]).contains("Bem-vindo! Peça seu táxi pelo aplicativo e acompanhe o motorista até você."))
        rows[0].findViewById<TextView>(R.id.textViewMore).performClick()
        // After one click the toggle reads view_less, the expanded state that the rebind below
        // must not carry over.
        assertEquals(screen.getString(R.string.view_less), rows[0].findViewById<TextView>(R.id.textViewMore).text.toString())
        // Its holder bound to the other message, as on scrolling, shows that one collapsed.
        val list = screen.binding.listRecyclerview
        (list.adapter as MessagesAdapter).onBindViewHolder(list.getChildViewHolder(rows[0]), 1)
        assertEquals(screen.getString(R.string.view_more), rows[0].findViewById<TextView>(R.id.textViewMore).text.toString())
        // The system's back key.
        screen.onBackPressed()
        // Back from the messages screen must leave result code 42 on the activity.
        assertEquals(42, shadowOf(screen).resultCode)
    }
}
