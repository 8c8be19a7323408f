/*
 * Converts a profile data response into a one-element PersonalDataModel list delivered through the
 * caller's lambda, or reports a fixed Portuguese error when the call fails.
 */
package net.midemex.service

import net.midemex.model.PersonalDataModel
import net.midemex.model.ReturnModel
import net.midemex.wsAppPassageiro.response.ResponseUsuarioGetDados
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetPerfilDataV2Callback(private val callback: (result: ReturnModel) -> Unit)
    : Callback<ResponseUsuarioGetDados> {

    override fun onFailure(call: Call<ResponseUsuarioGetDados>, t: Throwable) {
        callback.invoke(ReturnModel(false, "Erro ao acessar conta"))
    }

    override fun onResponse(call: Call<ResponseUsuarioGetDados>, response: Response<ResponseUsuarioGetDados>) {
        response.body()?.let {
            val perfil = PersonalDataModel()
            perfil.dsNome = it.nome
            perfil.dsURLFoto = it.urlFotoPerfil
            perfil.nrTelefone = it.telefone
            perfil.cdPaisIdioma = it.ddi
            // This is set to 1 for every response rather than taken from the body.
            perfil.stSenhaPortal = 1

            val model = arrayListOf<PersonalDataModel>()
            model.add(perfil)

            // The list goes in ReturnModel's fifth argument, and the explicit return keeps the
            // failure call below from also running.
            callback.invoke(ReturnModel(true, "", "", "", model))
            return
        }

        callback.invoke(ReturnModel(false, "Erro ao acessar conta"))
    }
}
