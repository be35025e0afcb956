/*
 * Inflates SimpleTextBinding into a ConstraintLayout row with full-width, wrap-height params and
 * 16 dp side margins. It exposes the row and its single text view through a lazily built
 * AbstractViewElements. The margins are set from DeviceUtils.dpToPx results, and the params are
 * assigned back to the view inside apply.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SimpleTextBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class TitleRowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = SimpleTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        // layoutParams is still null inside the constructor, so the MATCH_PARENT by WRAP_CONTENT
        // fallback supplies width and height. A parent that adds this view with explicit params
        // later replaces these margins.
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

    private fun viewElements(layout: TitleRowLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.title", 8, layout.binding.textView)
        .build()
}
