/*
 * Integer-status counterpart of the login check: status 0 shows the server's message and logs out,
 * and any other status connects to XMPP. The JID's user part is idJabber, and the user id passed
 * along is idUsuarioTemp as text. A failed call is only logged, and a null body is ignored.
 */
package net.midemex.service

import android.app.Activity
import android.util.Log
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.helpers.MenuHelper
import net.midemex.util.Utils
import net.midemex.wsAppPassageiro.response.ResponseUsuarioLogin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyLoginDataV2Callback(
    private val activity: Activity,
    private val userService: UserService,
    private val menuHelper: MenuHelper
) : Callback<ResponseUsuarioLogin> {
    override fun onFailure(call: Call<ResponseUsuarioLogin>, t: Throwable) {
        Log.e("sendLogin", t.message.toString())
    }

    override fun onResponse(call: Call<ResponseUsuarioLogin>, response: Response<ResponseUsuarioLogin>) {
        val login = response.body()
        if (login != null) {
            if (login.status == 0) {
                val title = activity.getString(R.string.attention)
                val message = login.msg
                // The empty lambda gives the dialog no follow-up action, so the logout below is
                // called directly here rather than from the dialog.
                Utils.showBasicDialog(activity, title, message) {}
                val dataManager = (activity.application as MvpApp).dataManager
                userService.logout(dataManager, menuHelper)
            } else {
                val jid = "${login.idJabber}@xmpp.app.example/8.51"
                // idUsuarioTemp goes through toString, so a null value would be passed as the text
                // "null".
                userService.connectXmpp(activity, jid, login.idUsuarioTemp.toString())
            }
        }
    }
}
