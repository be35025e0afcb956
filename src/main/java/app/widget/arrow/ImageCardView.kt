/*
 * ConstraintLayout card that inflates a single-image layout, gives itself 16dp start and end
 * margins and exposes the root and the image as annotated elements, which are built only when
 * first requested.
 */
package app.widget.arrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ImageBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

/**
 * View with customized layout params.
 */
class ImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val binding: ImageBinding =
        ImageBinding.inflate(LayoutInflater.from(context), this)
    private val lazyViewElements = lazy { buildElements(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        lazyViewElements.value

    /**
     * The init block runs after binding and lazyViewElements are initialized because they are
     * declared above it. buildElements sits below, but it is a function, so its position does not
     * matter.
     */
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

    }

    /**
     * This is called only through lazyViewElements, so the builder runs at most once per view.
     */
    private fun buildElements(view: ImageCardView): AbstractViewElements {
        return AbstractViewElements.builder()
            .addAnnotation("this", 8, view)
            .addAnnotation("this.img", 8, view.binding.image)
            .build()
    }

}
