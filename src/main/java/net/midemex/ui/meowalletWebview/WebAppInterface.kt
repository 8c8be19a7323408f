/*
 * Exposes one method to page JavaScript as the "Android" object. It returns the five card fields
 * to the activity's caller and closes the activity, but only while the WebView is on the card
 * page's origin.
 */
package net.midemex.ui.meowalletWebview

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import net.midemex.util.Constants

class WebAppInterface(var activity: MeowalletWebview) {

    @JavascriptInterface
    fun sendCardData(number: String, name: String, vcode: String, valdate: String, nif: String ) {
        // Called on the WebView's bridge thread; if the current page is not the card origin, the
        // call does nothing and the activity stays open.
        if (!isCardPageOrigin(activity.pageUrl)) {
            return
        }
        val intent = Intent()

        intent.putExtra(MeowalletWebview.EXTRA_RESULT_NUMBER, number)
        intent.putExtra(MeowalletWebview.EXTRA_RESULT_NAME, name)
        intent.putExtra(MeowalletWebview.EXTRA_RESULT_VCODE, vcode)
        intent.putExtra(MeowalletWebview.EXTRA_RESULT_VALDATE, valdate)
        intent.putExtra(MeowalletWebview.EXTRA_RESULT_NIF, nif)

        activity.setResult(Constants.RESULT_WEBVIEW_MEOWALLET_CARD_ADD_CODE, intent)
        activity.finish()
    }

    /**
     * Compares only scheme, host and port, not path. CARD_PAGE_URL has no port, so getPort is -1,
     * and a page with an explicit :443 fails. An empty pageUrl has a null scheme and also fails.
     */
    private fun isCardPageOrigin(url: String): Boolean {
        val page = Uri.parse(url)
        val card = Uri.parse(MeowalletWebview.CARD_PAGE_URL)
        return card.scheme.equals(page.scheme, ignoreCase = true) &&
                card.host.equals(page.host, ignoreCase = true) &&
                card.port == page.port
    }
}
