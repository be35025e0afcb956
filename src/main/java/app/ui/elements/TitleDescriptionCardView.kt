/*
 * Shows an inset frame holding a single text view inside an inner frame, published under three
 * dotted keys. Construction inflates the layout into this frame, then sets 16dp start and end
 * margins. The key map is built once, on the first getViewElements call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.databinding.FrameTextBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class TitleDescriptionCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    /**
     * The two-argument inflate adds the layout's views straight into this frame.
     */
    private val binding = FrameTextBinding.inflate(LayoutInflater.from(context), this)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    init {
        // Falls back to MATCH_PARENT by WRAP_CONTENT when no params exist yet. Only width and
        // height are copied, and params set later by a parent may replace the margins.
        ViewGroup.MarginLayoutParams(this.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            DeviceUtils.dpToPx(16f, context).let {
                this.marginStart = it
                this.marginEnd = it
            }
            this@TitleDescriptionCardView.layoutParams = this
        }
    }

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.container", GONE, this.binding.frameLayout)
            .addAnnotation("this.container.title", GONE, this.binding.textView)
            .build()
}
