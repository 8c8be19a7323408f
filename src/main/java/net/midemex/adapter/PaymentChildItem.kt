/*
 * Renders one payment method as a child row inside an expanded group, showing its name and an
 * optional note, and reports a tap on the row layout to the callback with that method.
 */
package net.midemex.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import net.midemex.R
import net.midemex.model.PaymentMethod
import net.midemex.model.PaymentModel

class PaymentChildItem(
  private val childModel: PaymentModel,
  private val onClickListener: (PaymentMethod) -> Unit
) :
  Item<GroupieViewHolder>() {
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val textPayment = viewHolder.itemView.findViewById<TextView>(R.id.textPaymentChild)
    val textInfo = viewHolder.itemView.findViewById<TextView>(R.id.textInfoPaymentChild)
    val layout = viewHolder.itemView.findViewById<LinearLayout>(R.id.layoutChild)
    // The model must carry a method here; a null one throws when the row is bound.
    val method = childModel.method!!

    textPayment.text = method.dsFormaPagamento

    val info = method.dsFormaPagamentoObs

    // The info line is shown only when there is text, and hidden again on a reused view.
    if (!info.isNullOrEmpty()) {
      textInfo.visibility = View.VISIBLE
      textInfo.text = method.dsFormaPagamentoObs
    } else {
      textInfo.visibility = View.GONE
    }

    // Set on every bind so a reused view reports the method of its current item.
    layout.setOnClickListener { onClickListener(method) }
  }

  override fun getLayout(): Int = R.layout.list_item_payment_child
}
