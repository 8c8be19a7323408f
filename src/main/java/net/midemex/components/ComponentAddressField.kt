/*
 * A compound address input. setField sets the hint, icon and action button for each AddressType,
 * fills in the text, and wires up click-to-edit and a debounced search. Each text change cancels
 * any pending job and starts a main-thread coroutine; after searchCoolDownMs it calls funcSearch
 * if the text is longer than MIN_LENGTH_TO_SEARCH and canSearch agrees. executeSearch lets callers
 * skip the search for one change, because the watcher resets it to true. Each call to setField
 * adds another TextWatcher, so repeated calls stack watchers.
 */
package net.midemex.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.midemex.R
import net.midemex.databinding.ComponentAddressFieldBinding
import net.midemex.model.AddressModel
import net.midemex.util.Utils

class ComponentAddressField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    searchCoolDownMs: Long = 700L
): LinearLayout(context, attrs, defStyleAttr)
{
    private var searchJob: Job? = null
    /**
     * Timestamp of the last text change that scheduled a search, read later by canSearch.
     */
    var lastCharTime: Date? = null
    /**
     * The check is strictly greater than, so a search needs at least 4 characters.
     */
    val MIN_LENGTH_TO_SEARCH = 3
    var type = AddressType.INITIAL
    var address = AddressModel("")
    var searchCoolDownMs: Long = 700L
    /**
     * One-shot suppression flag: when it is false, the next text change is ignored and the flag
     * goes back to true.
     */
    var executeSearch = true
    val binding: ComponentAddressFieldBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ComponentAddressFieldBinding.inflate(inflater, this)
        orientation = LinearLayout.VERTICAL
        // The constructor argument replaces the 700 ms default set on the property.
        this.searchCoolDownMs = searchCoolDownMs
    }

    fun setField(type: AddressType, address: AddressModel, funcEdit: ((AddressModel, ComponentAddressField)-> Unit)?, funcAction: ((ComponentAddressField)-> Unit)?, funcSearch: (String, AddressType)-> Unit)
    {
        this.type = type
        this.address = address

        // The cast requires the parent of the dots view to be a RelativeLayout, or it throws
        // ClassCastException; the same params object is assigned back at the end.
        val params = binding.addressDots.layoutParams as RelativeLayout.LayoutParams

        when(type)
        {
            AddressType.INITIAL -> {
                binding.addressAction.visibility = View.INVISIBLE
                binding.addressField.hint = context.resources.getString(R.string.initial_address)
                binding.addressIcon.setImageResource(R.drawable.icon_address_start_1)
            }
            AddressType.DESTINY -> {
                binding.addressActionIcon.setImageResource(R.drawable.round_add_24dp)
                binding.addressField.hint = context.resources.getString(R.string.where_going)
                binding.addressAction.visibility = View.VISIBLE
                binding.addressIcon.setImageResource(R.drawable.icon_address_end)
                binding.addressAction.setOnClickListener {
                    if (funcAction != null)
                        funcAction.invoke(this)
                }
            }
            AddressType.POINTS -> {
                binding.addressActionIcon.setImageResource(R.drawable.round_close_24dp)
                binding.addressField.hint = context.resources.getString(R.string.add_stop)
                binding.addressAction.visibility = View.VISIBLE
                binding.addressIcon.setImageResource(R.drawable.icon_address_middle)
                binding.addressAction.setOnClickListener {
                    if (funcAction != null)
                        funcAction.invoke(this)
                }
            }
            // NONE leaves the icon unchanged and hides both the action button and the green
            // marker.
            AddressType.NONE -> {
                binding.addressField.hint = ""
                binding.addressAction.visibility = View.GONE
                binding.addressColorGreen.visibility = View.GONE
            }
        }

        // This runs before the watcher is added, so the first setField call does not start a
        // search; on later calls, watchers added earlier do see this text.
        setAddressName(address.completeAddress)

        binding.addressField.setOnClickListener {
            if (funcEdit != null)
                // Passes the address captured by this call, even if this.address is replaced
                // later.
                funcEdit.invoke(address, this)
        }

        binding.addressField.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing
            }

            override fun afterTextChanged(editText: Editable?) {
                if (!executeSearch || editText == null)
                {
                    // Resetting here means only one change is skipped per time the flag is set to
                    // false.
                    executeSearch = true
                    return
                }

                lastCharTime = Date()

                // Debounce: every keystroke cancels the pending search, so only the last change
                // within the delay can fire.
                searchJob?.cancel()
                // The job runs on Dispatchers.Main, so funcSearch is called on the UI thread.
                searchJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(searchCoolDownMs)

                    // The length and the type are read after the delay, so the search uses the
                    // text and role current at that moment.
                    if (editText.length > MIN_LENGTH_TO_SEARCH && canSearch()) {
                        funcSearch(editText.toString(), type)
                    }
                }
            }
        })

        binding.addressDots.layoutParams = params
    }

    fun hideAction() =
        binding.addressAction.setVisibility(View.INVISIBLE)

    fun setAddressName(name: String) =
        binding.addressField.setText(name)

    fun selectWholeText()
    {
        // Selects the whole text, from index 0 to its length.
        binding.addressField.setSelection(0, binding.addressField.text.length)
    }

    fun setFieldOnFocusChange(onFocus: View.OnFocusChangeListener) =
        binding.addressField.setOnFocusChangeListener(onFocus)

    fun setFieldSelected(hasFocus: Boolean)
    {
    }

    fun setBorderBottom(on: Boolean)
    {
        if (on)
            binding.addressField.setBackgroundResource(R.drawable.border_bottom)
        else
            binding.addressField.setBackgroundResource(R.color.white)
    }

    fun setIcon(drawable: Int)
    {
        binding.addressIcon.setImageResource(drawable)
    }

    /**
     * Changes the action icon to a close icon and replaces its click handler, without changing its
     * visibility.
     */
    fun setLastField(func: (ComponentAddressField)-> Unit)
    {
        binding.addressActionIcon.setImageResource(R.drawable.round_close_24dp)
        binding.addressAction.setOnClickListener {
            func.invoke(this)
        }
    }

    private fun canSearch(): Boolean
    {
        // With no keystroke recorded there is nothing to wait for, so the search is allowed.
        if (lastCharTime == null)
            return true

        return Utils.dateDiffMilliSeconds(Date(), lastCharTime) >= searchCoolDownMs
    }
}
