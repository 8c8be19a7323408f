/*
 * Renders a payment group's top row in one of three shapes: an expandable header with arrow and
 * icon, a section header with larger padding and text, or a selectable method row. Groupie hands
 * in the enclosing ExpandableGroup through setExpandableGroup, and bind reads it to draw and
 * toggle the arrow. A selectable row takes its method from the model or its first item and may
 * show a note or a card prompt.
 */
package net.midemex.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import net.midemex.R
import net.midemex.model.PaymentMethod
import net.midemex.model.PaymentModel

class PaymentParentItem(
  private val paymentModel: PaymentModel,
  private val onClickListener: (PaymentMethod) -> Unit
) :
  Item<GroupieViewHolder>(), ExpandableItem {
  /**
   * Set only when this item heads an ExpandableGroup; PaymentAdapter wraps it exactly when the
   * first branch of bind applies, so that branch can read it.
   */
  private lateinit var expandableGroup: ExpandableGroup
  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val textPayment = viewHolder.itemView.findViewById<TextView>(R.id.textPaymentParent)
    val textInfo = viewHolder.itemView.findViewById<TextView>(R.id.textInfoPaymentParent)
    val imageArrow = viewHolder.itemView.findViewById<ImageView>(R.id.imagePaymentParent)
    val iconPayment = viewHolder.itemView.findViewById<ImageView>(R.id.imagePaymentIcon)
    val layout = viewHolder.itemView.findViewById<LinearLayout>(R.id.layoutParent)
    val context = viewHolder.itemView.context

    textPayment.text = paymentModel.title
    // Reset first because views are reused; each branch below turns on only what it needs.
    textInfo.visibility = View.GONE
    imageArrow.visibility = View.INVISIBLE
    iconPayment.visibility = View.GONE

    when {
      paymentModel.items.isNotEmpty() && paymentModel.items[0].method.isChild -> {
        imageArrow.visibility = View.VISIBLE
        // On rebind the arrow matches the group state: 180 degrees when expanded, 0 when
        // collapsed.
        imageArrow.rotation = if (expandableGroup.isExpanded) 180f else 0f
        val method = paymentModel.items[0].method
        val drawableIcon = viewHolder.itemView.context.resources.getIdentifier(
          method.imageClass, "drawable",
          viewHolder.itemView.context.packageName
        )

        iconPayment.visibility = View.VISIBLE
        iconPayment.setImageResource(drawableIcon)

        // onToggleExpanded flips the state before the animation reads it, so a collapsed group
        // animates from 0 to 180 degrees.
        layout.setOnClickListener { _ ->
          expandableGroup.onToggleExpanded()
          imageArrow.animate()
            .rotation(if (this.expandableGroup.isExpanded) 180f else 0f)
        }
      }
      paymentModel.isHeader -> {
        // These values go to setPadding and are in pixels, as is the text size read with
        // getDimension below.
        val paddingLeft = 22
        val paddingTop = 22
        val paddingRight = 16
        val paddingBottom = 16

        layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        textPayment.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          context.resources.getDimension(R.dimen.text_1)
        )
      }
      else -> {
        // Uses the model's own method, else the first item's; the !! throws if neither exists.
        val method = paymentModel.method ?: paymentModel.items?.first()?.method!!

        val drawableIcon = viewHolder.itemView.context.resources.getIdentifier(
          method.imageClass, "drawable",
          viewHolder.itemView.context.packageName
        )

        iconPayment.visibility = View.VISIBLE
        iconPayment.setImageResource(drawableIcon)

        layout.setOnClickListener {
          onClickListener(method)
        }

        val info = method.dsFormaPagamentoObs
        // With code 9, stCartaoCreditoAPP not "1" and no note, the row shows the register_a_card
        // prompt and a right arrow; otherwise a note is shown only if present.
        if (method.cdFormaPagamento == 9 && method.stCartaoCreditoAPP != "1" && info.isNullOrEmpty()) {
          textInfo.visibility = View.VISIBLE
          textInfo.text = viewHolder.itemView.context.getString(R.string.register_a_card)
          imageArrow.visibility = View.VISIBLE
          imageArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp)
        } else if (!info.isNullOrEmpty()) {
          textInfo.visibility = View.VISIBLE
          textInfo.text = method.dsFormaPagamentoObs
        }
      }
    }
  }

  override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
    this.expandableGroup = onToggleListener
  }

  override fun getLayout(): Int = R.layout.list_item_payment_parent
}
