/*
 * Open LinearLayout that inflates a divider layout into itself and exposes itself and the divider
 * line as annotated elements. The element set is built once, on first request.
 */
package app.widget.zone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.DividerItemBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

open class LineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), AnnotatedViewSource {
    /**
     * The third argument attaches the inflated layout to this view straight away.
     */
    private val binding: DividerItemBinding =
        DividerItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val lazyViewElements = lazy { buildElements(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        lazyViewElements.value

    private fun buildElements(view: LineView): AbstractViewElements {
        // This passes 0 where the card views pass 8, and it registers the divider under the flat
        // path line rather than under a this prefix.
        return AbstractViewElements.builder()
            .addAnnotation("this", 0, view)
            .addAnnotation("line", 0, view.binding.divider)
            .build()
    }
}
