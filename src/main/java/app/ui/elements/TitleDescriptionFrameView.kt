/*
 * Builds the same shape as TitleDescriptionCardView but inflates the alternate text layout: an
 * inset frame with an inner frame and one text view, registered under the keys this,
 * this.container and this.container.title. Margins of 16dp are set at construction, and the key
 * map is built on first request.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.databinding.FrameTextAltBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class TitleDescriptionFrameView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = FrameTextAltBinding.inflate(LayoutInflater.from(context), this)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    init {
        // A new view has no params yet, so MATCH_PARENT by WRAP_CONTENT is used. Only width and
        // height are copied, and a parent may later replace these params.
        ViewGroup.MarginLayoutParams(this.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            DeviceUtils.dpToPx(16f, context).let {
                this.marginStart = it
                this.marginEnd = it
            }
            this@TitleDescriptionFrameView.layoutParams = this
        }
    }

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.container", GONE, this.binding.frameLayout)
            .addAnnotation("this.container.title", GONE, this.binding.textView)
            .build()
}
