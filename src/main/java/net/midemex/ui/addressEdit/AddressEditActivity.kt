/*
 * Lets the user edit either the origin or the destination address, which are taken from the
 * application object, then returns it to the caller. onCreate picks the model by the "type" extra
 * and fills the form from it. Tapping the address field opens AddressActivity, and its result
 * rewrites the model's place, number and coordinates before the form is refilled. The define
 * button runs checkFields, which calls saveAddress only when every required field is filled.
 * saveAddress copies the form into the model, may send a favourite-save request, and sends the
 * address back as an activity result.
 */
package net.midemex.ui.addressEdit

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityAddressEditBinding
import net.midemex.model.AddressModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.ConfigService
import net.midemex.ui.addFavoriteEdit.saveFavoriteRequest
import net.midemex.ui.address.AddressActivity
import net.midemex.util.Constants
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressEditActivity : AppCompatActivity(), AddressEditMvpView {
    lateinit var binding: ActivityAddressEditBinding
    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService

    private lateinit var mAddressEditPresenter: AddressEditPresenter<AddressEditMvpView>

    private lateinit var addressModel: AddressModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddressEditBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService

        mAddressEditPresenter = AddressEditPresenter(dataManager)
        mAddressEditPresenter.onAttach(this)

        // Any type other than "init", including a missing extra, selects the destination model.
        addressModel = if (intent.getStringExtra("type") == "init") (application as MvpApp).initAddressModel else (application as MvpApp).destinationAddressModel

        setSupportActionBar(binding.toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.title = getString(R.string.edit_address)
        }

        // The favourite flag is kept as the strings "1" and "0". checkFields later uses the
        // nickname layout's visibility to decide whether a nickname is required.
        binding.checkbox.setOnClickListener {
            if (binding.checkbox.isChecked) {
                binding.layoutNickname.visibility = View.VISIBLE
                addressModel.favorite = "1"
            } else {
                binding.layoutNickname.visibility = View.GONE
                addressModel.favorite = "0"
            }
        }

        binding.btnDefineAddress.setOnClickListener {
            checkFields()
        }

        binding.formAddressLayout.setOnClickListener {
            openAddressModal()
        }

        binding.formAddress.setOnClickListener {
            openAddressModal()
        }

        setFields()
    }

    private fun openAddressModal() {
        val intent = Intent(this, AddressActivity::class.java)
        intent.putExtra("type", addressModel.type)
        // The request code is matched in onActivityResult. The picker's data is used only when it
        // returns RESULT_ADDRESS_CODE.
        startActivityForResult(intent, Constants.REQUEST_ADDRESS_CODE)
    }

    private fun setFields() {
        binding.formAddress.setText(addressModel.place)
        binding.formNumber.setText(addressModel.number)
        binding.formReference.setText(addressModel.reference)

        // The checkbox is only ever set here, never cleared, so refilling the form after a pick
        // keeps whatever the user last chose.
        if (addressModel.favorite == "1") {
            binding.checkbox.isChecked = true
            binding.layoutNickname.visibility = View.VISIBLE
            binding.formNickname.setText(addressModel.nickname)
        }
    }

    private fun checkFields() {
        // Every check runs before returning, so each empty field shows its error at once rather
        // than stopping at the first.
        var valid = true

        if(binding.formAddress.text.toString().isEmpty()) {
            valid = false
            binding.formAddress.error = getString(R.string.field_required)
        }

        val numeroObrigatorioStr = configService.getConfigWithName("numero_obrigatorio_origem")
        // With no config value the origin number is required. toBoolean gives true only for "true"
        // in any case, so any other text makes it optional.
        val numeroObrigatorio = numeroObrigatorioStr?.toBoolean() ?: true

        val numeroObrigatorioDestinoStr = configService.getConfigWithName("numero_obrigatorio_destino")
        // The destination number is optional unless the config says "true".
        val numeroObrigatorioDestino = numeroObrigatorioDestinoStr?.toBoolean() ?: false

        // The number is required by the flag of the address being edited.
        if(if (intent.getStringExtra("type") == "init") numeroObrigatorio else numeroObrigatorioDestino) {
            if(binding.formNumber.text.toString().isEmpty()) {
                valid = false
                binding.formNumber.error = getString(R.string.field_required)
            }
        }

        // Visibility mirrors the checkbox, so the nickname is required exactly when the address is
        // being saved as a favourite.
        if(binding.layoutNickname.visibility == View.VISIBLE) {
            if(binding.formNickname.text.toString().isEmpty()) {
                valid = false
                binding.formNickname.error = getString(R.string.field_required)
            }
        }

        if(!valid) return

        saveAddress()
    }

    private fun saveAddress() {
        // Only number and reference are read from the form. The place keeps whatever the model or
        // the last pick set.
        addressModel.number = binding.formNumber.text.toString()
        addressModel.reference = binding.formReference.text.toString()

        if(binding.checkbox.isChecked) {
            addressModel.favorite = "1"
            addressModel.nickname = binding.formNickname.text.toString()
            // Saved as the favourites screen saves one; the ride goes on whatever the answer.
            RetrofitGenerator.getBaseInterfaceApi().requestWS(saveFavoriteRequest(dataManager.loginModel, "", addressModel)).enqueue(object : Callback<GenericResponseEnvelope> {
                override fun onResponse(call: Call<GenericResponseEnvelope>, response: Response<GenericResponseEnvelope>) {
                    // A missing body at any level ends the callback without a toast.
                    val result = response.body()?.body?.saveFavoriteResponse?.saveFavoriteResult ?: return
                    // Status "0" shows the server's message; any other status shows the success
                    // text.
                    Toast.makeText(applicationContext, if (result.status == "0") result.msg else getString(R.string.favorite_success), Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                    Log.e("saveFavorite", t.message.toString())
                }
            })
        }

        // For example, place "Rua A" with number "12" gives "Rua A, 12", and an empty number
        // leaves just "Rua A".
        addressModel.completeAddress = addressModel.place
        addressModel.completeAddress += if (addressModel.number == "") "" else ", ${addressModel.number}"

        // Return the edited address to the caller
        val resultIntent = Intent()
        resultIntent.putExtra("completeAddress", addressModel.completeAddress)
        resultIntent.putExtra("latitude", addressModel.lat!!)
        resultIntent.putExtra("longitude", addressModel.lng!!)
        resultIntent.putExtra("type", addressModel.type)
        resultIntent.putExtra("place", addressModel.place)
        resultIntent.putExtra("number", addressModel.number)
        resultIntent.putExtra("reference", addressModel.reference)
        // This is a custom result code rather than RESULT_OK, so the caller must compare against
        // Constants.RESULT_ADDRESS_CODE.
        setResult(Constants.RESULT_ADDRESS_CODE, resultIntent)

        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow finishes without setResult, so the caller receives no address data.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Constants.REQUEST_ADDRESS_CODE) {
            if (resultCode == Constants.RESULT_ADDRESS_CODE) {
                if (data != null) {
                    addressModel.completeAddress = data.getStringExtra("completeAddress")
                    // Missing extras fall back to coordinates 0.0 and id -1.
                    addressModel.lat = data.getDoubleExtra("latitude", 0.0)
                    addressModel.lng = data.getDoubleExtra("longitude", 0.0)
                    addressModel.id = data.getIntExtra("id", -1)

                    //explode address and number

                    if(addressModel.completeAddress!!.indexOf(", ") > -1) {
                        val explodedAddress = addressModel.completeAddress!!.split(", ")
                        addressModel.place = explodedAddress[0]
                        if (explodedAddress.size > 1) {
                            addressModel.number = explodedAddress[1]
                        }
                    } else {
                        // No number in it: the whole text is the place.
                        addressModel.place = addressModel.completeAddress
                        addressModel.number = ""
                    }

                    // The form is refilled so the fields show the picked place and number. The
                    // user can still edit the number before saving.
                    setFields()
                }
            }
        }
    }
}
