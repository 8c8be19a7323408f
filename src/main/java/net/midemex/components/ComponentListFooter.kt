/*
 * A footer view that inflates its layout into itself and shows a total line. updateTotalItens
 * fills the given text into the total_itens string resource and shows the result in the label.
 */
package net.midemex.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import net.midemex.R

class ComponentListFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle)
{
    private var lblTotalItens: TextView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.component_list_footer, this, true)
        lblTotalItens = findViewById(R.id.lblTotalItens)
    }

    fun updateTotalItens(text: String)
    {
        lblTotalItens.text = context.getString(R.string.total_itens, text)
    }
}
