/*
 * Inflates a single-text layout into this ConstraintLayout and exposes the root and its text view
 * for element lookup as this and this.subtitle, both registered with View.GONE. The query is built
 * lazily on the first getViewElements call, after binding has been assigned, and the same instance
 * is returned on every later call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.elements.AnnotatedViewSource
import app.databinding.SingleTextBinding
import app.elements.AbstractViewElements.ViewElementsBuilderBase
import app.elements.ViewElementsSource

class SubtitleView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val elements: Lazy<ViewElementsSource.ElementQuery?> = lazy {
        ViewElementsBuilderBase.builder()
            .addAnnotation("this", View.GONE, this)
            .addAnnotation("this.subtitle", View.GONE, binding.textView)
            .build()
    }

    private val binding: SingleTextBinding =
        SingleTextBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        elements.value!!
}
