/*
 * Styles an ArticleBannerView after the standard Siren binding has run. It reads borderSize and
 * cornerRadius from the Siren object's "container" child, rounds the top corners of the banner
 * image and pads the content layout by the border size. Both entry points, bindValue and
 * bindSirenObject, lead into applyBannerStyle, which runs the superclass binding first and the
 * styling second.
 */
package app.productcard

import android.view.View
import app.databinding2.BindingContext
import app.siren.binding4.SirenViewBinder
import com.google.android.material.shape.CornerFamily
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.model.SirenEntity
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ArticleBannerBinder : SirenViewBinder() {
    /**
     * Casts without checks. A null context, or a component or Siren object that is null or of
     * another type, throws before any binding runs.
     */
    override fun bindValue(
        dataBindingContext: BindingContext?,
        component: Any?,
        view: View?,
        sirenObject: Any?,
        map: MutableMap<String, Any>?
    ) {
        applyBannerStyle(
            dataBindingContext!!,
            component as ArticleBannerView,
            view,
            sirenObject as ISirenObject,
            map
        )
    }

    fun applyBannerStyle(
        dataBindingContext: BindingContext,
        component: ArticleBannerView,
        view: View?,
        sirenObject: ISirenObject,
        map: MutableMap<String, Any>?
    ) {
        // Calls the superclass version explicitly, because calling the overridden bindSirenObject
        // here would loop back into applyBannerStyle without end.
        super.bindSirenObject(dataBindingContext, component, view, sirenObject, map)
        // extra actions
        val container = sirenObject.getChildByName("container")
        // A container child that is absent or is not a SirenEntity, or a key that is absent, ends
        // in 0f below, which gives square corners and no padding.
        val containerProps = (container as? SirenEntity)?.propertiesAsMap
        val borderSize = containerProps?.get("borderSize")?.toFloat() ?: 0f
        val cornerRadius = containerProps?.get("cornerRadius")?.toFloat() ?: 0f

        component.binding.imageView.apply {
            val topLeftCornerPx = cornerRadius.let { DeviceUtils.dpToPx(it, component.context).toFloat() }
            // Only the top corners get the radius. For cornerRadius 8, the top-left and top-right
            // corners use dpToPx(8) and both bottom corners use 0.
            val bottomLeftCornerPx = 0f

            shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, topLeftCornerPx)
                .setTopRightCorner(CornerFamily.ROUNDED, topLeftCornerPx)
                .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftCornerPx)
                .setBottomRightCorner(CornerFamily.ROUNDED, bottomLeftCornerPx)
                .build()
        }
        component.binding.contentLayout.apply {
            // This value is an Int because setPadding takes pixels as Int. For borderSize 2,
            // contentLayout is padded by dpToPx(2) on all four sides.
            val borderPx = DeviceUtils.dpToPx(borderSize,component.context)
            setPadding(borderPx, borderPx,borderPx,borderPx)
        }
    }

    /**
     * Routes this binding call through applyBannerStyle. The cast throws if the component is not
     * an ArticleBannerView.
     */
    override fun bindSirenObject(
        dataBindingContext: BindingContext,
        component: View,
        view: View?,
        sirenObject: ISirenObject,
        map: MutableMap<String, Any>?
    ) {
        // Call applyBannerStyle with properly cast parameters
        applyBannerStyle(
            dataBindingContext,
            component as ArticleBannerView,
            view,
            sirenObject,
            map
        )
    }
}
