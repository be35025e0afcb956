/*
 * Shows or hides a view group according to the showIndicators property of the bound Siren entity.
 * Both bind entry points cast the view to ViewGroup and pass it to setIndicatorVisibility, and the
 * binder reports itself as not ready.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view

import android.view.View
import android.view.ViewGroup
import app.databinding2.BindingContext
import app.siren.binding4.SirenViewBinder
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.model.SirenEntity

class IndicatorVisibilityBinding : SirenViewBinder() {

    override fun isReady(): Boolean {
        return false
    }

    override fun bindValue(
        bindingContext: BindingContext,
        activity: Any,
        indicatorWrapper: View,
        uncastedOnVisible: Any,
        properties: Map<String?, Any?>?
    ) {

        this.setIndicatorVisibility(
            bindingContext,
            activity as ViewGroup,
            indicatorWrapper,
            uncastedOnVisible as ISirenObject,
            properties
        )
    }

    override fun bindSirenObject(
        bindingContext: BindingContext,
        activity: View?,
        wrapper: View?,
        sirenObject: ISirenObject,
        properties: Map<String?, Any?>?
    ) {

        this.setIndicatorVisibility(
            bindingContext,
            activity as ViewGroup,
            wrapper,
            sirenObject,
            properties
        )
    }

    fun setIndicatorVisibility(
        dataBindingContext: BindingContext,
        component: ViewGroup,
        wrapper: View?,
        sirenObject: ISirenObject,
        properties: Map<String?, Any?>?
    ) {

        // A Siren object that is not a SirenEntity leaves showIndicators null, so the view stays
        // visible.
        val content: SirenEntity? =
            if ((sirenObject is SirenEntity)) sirenObject as SirenEntity else null
        var showIndicators: String? = null
        if (content != null) {
            // The property is read as a string. "true" or "TRUE" gives VISIBLE, because toBoolean
            // accepts only true, ignoring case. "false", "no" or any other text gives INVISIBLE,
            // so the group still keeps its layout space.
            showIndicators = content!!.getPropertiesAsMap()["showIndicators"] as String?
        }
        // Indicators are shown unless the entity explicitly disables them
        component.setVisibility(if ((showIndicators == null) || showIndicators.toBoolean()) View.VISIBLE else View.INVISIBLE)

    }
}
