/*
 * ConstraintLayout card that inflates an image-and-two-texts layout, sets 16dp start and end
 * margins and an 8dp elevation, and exposes its views as annotated elements. Binding is created
 * before the init block runs, and the element set is built on the first getViewElements call and
 * then cached.
 */
package app.widget.arrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ImageTwoTextBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

/**
 * View with customized layout params.
 */
class ImageTitleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val binding: ImageTwoTextBinding =
        ImageTwoTextBinding.inflate(LayoutInflater.from(context), this)
    private val lazyViewElements = lazy { buildElements(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        lazyViewElements.value

    private fun buildElements(view: ImageTitleCardView): AbstractViewElements {
        // Unlike the plain image card, the root itself is registered as this.container rather than
        // this, so every path here begins with that prefix.
        return AbstractViewElements.builder()
            .addAnnotation("this.container", 8, view)
            .addAnnotation("this.container.image", 8, view.binding.image)
            .addAnnotation("this.container.title", 8, view.binding.subtitle)
            .addAnnotation("this.container.subTitle", 8, view.binding.title)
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
        // Elevation takes a float in pixels, so the integer pixel result of dpToPx is converted.
        // It is set after the layout params, and the two settings do not depend on each other.
        this.elevation = DeviceUtils.dpToPx(8f, context).toFloat()
    }
}
