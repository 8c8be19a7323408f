/*
 * Bottom sheet that shows a driver's name, extra text and photo, all read from its arguments. Its
 * two buttons call caller-supplied callbacks and record which one started the dismissal. onDismiss
 * uses that record to call onClose when the sheet is dismissed another way.
 */
package net.midemex.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

import net.midemex.R
import net.midemex.databinding.FragmentDriverFoundBinding

class DriverFoundFragment: BottomSheetDialogFragment() {
        lateinit var binding: FragmentDriverFoundBinding
        var textDriverName: String = ""
        var textAdditionalData: String = ""
        var driverPhotoLink: String = ""
        var onAddDestination: (()-> Unit)? = null
        var onClose: (()-> Unit)? = null

        /**
         * Stays empty unless a button closed the sheet, which lets onDismiss tell a button close
         * from any other dismissal.
         */
        var onDismissStarter: String = ""

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = FragmentDriverFoundBinding.inflate(inflater, container, false)

            // Missing arguments fall back to empty strings, so the views never get null text.
            textDriverName = requireArguments().getString("driverName", "")
            textAdditionalData = requireArguments().getString("additionalData", "")
            driverPhotoLink = requireArguments().getString("driverPhotoLink", "")

            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The starter is set before dismiss, so onDismiss sees it and skips its own onClose
            // call.
            binding.btnAddDestination.setOnClickListener {
                onAddDestination?.invoke()
                onDismissStarter = "destination"
                dismiss()
            }

            binding.lblClose.setOnClickListener {
                onClose?.invoke()
                onDismissStarter = "close"
                dismiss()
            }


            binding.additionalData.text = textAdditionalData
            binding.driverName.text = textDriverName

            binding.driverImg.let{
                // The photo loads only for a non-empty link, shows the placeholder while loading
                // and fits inside 350 by 350 pixels.
                if(driverPhotoLink != "") Picasso.get().load(driverPhotoLink).placeholder(R.drawable.icon_profile2).resize(350,350).centerInside().into(it)
            }

        }

        override fun onDismiss(dialog: DialogInterface) {
            // Only an empty starter calls onClose here, so the close button's onClose runs once
            // and adding a destination never triggers onClose.
            if(onDismissStarter == ""){
                onClose?.invoke()
            }

            super.onDismiss(dialog)
        }
}
