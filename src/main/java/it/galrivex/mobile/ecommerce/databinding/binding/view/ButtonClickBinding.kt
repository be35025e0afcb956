/*
 * Binds a button to a Siren object so that a tap first dismisses the topmost bottom sheet, when
 * one is showing, and then runs the click listener that the binding delegate builds for that
 * object. All three bind entry points cast their view to Button and pass it to bindWithProperties,
 * which lets the base binding run before it installs the wrapping click listener.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.databinding2.BindingContext
import app.siren.binding4.ButtonBinding
import app.common.BindingDefaults
import app.siren.binding3.BindingException
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.ecommerce.fragment.BottomSheetDialogBaseFragment

class ButtonClickBinding : ButtonBinding() {
    /**
     * Runs on every tap. The sheet is dismissed first and the listener runs after it; a null
     * listener leaves only the dismissal.
     */
    private fun dismissBottomSheetAndClick(bindingContext: BindingContext, listener: View.OnClickListener?, view: View?) {
        if (bindingContext.context.getTopFragment() is BottomSheetDialogBaseFragment) {
            (bindingContext.context.getTopFragment() as BottomSheetDialogBaseFragment).dismiss()
        }

        if (listener != null) {
            listener.onClick(view)
        }
    }

    @Throws(BindingException::class)
    override fun bindValue(
        bindingContext: BindingContext,
        activity: Any,
        wrapper: View,
        component: Any,
        properties: Map<String?, Any?>?
    ) {
        bindWithProperties(
            bindingContext,
            activity as Button,
            wrapper,
            component as ISirenObject,
            properties
        )
    }

    @Throws(BindingException::class)
    override fun bindTextView(
        bindingContext: BindingContext,
        activity: TextView?,
        wrapper: View?,
        sirenObject: ISirenObject,
        properties: Map<String?, Any?>?
    ) {
        bindWithProperties(
            bindingContext,
            activity as Button,
            wrapper,
            sirenObject,
            properties
        )
    }

    @Throws(BindingException::class)
    override fun bindSirenObject(
        bindingContext: BindingContext,
        activity: View?,
        wrapper: View?,
        sirenObject: ISirenObject,
        properties: Map<String?, Any?>?
    ) {
        bindWithProperties(
            bindingContext,
            activity as Button,
            wrapper,
            sirenObject,
            properties
        )
    }

    @Throws(BindingException::class)
    override fun bindWithProperties(
        bindingContext: BindingContext,
        button: Button,
        rootView: View?,
        sirenObject: ISirenObject,
        properties: Map<String?, Any?>?
    ) {
        // The base binding runs first, and setOnClickListener replaces any earlier listener, so
        // the one set below is the one the button keeps.
        super.bindWithProperties(bindingContext, button, rootView, sirenObject, properties)
        // The delegate builds the listener from the Siren object and its parent. It is created
        // once per bind and reused for every tap.
        val listener =
            bindingContext.getDelegate().createClickListener(bindingContext, button, sirenObject, sirenObject.getParent(), BindingDefaults.empty())

        button.setOnClickListener { view: View ->
           this.dismissBottomSheetAndClick(bindingContext, listener, view)
        }

    }

}
