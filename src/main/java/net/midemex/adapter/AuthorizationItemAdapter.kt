/*
 * A ViewHolder, despite its name, that inflates one authorization row. bind copies client name,
 * CNPJ, profile and branch into the text views and hooks the select button to the callback.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.midemex.R
import net.midemex.model.AutorizationsModel

class AuthorizationItemAdapter(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_authorization_item, parent, false)) {

    /**
     * The views are nullable and updated through safe calls. If the layout lacks an id, that view
     * is skipped instead of throwing.
     */
    private var textClient: TextView? = itemView.findViewById(R.id.textClient)
    private var textCnpj:TextView? = itemView.findViewById(R.id.textCnpj)
    private var textPerfil:TextView? = itemView.findViewById(R.id.textPerfil)
    private var textConta: TextView? = itemView.findViewById(R.id.textConta)
    private var buttonSelect:ImageButton? = itemView.findViewById(R.id.buttonSelect)

    fun bind(authorization: AutorizationsModel, onClickListener: (AutorizationsModel) -> Unit){
        textClient?.text = authorization.dsNomeCliente
        textCnpj?.text = authorization.nrCNPJ
        textPerfil?.text = authorization.dsPerfil
        textConta?.text = authorization.dsFilial
        // Only the select button triggers the callback; tapping elsewhere on the row does nothing
        // here.
        buttonSelect?.setOnClickListener { onClickListener.invoke(authorization) }
    }
}
