/*
 * Shows the lanreRo result as a bottom sheet dialog. The sheet opens fully expanded and is capped
 * at 90% of the screen height. The content view is inflated from BottomBarBinding, and its list is
 * sized to the height left between the close image and the bottom bar. That sizing reads
 * maxHeight, which stays 0 until createBottomSheetDialog has run on a BottomSheetDialog.
 * DataBindingModule, returned by createAdapterFactory, attaches click bindings to two view ids.
 */
package app.lanrero.ui

import it.galrivex.mobile.commonassets.util.DialogUtils
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.BottomBarBinding
import app.databinding2.BindingGroup
import logging.Logger
import app.resources.AppRes.DrawableResources
import app.resources.AppRes.ResourceIds
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.galrivex.mobile.commonassets.util.DeviceUtils
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.databinding.binding.view.ButtonClickBinding
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment

@Navigation.Factory("lanreRoResult")
class LanreRoResultDialogFragment : BottomSheetDialogBaseFragment()
{
    private lateinit var binding: BottomBarBinding
    /**
     * Readable from outside but set only here. It stays 0 if the dialog is not a
     * BottomSheetDialog.
     */
    var maxHeight = 0
        private set

    override fun createAdapterFactory(): BindingGroup {
        Logger.tag("playAndWind").log("createAdapterFactory : ")
        return DataBindingModule()
    }

    override fun createBottomSheetDialog(): Dialog {
        // Kept as var because configureDialog may hand back a different Dialog, and that result is
        // what gets returned.
        var dialog = super.createBottomSheetDialog()
        if (dialog is BottomSheetDialog) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // For example, a 2400 px screen gives 2400 * 0.9 = 2160 px, truncated to an Int.
            maxHeight = (DeviceUtils.getScreenHeight(requireContext()) * 0.9f).toInt()
            DialogUtils.setMaxHeight(dialog, maxHeight)
            dialog = configureDialog(dialog)
        }
        return dialog
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomBarBinding.inflate(inflater, container, false)
        this.binding = binding
        setupLayout()
        return this.binding.rootView
    }

    // Sizes the list to fill the dialog height left between the close button and the bottom content.
    private fun setupLayout() {
        // Returns early, doing nothing, if no binding has been inflated yet.
        if (!::binding.isInitialized) {
            return
        }
        binding.rootView.background = ContextCompat.getDrawable(requireContext(), DrawableResources.bottomSheetBackground)
        // Tapping the image closes the dialog.
        binding.imageView.setOnClickListener { dismiss() }
        val contentBottom = binding.bottombar
        // When the bar is already laid out with no layout pending, its height is valid now;
        // otherwise sizing waits for the next layout.
        if (contentBottom.isLaidOut && !contentBottom.isLayoutRequested) {
            val imageViewHeight = binding.imageView.height
            val bottomHeight = binding.bottombar.height
            val recyclerView = binding.recyclerView
            val recyclerViewLayoutParams = recyclerView.layoutParams
            // The image's top margin is counted twice and treated as 0 for layout params without
            // margins. For example, with maxHeight 2160, image 48, margin 16 and bar 200, the list
            // is 2160 - 48 - 32 - 200 = 1880 px.
            recyclerViewLayoutParams.height =
                maxHeight - imageViewHeight - ((binding.imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * 2 - bottomHeight
            recyclerView.layoutParams = recyclerViewLayoutParams
        } else {
            contentBottom.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so it runs only once; assigning layoutParams below triggers
                    // another layout pass.
                    v.removeOnLayoutChangeListener(this)

                    val imageViewHeight = binding.imageView.height
                    val bottomHeight = binding.bottombar.height
                    val recyclerView = binding.recyclerView
                    val recyclerViewLayoutParams = recyclerView.layoutParams
                    recyclerViewLayoutParams.height =
                        maxHeight - imageViewHeight - ((binding.imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) * 2 - bottomHeight
                    recyclerView.layoutParams = recyclerViewLayoutParams
                }
            })
        }
    }

    companion object {
        /**
         * Constructed by createAdapterFactory; all bindings are set up in the init block.
         */
        class DataBindingModule : BindingGroup() {
            init {
                Logger.tag("playAndWind").log("LanreRoResultFragmentModule : ")
                // Attaches a separate ButtonClickBinding to each of the two view ids.
                createBinding(ButtonClickBinding()).forViewId(ResourceIds.account_payloadlining_protected)
                createBinding(ButtonClickBinding()).forViewId(ResourceIds.secondary_button)
            }
        }
    }
}
