/*
 * Checks the SOAP exchange from end to end through the app's base Retrofit service. Each test
 * builds an envelope with GenericModel and sends it to an HttpServer on a free loopback port. It
 * then inspects either the request bytes the server recorded or the reply envelope the converter
 * parsed. The server handler keeps the path, content type and body of the last request in fields
 * and answers with whatever reply holds, so send must set reply before it executes the call. The
 * setup and teardown methods clear the cached base service, so each test gets a service built for
 * its own port.
 */
package net.midemex.network

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import javax.xml.parsers.DocumentBuilderFactory
import net.midemex.model.GenericModel
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.w3c.dom.Element

/**
 * The SOAP wire form, through RetrofitGenerator's own Retrofit + Persister(AnnotationStrategy)
 * setup, against a local HTTP endpoint that records the request and answers with a given reply.
 * Under Robolectric, as the tests take OkHttp's Android platform (see the pom).
 */
@RunWith(RobolectricTestRunner::class)
class SoapEnvelopeTest {

    /**
     * This is the SOAP 1.1 envelope namespace, used both to build replies and to check the
     * request's Envelope and Body elements.
     */
    private val soapNs = "http://schemas.xmlsoap.org/soap/envelope/"
    private lateinit var server: HttpServer
    /**
     * The handler overwrites this and the next two fields on every request, so only the last
     * request is kept.
     */
    private var requestPath = ""
    private var requestType = ""
    private var requestBody = ByteArray(0)
    /**
     * This is the XML the handler answers with; it stays empty until send sets it.
     */
    private var reply = ""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The context "/" catches every path, so the test can assert the path the client chose
        // instead of routing on it.
        server.createContext("/") { exchange ->
            requestPath = exchange.requestURI.path
            requestType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            requestBody = exchange.requestBody.readBytes()
            // The length given to sendResponseHeaders is the encoded byte count, so the
            // fixed-length response matches what is written.
            val bytes = reply.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        RetrofitGenerator.BASE_URL = "http://127.0.0.1:${server.address.port}/WsMain/"
        // Clearing the cached service makes getBaseInterfaceApi build a new one against this port,
        // not one left from an earlier address.
        RetrofitGenerator.baseInterfaceApi = null
    }

    @After
    fun stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        server.stop(0)
        // The service is cleared again so nothing later reuses one bound to this stopped server.
        RetrofitGenerator.baseInterfaceApi = null
    }

    private fun send(envelope: RequestGenericEnvelope, replyXml: String): GenericResponseEnvelope {
        reply = replyXml
        // execute is synchronous, so by the time it returns the handler has already recorded the
        // request fields.
        val response = RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope).execute()
        assertEquals(200, response.code())
        return response.body()!!
    }

    /**
     * Wraps an operation response in soap:Envelope and soap:Body and also declares the xsi
     * namespace.
     */
    private fun soapReply(inner: String) =
        """<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="$soapNs" """ +
            """xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"><soap:Body>$inner</soap:Body></soap:Envelope>"""

    /**
     * Keeps only element children and drops the whitespace text nodes that DOM reports between
     * elements.
     */
    private fun Element.childElements(): List<Element> =
        (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

    @Test
    fun builderEnvelopeGoesOutAsTheSoapRequestTheBackendReads() {
        // The values mix a string, an int, a negative double and a null. The expected list below
        // shows how each is written: numbers as their text form and null as an empty element.
        val params = mapOf("cdPessoaUsuario" to "123", "cdTipoOrigem" to 6, "nrLatitude" to -23.55, "cdPessoaAutorizado" to null)
        send(GenericModel().getMenu(params), soapReply("<GetMenuResponse xmlns=\"http://tempuri.org/\"><GetMenuResult/></GetMenuResponse>"))

        // The request lands under the WsMain/ prefix that startServer set as BASE_URL.
        assertEquals("/WsMain/Ws.asmx", requestPath)
        // Spaces are removed so that "text/xml; charset=UTF-8" and "text/xml;charset=UTF-8"
        // compare equal.
        assertEquals("text/xml;charset=UTF-8", requestType.replace(" ", ""))
        // The factory must be namespace aware for namespaceURI and localName to be filled;
        // otherwise both come back null.
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val envelope = factory.newDocumentBuilder().parse(ByteArrayInputStream(requestBody)).documentElement
        assertEquals(soapNs to "Envelope", envelope.namespaceURI to envelope.localName)
        val body = envelope.childElements().single()
        assertEquals(soapNs to "Body", body.namespaceURI to body.localName)
        // The operation is the one child of soap:Body, in the ASMX default namespace.
        val operation = body.childElements().single()
        assertEquals("http://tempuri.org/" to "GetMenu", operation.namespaceURI to operation.localName)
        // The parameter elements keep the map's insertion order, and each value arrives as text.
        assertEquals(
            listOf("cdPessoaUsuario" to "123", "cdTipoOrigem" to "6", "nrLatitude" to "-23.55", "cdPessoaAutorizado" to ""),
            operation.childElements().map { it.localName to it.textContent })
        // Every parameter element carries the operation's namespace, not an empty one.
        assertEquals(listOf("http://tempuri.org/"), operation.childElements().map { it.namespaceURI }.distinct())
    }

    @Test
    fun listResultIsReadFromTheReply() {
        // The second MenuModel has an extra DsExtra element, which the parse has to get past.
        val envelope = send(GenericModel().getMenu(mapOf("cdPessoaUsuario" to "1")), soapReply(
            "<GetMenuResponse xmlns=\"http://tempuri.org/\"><GetMenuResult>" +
                "<MenuModel><CdMenu>54</CdMenu><NrNotifica>2</NrNotifica></MenuModel>" +
                "<MenuModel><CdMenu>57</CdMenu><NrNotifica>0</NrNotifica><DsExtra>x</DsExtra></MenuModel>" +
                "</GetMenuResult></GetMenuResponse>"))

        val menus = envelope.body.menuResponse.menuResult
        assertEquals(listOf(54 to 2, 57 to 0), menus.map { it.cdMenu to it.nrNotifica })
        // A response slot of the generic body whose element is absent from the reply stays null.
        assertNull(envelope.body.favoritesResponse)
    }

    @Test
    fun singleResultIsReadFromTheReply() {
        val envelope = send(GenericModel().login(mapOf("dsLogin" to "ana@example.com")), soapReply(
            "<LoginResponse xmlns=\"http://tempuri.org/\"><LoginResult>" +
                "<Status>1</Status><Msg>ok</Msg><Id>42</Id><Aux>ana</Aux>" +
                "</LoginResult></LoginResponse>"))

        val login = envelope.body.loginResponse.loginResult
        // Id2 is not in the reply and reads as null, while every field that is present comes back
        // as a string.
        assertEquals(listOf("1", "ok", "42", null, "ana"), listOf(login.status, login.msg, login.id, login.id2, login.aux))
    }
}
