/*
 * Builds a header row inside a frame and exposes the frame, its container, icon and text as a map
 * of dotted keys. Construction inflates the binding and then sets 16dp start and end margins. The
 * key map is built on the first getViewElements call and reused for every later call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.databinding.ItemHeaderBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class IconDescriptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = ItemHeaderBinding.inflate(LayoutInflater.from(context), this)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    init {
        // A new view normally has no params yet, so MATCH_PARENT by WRAP_CONTENT is the fallback.
        // Only width and height carry over, and params set later by a parent may replace these
        // margins.
        ViewGroup.MarginLayoutParams(this.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            DeviceUtils.dpToPx(16f, context).let {
                this.marginStart = it
                this.marginEnd = it
            }
            this@IconDescriptionView.layoutParams = this
        }
    }

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.container", GONE, this.binding.headerContainer)
            .addAnnotation("this.container.icon", GONE, this.binding.iconImage)
            .addAnnotation("this.container.description", GONE, this.binding.titleText)
            .build()
}
