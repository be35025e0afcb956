/*
 * Inflates DoubleTextBinding into a ConstraintLayout with full-width, wrap-height params and 16 dp
 * side margins. It exposes itself and two text views, a title and a detail, through a lazily built
 * AbstractViewElements. The binding is initialized before both init and the lazy map, so every
 * view the map references already exists when the map is built.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DoubleTextBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class TitleDetailLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = DoubleTextBinding.inflate(LayoutInflater.from(context), this)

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
     * this.title is paired with subtitleText and this.detail with titleText. Consumers see these
     * key pairings, not the binding field names.
     */
    private fun viewElements(layout: TitleDetailLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.title", 8, layout.binding.subtitleText)
        .addView("this.detail", 8, layout.binding.titleText)
        .build()
}
