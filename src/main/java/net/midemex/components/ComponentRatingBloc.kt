/*
 * A vertical container that inflates the rating layout into itself with attachToRoot set to true,
 * so the inflated views become its children; it keeps no state of its own.
 */
package net.midemex.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import net.midemex.R

class ComponentRatingBloc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.component_rating_bloc, this, true)
        this.orientation = VERTICAL
    }
}
