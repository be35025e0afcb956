/*
 * Inflates ImageLabelBinding into a FrameLayout and gives the frame full-width, wrap-height params
 * with 16 dp start and end margins. It exposes four views through a lazily built
 * AbstractViewElements. The key this refers to the frame itself, and this.container refers to the
 * binding's container view, with the label and image keyed beneath it.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.ImageLabelBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ContainerCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = ImageLabelBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Because the superclass is FrameLayout, the fallback is FrameLayout.LayoutParams. Copying
        // it into MarginLayoutParams keeps its width and height and adds margin fields, and
        // layoutParams = this inside apply installs the result.
        MarginLayoutParams(
            layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ).apply {
            val margin = DeviceUtils.dpToPx(16f, context)
            marginStart = margin
            marginEnd = margin
            layoutParams = this
        }
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    private fun viewElements(layout: ContainerCardLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.container", 8, layout.binding.container)
        .addView("this.container.title", 8, layout.binding.label)
        .addView("this.container.code", 8, layout.binding.image)
        .build()
}
