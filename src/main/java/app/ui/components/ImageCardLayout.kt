/*
 * Wraps the single image from ImageOnlyBinding in a ConstraintLayout card with full-width,
 * wrap-height params and 16 dp side margins. It exposes the card and the image through
 * AbstractViewElements. The element map is built on the first getViewElements call, and the same
 * instance is returned after that.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ImageOnlyBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ImageCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = ImageOnlyBinding.inflate(LayoutInflater.from(context), this)

    init {
        // layoutParams is null during construction, so the fallback params are copied. A parent
        // adding this view with explicit params later replaces these margins.
        MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ).apply {
            val margin = DeviceUtils.dpToPx(16f, context)
            marginStart = margin
            marginEnd = margin
            layoutParams = this
        }
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    private fun viewElements(layout: ImageCardLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.image", 8, layout.binding.image)
        .build()
}
