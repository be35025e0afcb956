/*
 * Puts a title text layout inside this ConstraintLayout and exposes the root and its text view for
 * element lookup as this and this.title, each registered with View.GONE. The query is created
 * lazily on the first getViewElements call, once binding exists, and the cached value is returned
 * afterwards.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.elements.AnnotatedViewSource
import app.databinding.TitleTextBinding
import app.elements.AbstractViewElements.ViewElementsBuilderBase
import app.elements.ViewElementsSource

class TitleOnlyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val elements: Lazy<ViewElementsSource.ElementQuery?> = lazy {
        ViewElementsBuilderBase.builder()
            .addAnnotation("this", View.GONE, this)
            .addAnnotation("this.title", View.GONE, binding.textView)
            .build()
    }

    private val binding: TitleTextBinding =
        TitleTextBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        elements.value!!
}
