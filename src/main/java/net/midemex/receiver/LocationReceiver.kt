/*
 * Routes incoming broadcasts by action to screens held as single instances: location and activity
 * updates, push messages, new-chat notices and Jabber IDs go to the main screen, and chat messages
 * go to the open chat screen. The "message" extra is read as Serializable or String depending on
 * the action. Each branch fetches the instance through getInstance() inside a try, so a broadcast
 * that arrives while the target is unavailable is dropped instead of crashing the receiver.
 */
package net.midemex.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlin.UninitializedPropertyAccessException
import net.midemex.model.ChatModel
import net.midemex.ui.chat.ChatActivity
import net.midemex.ui.main.MainActivity
import net.midemex.util.Constants

class LocationReceiver : BroadcastReceiver() {

    /**
     * Tag used for every Log.d call in this receiver.
     */
    private val TAG = "TAG_LOCATION_RECEIVER"

    override fun onReceive(context: Context, intent: Intent) {

        when(intent.action){
            // The catch here is the general Exception, so a missing "message" extra (the !! below)
            // or a failing getInstance() is logged and the broadcast is ignored.
            Constants.PUSH_MESSAGE_RECEIVER -> {
                Log.d(TAG, "LocationReceiver: ${intent.action}")
                try{
                    MainActivity.getInstance().apply {
                        val message = intent.getSerializableExtra("message")!!
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        receivedMessage(message)
                    }
                }catch(e : Exception){
                    Log.d(TAG, e.message.toString())
                }
            }
            Constants.LOCATION_RECEIVER -> {

                try{
                    MainActivity.getInstance().apply {
                        val message = intent.getStringExtra("message")!!
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // indexOf returns -1 when "<msg>" is absent. A payload such as
                        // "<msg>...</msg>" is handed over as activities XML, and any other text is
                        // treated as a marker update.
                        if(message.indexOf("<msg>") > -1)
                            activitiesXML(message)
                        else
                            updateMarker(message)
                    }
                }
                catch(e : UninitializedPropertyAccessException){}
            }
            Constants.CHAT_MESSAGE_RECEIVER -> {
                try{
                    // The extra is cast to ChatModel before the chat screen is looked up. Only
                    // UninitializedPropertyAccessException is caught in this branch.
                    val message = intent.getSerializableExtra("message") as ChatModel

                    ChatActivity.getInstance().apply {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        insertMessage(message)
                    }
                }
                catch(e : UninitializedPropertyAccessException){}
            }
            Constants.NEW_CHAT_MESSAGE_RECEIVER -> {
                try{
                    val message = intent.getSerializableExtra("message") as ChatModel

                    MainActivity.getInstance().apply {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        newChatMessage(message)
                    }
                }
                catch(e : Exception){
                    Log.d(TAG, e.message.toString())
                }
            }
            Constants.JABBER_ID_RECEIVER -> {
                try{
                    MainActivity.getInstance().apply {
                        val jabberId = intent.getStringExtra("jabberId")
                        // A broadcast without a "jabberId" extra registers nothing.
                        if(jabberId != null){
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            registerJabberId(jabberId)
                        }
                    }
                }catch (e : UninitializedPropertyAccessException){

                }
            }
        }

    }
}
