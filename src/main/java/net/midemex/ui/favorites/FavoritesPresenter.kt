/*
 * Loads the logged-in user's favorite addresses from a web service, shows them in a RecyclerView
 * and handles the card, edit and remove actions for each entry. getFavorites stores the activity
 * and shows the loading state on the main thread, then getAddress builds a request from the login
 * data and enqueues it. Its callback either shows the no-data state or builds an adapter whose
 * three click lambdas lead to clickCard, clickEdit and clickRemove. Choosing a card stores an
 * address on the application and returns a result to the caller; removing asks for confirmation,
 * calls the service and reloads the list on success. Every method reads mActivity, so getFavorites
 * has to set it before anything else runs.
 */
package net.midemex.ui.favorites

import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.midemex.MvpApp
import net.midemex.R
import net.midemex.adapter.FavoritesListAdapter
import net.midemex.data.DataManager
import net.midemex.model.AddressModel
import net.midemex.model.FavoritesModel
import net.midemex.model.GenericModel
import net.midemex.network.RetrofitGenerator
import net.midemex.response.generic.GenericResponseEnvelope
import net.midemex.service.AddressService
import net.midemex.ui.addFavoriteEdit.AddFavoriteActivity
import net.midemex.ui.base.BasePresenter
import net.midemex.util.Constants
import net.midemex.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FavoritesPresenter<V : FavoritesMvpView>(dataManager: DataManager) : BasePresenter<V>(dataManager), FavoritesMvpPresenter<V>{

    /**
     * Activity used for views, resources, the application object and results; getFavorites
     * replaces it on each call.
     */
    var mActivity = FavoritesActivity()
    val addressService = AddressService()
    /**
     * Assigned only in the load callback, and only when the list is non-empty.
     */
    lateinit var listAdapter: FavoritesListAdapter

    override fun getFavorites(activity: FavoritesActivity) {
        mActivity = activity
        // The coroutine moves to the main thread only to show the loading state; the request is
        // then built and enqueued from the IO context.
        CoroutineScope(Dispatchers.IO).launch {
            // Run this code in a background thread
            withContext(Dispatchers.Main) {
                // Run this code on the main thread
                Utils.loading(mActivity)
            }

            getAddress()
        }
    }

    private fun getAddress() {
        val application = mActivity.application as MvpApp
        val dataLogin =  application.dataManager.loginModel
        // The user, client and authorized ids come from the login model; remove sends the same
        // four keys plus the favorite's id.
        val params = mapOf("cdPessoaUsuario" to dataLogin.id, "cdPessoaCliente" to dataLogin.pessoaCliente, "cdPessoaAutorizado" to dataLogin.pessoaAutorizado, "cdTipoOrigem" to 6)
        val envelope = GenericModel().listaCorridaFavorito(params)

        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope)

        // Both outcomes are handled here. A network failure is logged and, like a missing body,
        // replaces the loading state shown by getFavorites with the no-data state.
        call.enqueue(object : Callback<GenericResponseEnvelope> {
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("GET_FAVORITES", t.stackTrace.contentDeepToString())
                Utils.noData(mActivity)
            }

            override fun onResponse(
                call: Call<GenericResponseEnvelope>,
                response: Response<GenericResponseEnvelope>
            ) {
                val responseAll = response.body()

                if(responseAll != null) {
                    val favoriteResult = responseAll.body.favoritesResponse.favoritesResult
                    // An empty list shows the no-data state and returns before the RecyclerView is
                    // looked up.
                    if(favoriteResult.size == 0) {
                        Utils.noData(mActivity)
                        return
                    }
                    val lstRecyclerView = mActivity.findViewById<RecyclerView>(R.id.list_recyclerview)

                    // Each lambda passes the tapped favorite to this presenter's matching handler.
                    listAdapter = FavoritesListAdapter(favoriteResult, mActivity, {
                        favorite -> clickCard(favorite)
                    }, {
                        favorite -> clickEdit(favorite)
                    }, {
                        favorite -> clickRemove(favorite)
                    })
                    // Every successful load sets a new layout manager and adapter, so a reload
                    // after a delete replaces the whole list.
                    lstRecyclerView.layoutManager =  androidx.recyclerview.widget.LinearLayoutManager(mActivity)
                    lstRecyclerView.adapter = listAdapter
                    Utils.loaded(mActivity)

                } else {
                    Utils.noData(mActivity)
                }
            }
        })
    }

    private fun clickCard(favorite: FavoritesModel) {
        // With showPopup set, a dialog lets the user pick the start or destination slot; otherwise
        // the slot comes from the activity's type.
        if(mActivity.showPopup) {
            Utils.showViewDialog(mActivity, mActivity.resources.getString(R.string.select_address_as), "", null, null, mActivity.resources.getString(R.string.initial_address), mActivity.resources.getString(R.string.destination_address), {setAddress("init", favorite)}, {setAddress("destiny", favorite)})
        } else {
            setAddress(mActivity.type, favorite)
        }
    }

    private fun setAddress(type: String, favorite: FavoritesModel) {
        val dsLogradouroOrigem = favorite.dsLogradouroOrigem
        // For street "Rua A" and number "10" this gives "Rua A, 10"; a null or empty number gives
        // "Rua A".
        val addressComplete = if(favorite.dsNumeroOrigem != "" && favorite.dsNumeroOrigem != null) {
            "$dsLogradouroOrigem, "+favorite.dsNumeroOrigem
        } else {
            dsLogradouroOrigem
        }
        val intent = Intent()
        intent.putExtra("completeAddress", addressComplete)
        intent.putExtra("place", favorite.dsLogradouroOrigem)
        intent.putExtra("addressNumber", favorite.dsNumeroOrigem)
        // The number is sent under both "addressNumber" and "number".
        intent.putExtra("number", favorite.dsNumeroOrigem)
        intent.putExtra("latitude", favorite.nrLatitudeOrigem.toDouble())
        intent.putExtra("longitude", favorite.nrLongitudeOrigem.toDouble())
        intent.putExtra("type", type)
        intent.putExtra("source", "F")
        intent.putExtra("id", favorite.cdPessoaCorridaFavorito)
        intent.putExtra("zipcode", favorite.nrCepOrigem)
        val newAddress = AddressModel(type)
        newAddress.isSet = true
        val addressModel = addressService.setObjectAddress(favorite, newAddress)
        // Only "init" and "destiny" update the application; any other type still returns the
        // intent but stores no model.
        if(type == "init") {
            (mActivity.application as MvpApp).initAddressModel = addressModel
        }else if(type == "destiny") {
            (mActivity.application as MvpApp).destinationAddressModel = addressModel
        }
        // Setting the result before finish hands the intent back to the activity that opened this
        // screen.
        mActivity.setResult(Constants.RESULT_ADDRESS_CODE, intent)
        mActivity.finish()
    }

    private fun clickEdit(favorite:FavoritesModel) {
        val dsLogradouroOrigem = favorite.dsLogradouroOrigem
        val addressComplete = if(favorite.dsNumeroOrigem != "" && favorite.dsNumeroOrigem != null) {
            "$dsLogradouroOrigem, "+favorite.dsNumeroOrigem
        } else {
            dsLogradouroOrigem
        }
        val intent = Intent(mActivity, AddFavoriteActivity::class.java)
        intent.putExtra("type", "edit");
        // The id is passed as a string here, while setAddress puts the raw value.
        intent.putExtra("id", favorite.cdPessoaCorridaFavorito.toString());
        intent.putExtra("place", favorite.dsLogradouroOrigem);
        intent.putExtra("number", favorite.dsNumeroOrigem);
        intent.putExtra("completeAddress", addressComplete);
        intent.putExtra("lat", favorite.nrLatitudeOrigem.toDouble());
        intent.putExtra("lng", favorite.nrLongitudeOrigem.toDouble());
        intent.putExtra("nickname", favorite.dsApelido);
        intent.putExtra("reference", favorite.dsReferenciaOrigem);
        // The editor's result comes back to the activity under REQUEST_ADDRESS_CODE.
        mActivity.startActivityForResult(intent, Constants.REQUEST_ADDRESS_CODE);
    }

    private fun clickRemove(favorite: FavoritesModel) {
        // The cancel action is an empty lambda, so declining leaves the list as it is.
        Utils.showConfirmDialog(mActivity, mActivity.resources.getString(R.string.delete_favorite), mActivity.resources.getString(R.string.delete_favorite_ask), {
            remove(favorite)
        }, {})
    }

    private fun remove(favorite: FavoritesModel) {
        val application = mActivity.application as MvpApp
        val dataLogin =  application.dataManager.loginModel

        val params = mapOf("cdPessoaUsuario" to dataLogin.id, "cdPessoaCliente" to dataLogin.pessoaCliente, "cdPessoaAutorizado" to dataLogin.pessoaAutorizado, "cdTipoOrigem" to 6, "cdPessoaCorridaFavorito" to favorite.cdPessoaCorridaFavorito)
        val envelope = GenericModel().delPessoaCorridaFavorito(params)

        val call = RetrofitGenerator.getBaseInterfaceApi().requestWS(envelope)

        call.enqueue(object : Callback<GenericResponseEnvelope> {
            // A failed delete is only logged, so the user sees no message and the list stays as
            // shown.
            override fun onFailure(call: Call<GenericResponseEnvelope>, t: Throwable) {
                Log.e("GET_FAVORITES", t.stackTrace.contentDeepToString())
            }

            override fun onResponse(
                call: Call<GenericResponseEnvelope>,
                response: Response<GenericResponseEnvelope>
            ) {
                val responseAll = response.body()

                // A null body is ignored with no feedback.
                if(responseAll != null) {
                    val result = responseAll.body.delFavoriteResponse.delFavoriteResult
                    // A status of "0" shows the service's message in a dialog. Any other status
                    // shows a toast and calls getFavorites, which shows the loading state again
                    // and fetches the list again.
                    if(result.status == "0") {
                        Utils.showBasicDialog(mActivity, mActivity.getString(R.string.attention), result.msg, {})
                    } else {
                        Toast.makeText(mActivity, mActivity.resources.getString(R.string.delete_favorite_success), Toast.LENGTH_SHORT).show()
                        getFavorites(mActivity)
                    }
                }
            }
        })
    }
}
