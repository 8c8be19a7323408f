/*
 * Manages one process-wide XMPP client connection through Smack. init stores the credentials and
 * builds a connection that requires TLS, connect logs in, sendMessage sends chat text, and
 * incoming chat messages go to one registered listener. Connect, login, retries, sends and
 * disconnects all run as tasks on a single worker thread, so they execute one at a time in the
 * order they were queued. A connection closed on error, or a failed connect or login, queues a
 * retry that waits three seconds on that worker and then queues connect again. init must come
 * before connect, which throws otherwise.
 */
package net.midemex.service;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * =======================================
 * Singleton Thread-Safe XMPP MANAGER
 * =======================================
 */
public class MyXMPP {

    private static final String TAG = "MyXMPP";

    /** LISTENERS */
    private ConnectionListener connectionListener;
    /**
     * Receives the sender address and body text of each chat message that arrives on the current
     * connection.
     */
    public interface ChatMessageListener {
        void onMessageReceived(String from, String body);
    }

    private ChatMessageListener messageListener;

    /** CREDENCIAIS */
    private String username;
    private String password;
    private String domain;
    private String host;
    private int port = 5222;

    /** CONTROLES */
    private volatile boolean isInitialized = false;

    /** CONEXÃO */
    private volatile boolean isConnecting = false;

    private XMPPTCPConnection connection;
    /**
     * Single worker thread whose FIFO order keeps connect, retry delays, sends and disconnects
     * from overlapping one another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** SINGLETON */
    private static MyXMPP instance;
    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized MyXMPP getInstance() {
        if (instance == null) {
            instance = new MyXMPP();
        }
        return instance;
    }

    private MyXMPP() {}


    /** THREAD-SAFE LOCK */
    private final Object lock = new Object();


    /** ---------------------------------------
     *  🔧 INIT
     * --------------------------------------- */
    public void init(String username, String password, String domain, String host, int port) {
        // Every call replaces the credentials and builds a new connection object; the old one is
        // disconnected on the worker.
        this.username = username;
        this.password = password;
        this.domain = domain;
        this.host = host;
        this.port = port;
        this.isInitialized = true;

        buildConnection();
    }


    /** ---------------------------------------
     *  🔧 CONSTRUIR CONEXÃO
     * --------------------------------------- */
    private void buildConnection() {

        // Connect and disconnect tasks hold the same lock, so the connection field is not swapped
        // while one of them is using it.
        synchronized (lock) {

            final XMPPTCPConnection previous = connection;
            if (previous != null) {
                // The old connection is closed later on the worker rather than here, so init
                // returns without waiting for the socket to close.
                executor.execute(previous::disconnect);
            }

            XMPPTCPConnectionConfiguration.Builder builder =
                    XMPPTCPConnectionConfiguration.builder();

            // Credentials go into the configuration only when the password is non-empty; the
            // password must not be null at this point.
            if (!this.password.equals("")) {
                builder.setUsernameAndPassword(this.username.split("@")[0], password);
            }

            // With SecurityMode.required, Smack does not continue the connection if the server
            // does not offer TLS.
            builder.setServiceName(domain)
                    .setHost(host)
                    .setPort(port)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    .setResource("8.51")
                    .setDebuggerEnabled(false);

            connection = new XMPPTCPConnection(builder.build());


            /** Listeners */
            connection.addConnectionListener(new ConnectionListener() {

                @Override
                public void connected(XMPPConnection xmppConnection) {
                    Log.i(TAG, "Connected");
                }

                @Override
                public void authenticated(XMPPConnection xmppConnection, boolean b) {
                    Log.i(TAG, "Authenticated");
                }

                @Override
                public void connectionClosed() {
                    Log.w(TAG, "Connection closed");
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    Log.e(TAG, "Connection closed on error: " + e.getMessage());
                    // Only a close on error schedules a retry; a normal close through disconnect
                    // does not reconnect.
                    reconnect();
                }

                @Override
                public void reconnectionSuccessful() {
                    Log.i(TAG, "Reconnected");
                }

                @Override
                public void reconnectingIn(int i) {
                }

                @Override
                public void reconnectionFailed(Exception e) {
                }
            });

            // Listeners are registered on each newly built connection, because registrations made
            // on the previous connection stay with that object.
            setupIncomingMessages();
        }
    }

