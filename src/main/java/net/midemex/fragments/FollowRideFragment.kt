package net.midemex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import net.midemex.databinding.FragmentFollowRideBinding

/**
 * The follow-ride panel of the main screen (its fragBottom3v2); MainActivity fills it from the
 * ride status and wires its buttons.
 */
class FollowRideFragment : Fragment() {
    /**
     * Reading binding before onCreateView throws UninitializedPropertyAccessException; it is set
     * again on each view creation.
     */
    lateinit var binding: FragmentFollowRideBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent stays false because the fragment manager adds the returned view to
        // container itself; attaching here would add it twice.
        binding = FragmentFollowRideBinding.inflate(inflater, container, false)
        return binding.root
    }
}
