/*
 * Builds a card from TwoImageTextBinding inside a ConstraintLayout and applies full-width,
 * wrap-height params with 16 dp side margins plus an 8 dp elevation. It registers itself and three
 * child views in a lazily created AbstractViewElements. The layout itself is the this.container
 * entry, and the child keys sit beneath it.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TwoImageTextBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ChevronCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = TwoImageTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ).apply {
            val margin = DeviceUtils.dpToPx(16f, context)
            marginStart = margin
            marginEnd = margin
            layoutParams = this
        }
        // dpToPx returns an Int, so the elevation is converted to Float for the View property.
        elevation = DeviceUtils.dpToPx(8f, context).toFloat()
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    /**
     * this.container.chevron is paired with firstImage and this.container.image with secondImage,
     * so the pairings here, not the binding field names, decide which view each key reaches.
     */
    private fun viewElements(layout: ChevronCardLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this.container", 8, layout)
        .addView("this.container.title", 8, layout.binding.textView)
        .addView("this.container.image", 8, layout.binding.secondImage)
        .addView("this.container.chevron", 8, layout.binding.firstImage)
        .build()
}