    /**
     * ---------------------------------------
     * MENSAGENS RECEBIDAS
     * ---------------------------------------
     */
    private void setupIncomingMessages() {
        ChatManager.getInstanceFor(connection)
                .addChatListener((chat, createdLocally) -> {
                    // Every chat, whether a peer starts it or createChat in sendMessage does, gets
                    // a listener that forwards to messageListener. The listener is read when a
                    // message arrives, so it can be set after init.
                    chat.addMessageListener((c, message) -> {
                        if (messageListener != null) {
                            messageListener.onMessageReceived(message.getFrom(), message.getBody());
                        }
                    });
                });
    }

    /**
     * --------------------------------------
     * CONECTAR
     * --------------------------------------
     */
    public void connect() {

        // isInitialized becomes true on the first init and is never reset.
        if (!isInitialized) {
            throw new IllegalStateException("MyXMPP not initialized. Call init() first.");
        }

        executor.execute(() -> {

            synchronized (lock) {

                // Skips the connect when a session is already logged in, so queued retries do not
                // open duplicate connections; a socket left connected by a failed login only logs in.
                if (connection.isAuthenticated() || isConnecting) {
                    Log.i(TAG, "Already connected or connecting");
                    return;
                }

                try {
                    isConnecting = true;

                    Log.i(TAG, "Connecting to XMPP...");
                    if (!connection.isConnected()) {
                        connection.connect();
                    }

                    Log.i(TAG, "Logging in...");
                    // Logs in with the username's part before any '@', as the configuration above.
                    connection.login(this.username.split("@")[0], this.password);

                    Log.i(TAG, "XMPP CONNECTED + AUTHENTICATED");
                    isConnecting = false;
                } catch (Exception e) {
                    // The flag is cleared before the retry is scheduled, so the queued connect is
                    // not skipped as already connecting.
                    isConnecting = false;
                    Log.e(TAG, "Connection error: " + e.getMessage());
                    reconnect();
                }
            }
        });
    }

    /** ---------------------------------------
     *  🔁 RECONEXÃO AUTOMÁTICA
     * --------------------------------------- */
    private void reconnect() {
        // The sleep runs on the worker itself, so nothing else queued runs during the 3-second
        // pause. connect then queues a fresh attempt behind any tasks added in the meantime.
        executor.execute(() -> {
            try {
                Log.i(TAG, "Reconnecting in 3 seconds...");
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }

            connect(); // retoma automaticamente
        });
    }

    /** ---------------------------------------
     *  ✉️ ENVIAR MENSAGEM (QUEUE / THREAD SAFE)
     * --------------------------------------- */
    public void sendMessage(String to, String xmppMessage) {

        executor.execute(() -> {
            try {
                // A message sent while not logged in is logged and dropped, not kept for later.
                if (!connection.isAuthenticated()) {
                    Log.e(TAG, "Cannot send message: not authenticated");
                    return;
                }

                // A new Chat is created for each send with no listener of its own; the chat
                // listener from setupIncomingMessages is notified of it and attaches the
                // forwarding listener.
                Chat chat = ChatManager.getInstanceFor(connection).createChat(to, null);
                chat.sendMessage(xmppMessage);

            } catch (Exception e) {
                Log.e(TAG, "sendMessage() error: " + e.getMessage());
            }
        });
    }

    /** ---------------------------------------
     *  🔌 DESCONECTAR
     * --------------------------------------- */
    public void disconnect() {
        // Queued like the other tasks, so the disconnect happens only after all earlier queued
        // work, including any pending retry delay.
        executor.execute(() -> {

            synchronized (lock) {
                try {
                    // Skipped when no connection has been built yet or the socket is already
                    // closed.
                    if (connection != null && connection.isConnected()) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "disconnect() error: " + e.getMessage());
                }
            }
        });
    }

    // listener
    public void setOnMessageListener(ChatMessageListener listener){
        // Replaces any earlier listener; only one is kept.
        this.messageListener = listener;
    }

}
