/*
 * Lets the user create or edit a favourite address, then sends it to the server. onCreate reads
 * the launch extras: when "type" is "new" the form starts blank, otherwise it is filled from
 * extras for an existing favourite. Tapping the address field opens AddressActivity, and the
 * picked result comes back through onActivityResult into the shared addressModel. Saving copies
 * the form into that model, checks the required fields (the number rule comes from remote config)
 * and posts a request built by saveFavoriteRequest. Only a reply whose status is not "0" sets a
 * result and closes the screen.
 */
package net.midemex.ui.addFavoriteEdit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityAddressEditBinding
import net.midemex.model.AddressModel
import net.midemex.model.GenericModel
import net.midemex.model.LoginModel
import net.midemex.network.RetrofitGenerator
import net.midemex.request.generic.RequestGenericEnvelope
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.ConfigService
import net.midemex.ui.address.AddressActivity
import net.midemex.util.Constants
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddFavoriteActivity : AppCompatActivity(), AddFavoriteMvpView {
    private lateinit var dataManager: DataManager
    lateinit var binding: ActivityAddressEditBinding
    /**
     * Attached in onCreate; nothing else in this class calls it.
     */
    private lateinit var mAddFavoritePresenter: AddFavoritePresenter<AddFavoriteMvpView>
    private lateinit var configService: ConfigService
    /**
     * Stays empty for a new favourite. In edit mode it holds the id of the favourite being changed
     * and is sent with the request.
     */
    var idFavorite: String = ""

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is drawn under the system bars, so the insets listener below has to move the app
        // bar and button back out of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityAddressEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService
        mAddFavoritePresenter = AddFavoritePresenter(dataManager)
        mAddFavoritePresenter.onAttach(this)
        val type = this.intent.getStringExtra("type")
        addressModel = AddressModel("favorite")
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.title = getString(R.string.add_favorites)
        }
        binding.checkbox.visibility = View.GONE
        binding.layoutNickname.visibility = View.VISIBLE
        // Any other value, null included, counts as edit mode.
        if (type == "new") {
            binding.btnDefineAddress.text = resources.getString(R.string.add)
        } else {
            actionBar?.title = getString(R.string.edit_address)
            binding.btnDefineAddress.text = resources.getString(R.string.edit)
            // Edit launches must carry an "id" extra, or the !! throws here and onCreate fails.
            idFavorite = intent.getStringExtra("id")!!
            addressModel.place = intent.getStringExtra("place")
            addressModel.number = intent.getStringExtra("number")
            addressModel.completeAddress = intent.getStringExtra("completeAddress")
            // A missing coordinate becomes 0.0.
            addressModel.lat = intent.getDoubleExtra("lat", 0.0)
            addressModel.lng = intent.getDoubleExtra("lng", 0.0)
            addressModel.nickname = intent.getStringExtra("nickname")
            addressModel.reference = intent.getStringExtra("reference")
        }
        binding.btnDefineAddress.setOnClickListener { saveAddress() }
        binding.formAddressLayout.setOnClickListener { openAddressModal() }
        binding.formAddress.setOnClickListener { openAddressModal() }
        // Only the key-up of Enter saves, so one press sends one request; returning true consumes
        // it, and returning false lets other keys type normally.
        binding.formNickname.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                saveAddress()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // Pads the app bar by the status bar height and lifts the save button above the navigation
        // bar. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) {_, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.appbar.setPadding(binding.appbar.paddingLeft, systemBarsInsets.top, binding.appbar.paddingRight, binding.appbar.paddingBottom)
            val paramsButton = binding.btnDefineAddress.layoutParams as ViewGroup.MarginLayoutParams
            paramsButton.bottomMargin = systemBarsInsets.bottom
            binding.btnDefineAddress.layoutParams = paramsButton
            insets
        }
        this.setFields()
    }

    private fun openAddressModal() {
        val myIntent = Intent(this, AddressActivity::class.java)
        // Passes the model's type, which onCreate set to "favorite".
        myIntent.putExtra("type", addressModel.type)
        startActivityForResult(myIntent, Constants.REQUEST_ADDRESS_CODE)
    }

    private fun setFields() {
        // The launch returns at once and the text is written later on the main thread, because
        // widgets can only be touched there.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                binding.formAddress.setText(addressModel.place)
                binding.formNumber.setText(addressModel.number)
                binding.formReference.setText(addressModel.reference)
                binding.formNickname.setText(addressModel.nickname)
            }
        }
    }

    private fun saveAddress() {
        addressModel.number = binding.formNumber.text.toString()
        addressModel.reference = binding.formReference.text.toString()
        addressModel.nickname = binding.formNickname.text.toString()
        // Joins place and number, so "Rua A" and "12" give "Rua A, 12", and an empty number gives
        // "Rua A".
        addressModel.completeAddress = addressModel.place + if (addressModel.number != "") ", " + addressModel.number else ""
        this.checkFields()
    }

    private fun checkFields() {
        // Every check runs even after one fails, so all empty fields show their errors together.
        var canContinue = true
        if (binding.formAddress.text.toString().isEmpty()) {
            binding.formAddress.error = getString(R.string.field_required)
            canContinue = false
        }
        // The number defaults to required when the origin setting is absent.
        var requiredNumberStart = true
        val requiredNumberOriginAddress = configService.getConfigWithName("numero_obrigatorio_origem")
        if (requiredNumberOriginAddress != null) {
            // toBoolean is true only for "true" in any letter case, so any other stored value
            // turns the requirement off.
            requiredNumberStart = requiredNumberOriginAddress.toBoolean()
        }
        var requiredNumberEnd = false
        val requiredNumberEndAddress = configService.getConfigWithName("numero_obrigatorio_destino")
        if (requiredNumberEndAddress != null) {
            requiredNumberEnd = requiredNumberEndAddress.toBoolean()
        }
        // The number is required if either setting is on. For example, origin "false" with no
        // destination setting means the number is optional.
        val requiredNumber = requiredNumberStart || requiredNumberEnd
        if (requiredNumber && binding.formNumber.text.toString().isEmpty()) {
            binding.formNumber.error = getString(R.string.field_required)
            canContinue = false
        }
        if (binding.formNickname.text.toString().isEmpty()) {
            binding.formNickname.error = getString(R.string.field_required)
            canContinue = false
        }
        if (canContinue) {
            this.addFavorite()
        }
    }

    private fun addFavorite() {
        val requestModel = saveFavoriteRequest(dataManager.loginModel, this.idFavorite, addressModel)
        RetrofitGenerator.getBaseInterfaceApi().requestWS(requestModel).enqueue(object :
            Callback<GenericResponseEnvelope> {
            override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                // A null body, as on an HTTP error status, leaves the screen open with no message.
                val resp = response.body()
                if (resp != null) {
                    val validateData = resp.body.saveFavoriteResponse.saveFavoriteResult
                    // A "0" status shows the server's message and keeps the form open for
                    // correction.
                    if (validateData.status == "0") {
                        Utils.showBasicDialog(this@AddFavoriteActivity, getString(R.string.attention), validateData.msg) {}
                    } else {
                        Toast.makeText(this@AddFavoriteActivity, resources.getString(R.string.favorite_success), Toast.LENGTH_SHORT).show()
                        // Tells the opener that a favourite was saved, so it can react before this
                        // screen closes.
                        setResult(Constants.RESULT_ADDRESS_CODE, Intent())
                        finish()
                    }

                }
            }
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                // A network failure is only logged. The user sees nothing and the form stays.
                Log.e("GET_FAVORITES", t.stackTrace.contentDeepToString())
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Going back through the toolbar closes the screen without setting a result.
        if (item.itemId == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("TAG_FAV", "$requestCode $resultCode")
        // Any result code is accepted as long as extras came back. A cancelled pick that returns
        // no Intent changes nothing.
        if (requestCode == Constants.REQUEST_ADDRESS_CODE && data != null) {
            addressModel.completeAddress = data.getStringExtra("completeAddress")
            // The returned coordinates use "latitude" and "longitude" keys, unlike the "lat" and
            // "lng" keys read at launch.
            addressModel.lat = data.getDoubleExtra("latitude", 0.0)
            addressModel.lng = data.getDoubleExtra("longitude", 0.0)
            // A picked address of the form "place, number" is split into its parts
            if (addressModel.completeAddress.indexOf(", ") > -1) {
                // Split on the same ", " that was found, so at least two parts result; a comma
                // without a following space takes the place and number extras below. Only the
                // first two parts are kept, so "A, 12, B" stores place "A" and number "12".
                val address = addressModel.completeAddress.split(", ")
                addressModel.place = address[0]
                addressModel.number = address[1]
            } else {
                addressModel.place = data.getStringExtra("place")
                addressModel.number = data.getStringExtra("addressNumber")
            }
            // Pushes the new place and number into the form. Number, reference and nickname are
            // also rewritten from the model, which saveAddress last filled.
            setFields()
        }
    }
    /**
     * Assigned early in onCreate, before any listener or setFields can read it. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var addressModel: AddressModel
}

/**
 * SalvarPessoaCorridaFavorito of [addressModel] with its nickname, as [userData]'s favourite
 * [idFavorite] (empty for a new one); the address form saves a ticked favourite with it too.
 */
internal fun saveFavoriteRequest(userData: LoginModel, idFavorite: String, addressModel: AddressModel): RequestGenericEnvelope {
    // Only origin fields carry address data. The phone, passenger, destination and payment keys
    // are sent as empty strings.
    val postData = mapOf(
        "cdPessoaUsuario" to userData.id,
        "dsUsuario" to userData.email,
        "cdTipoOrigem" to 6,
        "cdPessoaCorridaFavorito" to idFavorite,
        "nrLatitudeOrigem" to addressModel.lat ,
        "nrLongitudeOrigem" to addressModel.lng,
        "dsLogradouroOrigem" to addressModel.place,
        "dsNumeroOrigem" to addressModel.number,
        "nrCepOrigem" to addressModel.zipCode,
        "dsReferenciaOrigem" to addressModel.reference,
        "dsApelido" to addressModel.nickname,
        "cdPaisTelefone" to "",
        "nrTelefone" to "",
        "dsNomePassageiro" to "",
        "dsLogradouroDestino" to "",
        "cdFormaPagamento" to "",
        "nrCepDestino" to "",
    )
    // GenericModel wraps the map into the envelope that requestWS posts.
    return GenericModel().salvarPessoaCorridaFavorito(postData)
}
