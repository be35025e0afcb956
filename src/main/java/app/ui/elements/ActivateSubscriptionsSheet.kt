/*
 * A bottom-sheet dialog fragment, registered for navigation as activateSubscriptions, that
 * inflates content with a close control and can enlarge the sheet when a loaded entity asks for
 * it. createBottomSheetDialog captures the BottomSheetDialog. onEntityLoaded later uses that
 * captured dialog to expand it and cap its height when the entity's class list contains
 * pageSheetLarge. If no dialog has been captured when the entity arrives, no resize happens.
 */
package app.ui.elements

import it.galrivex.mobile.commonassets.util.DialogUtils
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.BottomBarScreenBinding
import app.resources.DrawableResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.galrivex.mobile.commonassets.model.INavigableEntity
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.commonassets.util.DeviceUtils
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment

@Navigation.Factory(value = "activateSubscriptions")
class ActivateSubscriptionsSheet : BottomSheetDialogBaseFragment() {
    private var binding: BottomBarScreenBinding? = null
    /**
     * Height cap in pixels. It stays 0 until a pageSheetLarge entity is handled.
     */
    private var maxHeight: Int = 0
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomBarScreenBinding.inflate(inflater, parent, false)
        setupCloseButton()
        return binding!!.root
    }

    private fun setupCloseButton() {
        // Returns early if createContentView has not assigned the binding yet.
        val binding = this.binding ?: return
        binding.root.background = ContextCompat.getDrawable(
            requireContext(),
            DrawableResources.bottomSheetBackground
        )

        // Tapping the image dismisses the whole sheet.
        binding.image.setOnClickListener { dismiss() }
    }

    override fun onEntityLoaded(
        enclosingEntity: INavigableEntity?,
        entity: ISirenEntity
    ) {
        super.onEntityLoaded(enclosingEntity, entity)
        val classNames = entity.classType
        if (classNames.contains(
                "pageSheetLarge"
            ) && bottomSheetDialog != null
        ) {
            bottomSheetDialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // For example, on a 2000 px tall screen the cap is 1800 px; toInt drops any fractional
            // part.
            maxHeight = (DeviceUtils.getScreenHeight(requireContext()) * 0.9f).toInt()
            DialogUtils.setMaxHeight(bottomSheetDialog!!, maxHeight)
        }
    }

    override fun onNavigableEntity(
        enclosingEntity: INavigableEntity?,
        entity: ISirenEntity?
    ) {
        super.onNavigableEntity(enclosingEntity, entity)
    }

    override fun createBottomSheetDialog(): Dialog {
        val dialog = super.createBottomSheetDialog()
        // Only a BottomSheetDialog is stored and configured. Any other dialog is returned
        // untouched, and bottomSheetDialog then stays null, so onEntityLoaded never resizes it.
        if (dialog is BottomSheetDialog) {
            bottomSheetDialog = dialog
            return configureDialog(bottomSheetDialog!!)
        }
        return dialog
    }
}
