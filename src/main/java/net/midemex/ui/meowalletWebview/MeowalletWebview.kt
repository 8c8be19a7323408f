/*
 * Hosts a web page for either a wallet flow or, when the add-card extra is set, a fixed card page.
 * The page hands card data back to the caller through a JavaScript bridge. The WebViewClient
 * records the current URL in pageUrl and flips closeLoading when a page should be revealed. It
 * sets closePage and success when a "/Mensagem" URL is reached, and onPageFinished acts on those
 * flags. pageUrl is shared with WebAppInterface, which checks it before returning card fields.
 */
package net.midemex.ui.meowalletWebview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import net.midemex.R
import net.midemex.databinding.ActivityIframeCardBinding
import net.midemex.util.Constants

class MeowalletWebview: AppCompatActivity() {

    val TAG = "TAG_WEBVIEW"

    lateinit var binding: ActivityIframeCardBinding

    var handler: Handler = Handler()
    /**
     * Once true it stays true, so every later finished page hides progressBar and shows the
     * WebView.
     */
    var closeLoading = false
    /**
     * Set only for "/Mensagem" URLs; success then holds whether that URL carried "status=1", and
     * both are read when the page finishes.
     */
    var closePage = false
    var success = false

    /**
     * Marked volatile because WebAppInterface reads it from the JavaScript bridge thread, while
     * the WebViewClient writes it on the UI thread.
     */
    @Volatile
    var pageUrl: String = ""

    companion object{
        /**
         * Also used by WebAppInterface as the only origin allowed to return card data.
         */
        const val CARD_PAGE_URL                 = "https://portal.cabservice.example/MeoWalletCardSecurePage/"
        const val EXTRA_URL                     = "url"
        const val EXTRA_NR_WALLET               = "nrWallet"
        const val EXTRA_ST_SUCESSO              = "stSucesso"
        const val EXTRA_ADD_CARD                = "addcard"
        const val EXTRA_RESULT_NUMBER           = "number"
        const val EXTRA_RESULT_NAME             = "name"
        const val EXTRA_RESULT_VCODE            = "vcode"
        const val EXTRA_RESULT_VALDATE          = "valdate"
        const val EXTRA_RESULT_NIF              = "nif"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityIframeCardBinding.inflate(layoutInflater , null, false)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Ajusta o padding conforme os insets do sistema
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Ajusta o padding do AppBar
            binding.appbar.setPadding(
                binding.appbar.paddingLeft,
                systemBars.top,  // Adiciona padding para a status bar
                binding.appbar.paddingRight,
                binding.appbar.paddingBottom
            )

            // Ajusta o padding do WebView conforme a navigation bar
            binding.webview.setPadding(
                binding.webview.paddingLeft,
                binding.webview.paddingTop,
                binding.webview.paddingRight,
                systemBars.bottom  // Adiciona padding para a navigation bar
            )


            insets
        }

        // The launching intent must carry extras; without any, the !! throws and the activity
        // fails in onCreate.
        val bundle = intent.extras!!
        var url = bundle.getString(EXTRA_URL) ?: ""
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again; a'b becomes a\'b.
        val nrWallet = bundle.getString(EXTRA_NR_WALLET) ?: ""
        // Escapa o valor para uso dentro de uma string JavaScript entre plicas
        val jsNrWallet = nrWallet.replace("\\", "\\\\").replace("'", "\\'")
        val addCard = bundle.getBoolean(EXTRA_ADD_CARD, false)

        // Add-card mode ignores any passed URL and always opens CARD_PAGE_URL.
        if(addCard){
            supportActionBar?.title = getString(R.string.credit_card)
            url = CARD_PAGE_URL

        }

        binding.webview.apply {
            // History and cache are cleared and caching is disabled, so each launch fetches the
            // page fresh.
            clearHistory()
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    pageUrl = url ?: ""
                    super.onPageStarted(view, url, favicon)
                }

                // Every navigation is loaded in this same WebView; returning true stops the
                // default handling, so no external app opens the link.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if(url.contains("/Mensagem")){
                        success = url.contains("status=1")
                        closePage = true
                    }else{
                        closeLoading = true
                    }

                    // Matched in lowercase, so "CardSecure" and "cardsecure" both reveal the
                    // WebView.
                    val lowerUrl = url.lowercase()

                        if(lowerUrl.contains("cardsecure")) {
                            closeLoading = true
                        }
                    binding.webview.loadUrl(url)

                    return true
                }

                override fun onPageFinished(view: WebView?, url: String) {
                    super.onPageFinished(view, url)
                    pageUrl = url
                    val lowerUrl = url.lowercase()
                    // On the card page, the wallet number, the button colours and the NIF toggle
                    // are pushed into the page, and field preparation is deferred 1500 ms inside
                    // the page.
                    if(lowerUrl.contains("cardsecure")){
                        closeLoading = true

                        // getColor gives ARGB, so opaque 0xFF3366CC becomes "ff3366cc", and
                        // drop(2) strips the alpha to give "3366cc".
                        val hexBtnBackgroundColor = Integer.toHexString(getColor(R.color.colorPrimary)).drop(2)
                        val hexBtnTextColor = Integer.toHexString(getColor(R.color.textPrimaryColor)).drop(2)

                        view?.evaluateJavascript("javascript:init('$jsNrWallet', false)") { }
                        view?.evaluateJavascript("javascript:setButtonColor('#${hexBtnBackgroundColor}', '#${hexBtnTextColor}')") { }
                        view?.evaluateJavascript("javascript:setTimeout(()=>{prepareFields()}, 1500)"){ }
                        view?.evaluateJavascript("javascript:toggleNif(true)"){ }
                    }

                    if(closeLoading) {
                        binding.progressBar.visibility = View.GONE
                        binding.webview.visibility = View.VISIBLE
                    }
                    if(closePage){
                        // Waits 400 * 5 + 500 = 2500 ms after the message page finishes, then
                        // returns RESULT_WEBVIEW_MEOWALLET_CODE with the success flag.
                        this@MeowalletWebview.handler.postDelayed({
                            val intent = Intent()
                            setResult(Constants.RESULT_WEBVIEW_MEOWALLET_CODE, intent)
                            intent.putExtra(EXTRA_ST_SUCESSO, success)
                            finish()
                        }, 400 * 5 + 500)
                    }
                }

            }
            // The client, JavaScript and the "Android" bridge are all set before loadUrl, so the
            // first page load already goes through them.
            settings.javaScriptEnabled = true
            val jsInterface = WebAppInterface(this@MeowalletWebview)
            addJavascriptInterface(jsInterface, "Android")
            loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Leaving by the up button sets no result here.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
