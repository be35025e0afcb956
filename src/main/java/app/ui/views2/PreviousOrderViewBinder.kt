/*
 * Binds siren data to a PreviousOrderView. Both entry points cast their inputs and lead into
 * bindComponent, which first runs the base siren binding and then handles what the annotations
 * cannot express. It shows the buttons row and its divider only when containerView holds at least
 * one of the three button children, and it picks the card background from the resolved
 * lanreRoContainer entity.
 */
package app.ui.views2

import android.view.View
import app.databinding2.BindingContext
import app.siren.binding3.BindingException
import app.siren.binding4.SirenViewBinder
import androidx.core.content.ContextCompat
import app.resources.DrawableResources
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.model.SirenEntity

class PreviousOrderViewBinder : SirenViewBinder()
{
    @Throws(BindingException::class)
    override fun bindValue(
        dataBindingContext: BindingContext,
        component: Any,
        view: View?,
        value: Any,
        arguments: Map<String, Any>?
    ) {
        // Throws ClassCastException if the component is not a PreviousOrderView or the value is
        // not an ISirenObject.
        bindComponent(
            dataBindingContext,
            component as PreviousOrderView,
            view,
            value as ISirenObject,
            arguments
        )
    }

    @Throws(BindingException::class)
    fun bindComponent(
        dataBindingContext: BindingContext,
        component: PreviousOrderView,
        view: View?,
        sirenObject: ISirenObject,
        arguments: Map<String, Any>?
    ) {
        // Calls super explicitly, because this class overrides bindSirenObject to call
        // bindComponent, so an unqualified call here would recurse without end.
        super.bindSirenObject(dataBindingContext, component, view, sirenObject, arguments)
        val containerView: ISirenObject? = sirenObject.getChildByName("containerView")
        // For example, a containerView with only buyBackButton shows both views, while a missing
        // containerView, or one with none of the three buttons, hides them.
        if (containerView == null || ((containerView.getChildByName("editButton") == null) &&
                containerView.getChildByName("showingButton") == null &&
                containerView.getChildByName("buyBackButton") == null)
        ) {
            component.buttonsContainer.setVisibility(View.GONE)
            component.line2.setVisibility(View.GONE)
        } else {
            component.buttonsContainer.setVisibility(View.VISIBLE)
            component.line2.setVisibility(View.VISIBLE)
        }
        val sirenContainer: SirenEntity? = dataBindingContext
            .getContext()
            .getSpathExecutor()
            .resolve(sirenObject, "this.containerView.lanreRoContainer") as SirenEntity?

        if ("true" == sirenContainer?.let { it.getPropertiesAsMap()["gradientBgEnabled"] }) {
            component.lanreRoContainer.setBackground(
                ContextCompat.getDrawable(
                    dataBindingContext.getContext(),
                    DrawableResources.lanreRoGradientBackground
                )
            )
        } else {
            // Clearing first means a view that was bound earlier with the gradient loses it even
            // when no entity resolves.
            component.lanreRoContainer.setBackground(null)
            if (sirenContainer != null) {
                applyBackground(dataBindingContext, component, sirenContainer.getPropertiesAsMap())
            }
        }
    }

    @Throws(BindingException::class)
    override fun bindSirenObject(
        dataBindingContext: BindingContext,
        component: View,
        view: View?,
        sirenObject: ISirenObject,
        arguments: Map<String, Any>?
    ) {
        bindComponent(
            dataBindingContext,
            component as PreviousOrderView,
            view,
            sirenObject,
            arguments
        )
    }
}
