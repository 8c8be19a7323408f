/*
 * Shows a card payment page in a WebView and closes itself when navigation reaches certain
 * addresses. onCreate takes the page address from configService, appends the logged-in user's id
 * and a filial parameter, and loads it with JavaScript enabled. shouldOverrideUrlLoading sets
 * flags as each address is requested, and onPageFinished acts on them: it reveals the WebView, or
 * it returns RESULT_IFRAME_CODE and finishes.
 */
package net.midemex.ui.iframeCard

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityIframeCardBinding
import net.midemex.util.Constants

class IframeCard : AppCompatActivity() {

    val TAG = "TAG_IFRAME_CARD"

    lateinit var binding: ActivityIframeCardBinding

    var success = false
    /**
     * Set on the cancel, confirm or callback address, but only acted on in the next
     * onPageFinished. The page that triggered it therefore finishes loading before the activity
     * closes.
     */
    var closePage = false
    /**
     * Once true it stays true, so every later page finish keeps the progress bar hidden and the
     * WebView shown.
     */
    var closeLoading = false

    private lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding=ActivityIframeCardBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)


        dataManager = (application as MvpApp).dataManager
        val configService = (application as MvpApp).configService
        val dataLogin = dataManager.loginModel

        // When the config entry is missing, the lookup gives null and the fixed portal address is
        // used instead.
        var url = configService.getConfigWithName("url_my_pos")
            ?: "https://portal.ridehub.example/suporte/php/MyPos/index_api.php"

        binding.webview.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                if (closeLoading){
                    binding.progressBar.visibility = View.GONE
                    binding.webview.visibility = View.VISIBLE
                }

                if (closePage){
                    val returnIntent = Intent()
                    setResult(Constants.RESULT_IFRAME_CODE, returnIntent)
                    finish()
                }
            }

            // Loads each URL itself in this same WebView and returns true, so navigation never
            // hands off to another app. Addresses matching none of the cases still load, with no
            // flag changed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(TAG, url!!)

                when(url){
                    "https://mypos.eu/vmp/checkout/pmnt" -> closeLoading = true
                    "https://mypos.eu/vmp/checkout/userCancel" -> {
                        closePage = true
                    }
                    "https://mypos.eu/vmp/checkout/userOk" -> {
                        closePage = true
                    }
                    "https://mypos.eu/vmp/checkout/pmnt/paymentSuccess" -> {
                        success = true
                    }
                    "http://portal.ridehub.example/suporte/handler/interacao/MyPosCallBack.ashx" -> {
                        closePage = true
                    }
                }

                view?.loadUrl(url)
                return true
            }
        }

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.loadUrl("$url?id=${dataLogin.id}&filial=202")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // Finishes without calling setResult, so the caller receives the default canceled
            // result rather than RESULT_IFRAME_CODE.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
