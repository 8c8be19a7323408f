/*
 * Checks a stored login against the server's login reply. A status of "0" shows the server's
 * message in a dialog and logs the user out through the app-wide dataManager. Any other status
 * connects to XMPP with a JID built from aux and passes the returned id along. A failed call is
 * only logged, and a null body is ignored.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.helpers.MenuHelper
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.util.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyLoginDataCallback (
    private val activity: Activity,
    private val userService: UserService,
    private val menuHelper: MenuHelper
) : Callback<GenericResponseEnvelope> {

    override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
        Log.e("sendLogin", t.message.toString())
    }

    override fun onResponse(
        call: Call<GenericResponseEnvelope>,
        loginResponse: Response<GenericResponseEnvelope>
    ) {
        val envelope = loginResponse.body()
        if (envelope != null) {
            val loginResult = envelope.body.loginResponse.loginResult
            if (loginResult.status == "0") {
                val title = activity.getString(R.string.attention)
                val message = loginResult.msg
                Utils.showBasicDialog(activity, title, message) {}

                // The data manager is read from the application object, so this cast only succeeds
                // when the application is an MvpApp.
                val dataManager = (activity.application as MvpApp).dataManager
                userService.logout(dataManager, menuHelper)
            } else {
                val id = loginResult.id
                val aux = loginResult.aux
                // The JID's user part is aux, followed by a fixed host and resource; a null aux
                // becomes the text "null" there.
                val jid = "$aux@xmpp.app.example/8.51"
                userService.connectXmpp(activity, jid, id!!)
            }
        }
    }
}
