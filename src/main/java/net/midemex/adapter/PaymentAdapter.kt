/*
 * Builds a Groupie list from payment models in their given order. A model whose first item's
 * method is marked as a child becomes an expandable group: a parent header followed by one child
 * row per item. Any other model, including one with null or empty items, becomes a single parent
 * row.
 */
package net.midemex.adapter

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import net.midemex.model.PaymentMethod
import net.midemex.model.PaymentModel

class PaymentAdapter(
  list: List<PaymentModel>,
  private val onClickListener: (PaymentMethod) -> Unit
) : GroupAdapter<GroupieViewHolder>() {

  init {
    for (model in list) {
      when {
        model.items?.isNotEmpty() == true && model.items[0].method.isChild -> {
          val expandableGroup = ExpandableGroup(PaymentParentItem(model, onClickListener))
          model.items.forEach {
            expandableGroup.add(PaymentChildItem(it, onClickListener))
          }
          add(expandableGroup)
        }
        else -> add(PaymentParentItem(model, onClickListener))
      }
    }
  }
}
