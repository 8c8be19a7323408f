package net.midemex.service

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections
import net.midemex.data.DataManager
import net.midemex.data.SharedPrefsHelper
import net.midemex.network.RetrofitGenerator
import net.midemex.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * App start: the parameters come from GetAPPParamIni, a failed load is retried and then reported,
 * and reInit() loads again. The backend is a local endpoint that answers GetAPPParamIni.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigServiceTest {

    private lateinit var server: HttpServer
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val broadcasts = Collections.synchronizedList(mutableListOf<String>())
    @Volatile private var failing = false
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val status = if (failing) 500 else 200
            val bytes = (if (failing) "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>down</faultstring></soap:Fault></soap:Body></soap:Envelope>"
            else "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                "<GetAPPParamIniResponse xmlns=\"http://tempuri.org/\"><GetAPPParamIniResult>" +
                "<DsJsonIni>{\"calcula_estimativa\":\"false\",\"moeda_padrao\":\"R$\"}</DsJsonIni>" +
                "</GetAPPParamIniResult></GetAPPParamIniResponse></soap:Body></soap:Envelope>").toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        RetrofitGenerator.BASE_URL = "http://127.0.0.1:${server.address.port}/WsMain/"
        RetrofitGenerator.baseInterfaceApi = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent.action!!)
            }
        }
        LocalBroadcastManager.getInstance(context).apply {
            registerReceiver(receiver, IntentFilter(Constants.INIT_PARAMS_LOADED_RECEIVER))
            registerReceiver(receiver, IntentFilter(Constants.INIT_PARAMS_LOADED_FAIL_RECEIVER))
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
        RetrofitGenerator.baseInterfaceApi = null
    }

    // Replies arrive on OkHttp's threads; the retry delays run on the main looper's clock.
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35))
        }
    }

    private fun newService() = ConfigService(context, DataManager(SharedPrefsHelper(context)))

    @Test
    fun loadsTheNamedValuesWhenCreated() {
        val service = newService()
        runUntil { broadcasts.isNotEmpty() }

        assertEquals(listOf(Constants.INIT_PARAMS_LOADED_RECEIVER), broadcasts)
        assertTrue(service.isReady())
        assertTrue(requests.single().contains("<GetAPPParamIni xmlns=\"http://tempuri.org/\">"))
        assertEquals("false", service.getConfigWithName("calcula_estimativa"))
        assertEquals("R$", service.getConfigWithName("moeda_padrao"))
        assertNull(service.getConfigWithName("link_perfil"))
    }

    @Test
    fun failedLoadIsRetriedThenReportedAndReInitLoadsAgain() {
        failing = true
        val service = newService()
        runUntil { broadcasts.isNotEmpty() }

        assertEquals(listOf(Constants.INIT_PARAMS_LOADED_FAIL_RECEIVER), broadcasts)
        assertEquals(6, requests.size)
        assertFalse(service.isReady())

        failing = false
        service.reInit()
        runUntil { broadcasts.size > 1 }
        assertEquals(Constants.INIT_PARAMS_LOADED_RECEIVER, broadcasts.last())
        assertEquals("R$", service.getConfigWithName("moeda_padrao"))
    }
}
