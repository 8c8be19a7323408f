/*
 * Runs a background service that reads XMPP credentials from its start intent, connects the shared
 * MyXMPP client once, and rebroadcasts each incoming chat message inside the app. When a message
 * body contains both <msg> and <ce>1</ce>, its ref value is sent back to the sender through the
 * same client. onDestroy disconnects and clears the started flag, so a later start command can
 * connect again.
 */
package net.midemex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import net.midemex.util.Constants;

public class ConnectXmpp extends Service {

    private static final String TAG = "ConnectXmppService";

    private String userJid;
    private String password;
    private String domain;
    private String host;
    private int port;

    private MyXMPP xmpp;

    /**
     * Stays true from the first startXmpp until onDestroy, so later start commands overwrite the
     * fields but neither re-init nor reconnect.
     */
    private boolean isStarted = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        xmpp = MyXMPP.getInstance();
        Log.i(TAG, "Service created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart can deliver a null intent; with no credentials to read, the service
        // stays alive without connecting.
        if (intent == null)
            return START_STICKY;

        userJid = intent.getStringExtra("jid");
        password = intent.getStringExtra("password");
        domain = intent.getStringExtra("domain");
        host = intent.getStringExtra("host");
        port = intent.getIntExtra("port", 5222);

        startXmpp();

        return START_STICKY; // REINICIA AUTOMATICAMENTE SE FOR MORTO
    }

    private void startXmpp() {
        Log.i(TAG, "userJid: " + userJid);
        if (isStarted) {
            Log.i(TAG, "XMPP already running.");
            return;
        }

        String usernameOnly = extractUsernameFromJid(userJid);

        xmpp.init(usernameOnly, password, domain, host, port);

        // Quando receber mensagem
        xmpp.setOnMessageListener((from, body) -> {
            Intent i = new Intent(Constants.LOCATION_RECEIVER);
            i.putExtra("from", from);
            i.putExtra("message", body);
            // Limits the broadcast to receivers in this app's own package.
            i.setPackage(getPackageName());
            sendBroadcast(i);

            // Extrair o <ref> da mensagem
            // <msg><ref>49017085130270156</ref><ce>1</ce></msg>
            if (body.contains("<msg>") && body.contains("<ce>1</ce>")) {
                // For "<msg><ref>49017085130270156</ref><ce>1</ce></msg>", the text before
                // "</ref>" is "<msg><ref>49017085130270156", and removing the prefix leaves
                // "49017085130270156".
                String ref = body.split("</ref>")[0].replace("<msg><ref>", "");
                xmpp.sendMessage(from, ref);
            }
        });

        // inicia a conexão
        xmpp.connect();

        isStarted = true;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Service destroyed. Disconnecting XMPP...");
        xmpp.disconnect();
        isStarted = false;
        super.onDestroy();
    }

    /**
     * Keeps the part before the first '@', so "user@host" gives "user"; a jid without '@' is
     * returned unchanged.
     */
    private String extractUsernameFromJid(String jid) {
        if (jid.contains("@")) {
            return jid.split("@")[0];
        }
        return jid;
    }
}
