/*
 * Registered under the navigation key lanreRoDetails. It only supplies its view, inflated from
 * RecyclerOverlayBinding, and takes all other behaviour from EcommerceDataBindingFragment.
 */
package app.lanrero.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.RecyclerOverlayBinding
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment

@Navigation.Factory("lanreRoDetails")
class LanreRoDetailsFragment : EcommerceDataBindingFragment()
{
    private lateinit var binding: RecyclerOverlayBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Not attached to container; the returned root is added by the caller.
        binding = RecyclerOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }
}
