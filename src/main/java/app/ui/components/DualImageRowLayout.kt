/*
 * Inflates TwoImageTextItemBinding into a ConstraintLayout row and sets full-width, wrap-height
 * params with 16 dp side margins on itself. It exposes the row and its three children through a
 * lazily built AbstractViewElements. Declaration order makes the binding exist before viewElements
 * runs, and the lazy delegate caches the map for every later call.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TwoImageTextItemBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class DualImageRowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = TwoImageTextItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
            .apply {
                val margin = DeviceUtils.dpToPx(16f, context)
                marginStart = margin
                marginEnd = margin
                layoutParams = this
            }
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    /**
     * The left and right keys follow firstImage and secondImage respectively. Swapping the binding
     * fields in this builder swaps which image each key reaches.
     */
    private fun viewElements(layout: DualImageRowLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this.container", 8, layout)
        .addView("this.container.leftImage", 8, layout.binding.firstImage)
        .addView("this.container.title", 8, layout.binding.textView)
        .addView("this.container.rightImage", 8, layout.binding.secondImage)
        .build()
}
