/*
 * Lists preferences as rows with a title and a checkbox, starting each checkbox from the model's
 * isSelected. Taps on the title, the row or the checkbox all end in the checkbox listener, which
 * passes the item and the box's new state to the callback.
 */
package net.midemex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.midemex.R
import net.midemex.model.PreferenceModel

class PreferenceAdapter(
  private val preferencesList: List<PreferenceModel>,
  private val onClickListener: (PreferenceModel, Boolean) -> Unit
) : RecyclerView.Adapter<PreferenceAdapter.ViewHolder>() {

  override fun onCreateViewHolder(layout: ViewGroup, viewType: Int): ViewHolder {
    val inflate = LayoutInflater.from(layout.context)
      .inflate(R.layout.fragment_preference_item, layout, false)
    return ViewHolder(inflate)
  }

  override fun getItemCount(): Int = preferencesList.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.titlePreference.text = preferencesList[position].dsAtendimentoPreferencia
    holder.checkBox.isChecked = preferencesList[position].isSelected

    holder.titlePreference.setOnClickListener {
      // callOnClick runs the listener without toggling, so the box is flipped by hand first; a
      // direct tap on the checkbox toggles it before its listener runs.
      holder.checkBox.isChecked = !holder.checkBox.isChecked
      holder.checkBox.callOnClick()
    }

    holder.itemView.setOnClickListener {
      holder.checkBox.isChecked = !holder.checkBox.isChecked
      holder.checkBox.callOnClick()
    }

    holder.checkBox.setOnClickListener {
      // The item is read at the position captured when this row was bound.
      onClickListener(preferencesList[position], holder.checkBox.isChecked)
    }
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titlePreference: TextView = itemView.findViewById(R.id.titlePreference)
    val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
  }
}
