/*
 * Shows the home tutorial as a bottom sheet expanded to 90% of the screen height.
 * createBottomSheetDialog fixes dialogHeight and caps the dialog at it. createContentView inflates
 * the layout, sizes the list to fill the space the close icon and bottom bar leave, and clears the
 * tutorial flag in encrypted preferences. TutorialSteps binds the two tutorial pages.
 */
package it.galrivex.mobile.ecommerce.fragment.tutorial

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding2.BindingGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.BottomBarListBinding
import it.galrivex.mobile.commonassets.util.DeviceUtils
import it.galrivex.mobile.commonassets.util.DialogUtils
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager
import it.galrivex.mobile.ecommerce.databinding.binding.view.ButtonClickBinding
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment
import javax.inject.Inject
import app.resources.DrawableResources
import resources.LayoutResources

@Navigation.Factory("homeTutorial")
class HomeTutorialFragment : BottomSheetDialogBaseFragment() {
    private lateinit var binding: BottomBarListBinding
    /**
     * Pixel height of the dialog, set only in createBottomSheetDialog; it stays 0 when the dialog
     * is not a BottomSheetDialog.
     */
    var dialogHeight: Int = 0
        private set

    @Inject
    lateinit var encryptedSharedPreferencesManager: EncryptedSharedPreferencesManager

    private fun setupLayout() {
        // Returns early if createContentView has not yet inflated the binding.
        if (!this::binding.isInitialized) {
            return
        }

        binding.root.background = ContextCompat.getDrawable(requireContext(), DrawableResources.bottomSheetBackground)
        binding.iconView.setOnClickListener(::onCloseClicked)

        // Configura l'altezza della lista dopo che il layout è completato
        if (binding.bottomBar.isLaidOut && !binding.bottomBar.isLayoutRequested) {
            // Layout già completato, calcola subito
            val iconHeight = binding.iconView.height
            // Measured heights are only valid once the bar is laid out with no layout pending; a
            // freshly inflated view is not, so from createContentView the listener branch usually
            // runs instead.
            val bottomBarHeight = binding.bottomBar.height
            val recyclerParams = binding.recyclerView.layoutParams
            // Altezza della lista = altezza del dialog - altezza pulsante di chiusura - due volte il suo margine superiore - altezza contenuto inferiore
            recyclerParams.height = dialogHeight - iconHeight - ((binding.iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { 
                // The close icon's top margin counts twice, and params without margins add 0; for
                // example, dialogHeight 1800, icon 48, margin 16 and bar 200 give 1800 − 48 − 32 −
                // 200 = 1520 px.
                it.topMargin * 2 
            } ?: 0) - bottomBarHeight
            // Reassigning the params, not just mutating height, requests a new layout so the
            // height takes effect.
            binding.recyclerView.layoutParams = recyclerParams
        } else {
            // Aspetta che contentBottom sia laid out
            binding.bottomBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the sizing runs only on the bar's
                    // first layout pass.
                    v.removeOnLayoutChangeListener(this)
                    val iconHeight = binding.iconView.height
                    val bottomBarHeight = binding.bottomBar.height
                    val recyclerParams = binding.recyclerView.layoutParams
                    recyclerParams.height = dialogHeight - iconHeight - ((binding.iconView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { 
                        it.topMargin * 2 
                    } ?: 0) - bottomBarHeight
                    binding.recyclerView.layoutParams = recyclerParams
                }
            })
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomBarListBinding.inflate(inflater, container, false)
        setupLayout()
        // Stores false under the tutorial flag whenever this sheet builds its content.
        encryptedSharedPreferencesManager.putBoolean("{showTutorial}", false)
        return binding.root
    }

    override fun createBottomSheetDialog(): Dialog {
        val dialog = super.createBottomSheetDialog()
        return if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            // Altezza = 90% dello schermo
            dialogHeight = (DeviceUtils.getScreenHeight(requireContext()) * 0.9f).toInt()
            // Takes 90% of the screen height, so 2000 px gives 1800; the value is stored before
            // capping so that setupLayout can subtract from it.
            DialogUtils.setMaxHeight(dialog, dialogHeight)

            // Applies the base class's dialog setup and returns its result as the dialog.
            configureDialog(dialog)
        } else {
            dialog
        }
    }

    companion object {
        class TutorialSteps : BindingGroup() {
            init {
                // Each page layout id gets its own ButtonClickBinding; a new TutorialSteps is
                // built on every createAdapterFactory call.
                createBinding(ButtonClickBinding()).forViewId(LayoutResources.homeTutorialFirstPage)

                createBinding(ButtonClickBinding()).forViewId(LayoutResources.homeTutorialSecondPage)
            }
        }
    }

    override fun createAdapterFactory(): BindingGroup = TutorialSteps()
}
