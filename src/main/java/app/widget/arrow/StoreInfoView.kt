/*
 * ConstraintLayout tile that inflates a product tile layout, sets 16dp start and end margins and
 * 16dp top and bottom padding, and exposes four child views as annotated store fields. The binding
 * exists before init runs. The annotation set is built lazily on the first getViewElements call
 * and is cached after that.
 */
package app.widget.arrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ProductTileBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

/**
 * View with customized layout params.
 */
class StoreInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val binding: ProductTileBinding =
        ProductTileBinding.inflate(LayoutInflater.from(context), this)
    private val lazyViewElements = lazy { buildElements(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        lazyViewElements.value

    private fun buildElements(view: StoreInfoView): AbstractViewElements {
        // The root is registered under this.container, and the name, address, open icon and open
        // status are registered under it, each mapped to the binding view passed beside it.
        return AbstractViewElements.builder()
            .addAnnotation("this.container", 8, view)
            .addAnnotation("this.container.storeName", 8, view.binding.subtitleText)
            .addAnnotation("this.container.storeAddress", 8, view.binding.titleText)
            .addAnnotation("this.container.storeOpenIcon", 8, view.binding.image)
            .addAnnotation("this.container.storeOpenStatus", 8, view.binding.priceText)
            .build()
    }

    init {
        val lp = ViewGroup.MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        val recyclerViewPadding = DeviceUtils.dpToPx(16f, context)
        lp.marginStart = recyclerViewPadding
        lp.marginEnd = recyclerViewPadding
        this.layoutParams = lp
        // Only vertical padding is set here. Because this runs after the superclass constructor
        // has read the attributes, it replaces any padding given in XML and sets the left and
        // right padding to zero.
        setPadding(0, DeviceUtils.dpToPx(16f, context), 0, DeviceUtils.dpToPx(16f, context))
    }
}
