/*
 * Shows a ride's chat. It starts with the messages SolicitationService already holds in arrayChat
 * and replaces them with a fresh load from the server. While the screen lives it keeps chatOpen
 * set and publishes itself as the companion instance, through which insertMessage is reached from
 * outside; onDestroy clears chatOpen. Sending posts the text, and only after the server answers
 * status "1" is a local copy with the current time appended.
 */
package net.midemex.ui.chat

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.ChatListAdapter
import net.midemex.databinding.ActivityChatBinding
import net.midemex.model.ChatModel
import net.midemex.model.GenericModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.SolicitationService
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Chat with the driver of a ride ("idRide"). While it is open, SolicitationService.chatOpen sends
 * the driver's lines here (LocationReceiver -> insertMessage) instead of to the main screen.
 */
class ChatActivity : AppCompatActivity() {

    companion object {
        // The chat broadcast is sent from this screen's context; before the first onCreate this
        // throws UninitializedPropertyAccessException, which the receiver catches.
        lateinit var instance: ChatActivity

        /**
         * The lateinit property already gives the JVM a getInstance() getter, so this function
         * takes another JVM name to avoid the clash. Kotlin callers still write getInstance().
         */
        @JvmName("requireInstance")
        fun getInstance(): ChatActivity = instance
    }

    lateinit var binding: ActivityChatBinding
    private lateinit var solicitationService: SolicitationService
    private lateinit var chatAdapter: ChatListAdapter
    private var idRide = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that a broadcast arriving during setup already finds this screen. A later
        // ChatActivity overwrites it.
        instance = this
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.chat)
        }

        solicitationService = (application as MvpApp).solicitationService
        solicitationService.chatOpen = true
        idRide = intent.getIntExtra("idRide", 0)

        // stackFromEnd fills the list from the bottom, so a short chat sits next to the input and
        // the newest line is last.
        binding.listChat.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        // The cached messages appear at once, so the screen is not empty while loadMessages waits
        // for the server.
        showMessages(solicitationService.arrayChat)
        loadMessages()

        binding.btnSend.setOnClickListener { send() }
    }

    override fun onDestroy() {
        solicitationService.chatOpen = false
        super.onDestroy()
    }

    private fun showMessages(messages: ArrayList<ChatModel>) {
        // A new adapter is built on every call, so the list shows whichever collection was passed
        // last: the cache first, then the server's reply.
        chatAdapter = ChatListAdapter(messages, this)
        binding.listChat.adapter = chatAdapter
        binding.listChat.scrollToPosition(chatAdapter.itemCount - 1)
    }

    // The same request as SolicitationService.loadChatMessages, whose reply only lands in
    // arrayChat; the screen needs to know when it has arrived.
    private fun loadMessages() {
        val login = (application as MvpApp).dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdCorrida" to idRide.toString()
        )

        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().loadMsgChat(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                // On failure the cached messages simply stay on screen.
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // A null body or a reply without the list returns early and leaves both the
                    // cache and the screen as they were.
                    val messages = response.body()?.body?.msgChatResponse?.chatMsgResult ?: return
                    // The service keeps the fresh list too, so the next opening of the chat starts
                    // from it.
                    solicitationService.arrayChat = messages
                    showMessages(messages)
                }
            })
    }

    fun insertMessage(message: ChatModel) {
        // Callers may run off the main thread, while the adapter and the RecyclerView must be
        // touched on it.
        runOnUiThread {
            chatAdapter.updateData(message)
            binding.listChat.scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    private fun send() {
        val text = binding.edtMessage.text.toString().trim()
        // Text that is only whitespace sends nothing.
        if (text.isEmpty()) return

        val app = application as MvpApp
        val login = app.dataManager.loginModel
        val params = mapOf(
            "cdPessoaUsuario" to login.id,
            "cdPessoaAutorizado" to login.pessoaAutorizado,
            "cdCorrida" to idRide.toString(),
            "dsUsuario" to login.nome,
            "dsMsg" to text,
            "cdTipoOrigem" to "6",
            "cdFilial" to app.configService.cdFilial
        )

        // Disabled while the request runs so one message is not posted twice. Both callbacks
        // enable it again.
        binding.btnSend.isEnabled = false
        RetrofitGenerator.getBaseInterfaceApi().requestWS(GenericModel().registraMsgApp(params))
            .enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    binding.btnSend.isEnabled = true
                    Utils.showBasicDialog(this@ChatActivity, getString(R.string.attention), getString(R.string.operation_failed)) {}
                }

                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    binding.btnSend.isEnabled = true
                    val result = response.body()?.body?.registerChatMsgResponse?.registerChatMsgResult
                    if (result?.status != "1") {
                        val msg = result?.msg.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.operation_failed)
                        Utils.showBasicDialog(this@ChatActivity, getString(R.string.attention), msg) {}
                        return
                    }
                    // The field is cleared only after success, so text that failed to send stays
                    // for a retry.
                    binding.edtMessage.setText("")
                    // The local copy takes the login name and the device clock as HH:mm (for
                    // example 14:05), not a time from the server.
                    insertMessage(ChatModel().apply {
                        dsUsuario = login.nome
                        dsMsg = text
                        hrMsg = SimpleDateFormat("HH:mm", Locale.US).format(Date())
                    })
                }
            })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
