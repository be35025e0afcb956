/*
 * Shows an order detail bottom sheet reached through the detailOrderAction navigation factory; the
 * base class calls createContentView to get the sheet content, and tapping the image dismisses it.
 */
package it.galrivex.mobile.ecommerce.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.RecyclerFrameBinding
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment
import app.resources.DrawableResources

@Navigation.Factory("detailOrderAction")
class DetailOrderFragment : BottomSheetDialogBaseFragment() {

    private lateinit var binding: RecyclerFrameBinding

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached to container here, because it is returned to the base class to
        // place.
        binding = RecyclerFrameBinding.inflate(inflater, container, false)

        binding.root.background = ContextCompat.getDrawable(requireContext(), DrawableResources.bottomSheetBackground)
        binding.image.setOnClickListener(::onCloseClicked)

        return binding.root
    }

}
