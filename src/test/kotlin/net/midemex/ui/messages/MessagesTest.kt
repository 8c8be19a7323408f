package net.midemex.ui.messages

import android.widget.TextView
import backend.Backend
import net.midemex.AppHost
import net.midemex.R
import net.midemex.ui.rides.Session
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
    fun userReadsTheMessagesToAllAndToThem() {
        backend = AppHost.start()
        Session.logIn("1002", "500", "501")
        val screen = Robolectric.buildActivity(MessagesActivity::class.java).setup().get()
        assertEquals(screen.getString(R.string.messages), screen.binding.toolbar.title)
        val rows = Session.rows(screen.binding.listRecyclerview)
        assertEquals(listOf("Bem-vindo", "Pagamento pelo aplicativo"), rows.map { it.findViewById<TextView>(R.id.textMessageTitle).text.toString() })
        assertTrue(Session.texts(rows[0]).contains("Bem-vindo! Peça seu táxi pelo aplicativo e acompanhe o motorista até você."))
        rows[0].findViewById<TextView>(R.id.textViewMore).performClick()
        assertEquals(screen.getString(R.string.view_less), rows[0].findViewById<TextView>(R.id.textViewMore).text.toString())
        // The system's back key.
        screen.onBackPressed()
        assertEquals(42, shadowOf(screen).resultCode)
    }
}
