/*
 * A FrameLayout with no inflated content that takes full width and a height read from
 * R.dimen.container_height, with 16 dp side margins. It registers itself under two keys in
 * AbstractViewElements. The lazy property is declared before init but is evaluated only on the
 * first getViewElements call.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.R
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ContainerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    init {
        // getDimensionPixelSize rounds the dimension to whole pixels. The value becomes the exact
        // height in the params, not a lower bound.
        val minHeight = context.resources.getDimensionPixelSize(R.dimen.container_height)
        MarginLayoutParams(layoutParams ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight)).
        apply {
            val margin = DeviceUtils.dpToPx(16f, context)
            marginStart = margin
            marginEnd = margin
            layoutParams = this
        }
    }

    /**
     * Both keys resolve to the same view, so anything addressed as this or this.container acts on
     * this frame.
     */
    private fun viewElements(layout: ContainerLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.container", 8, layout)
        .build()
}
