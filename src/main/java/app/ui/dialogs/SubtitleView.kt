/*
 * A single text line inflated from TitleItemBinding. It exposes itself and its text view as an
 * element tree that is built on first request and then reused.
 */
package app.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TitleItemBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

class SubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),AnnotatedViewSource {

    private val binding = TitleItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding's titleText view is exposed under "this.subtitle", and both entries are
     * registered with View.GONE.
     */
    private fun buildViewTree(view: SubtitleView): AbstractViewElements {
        return AbstractViewElements.Builder.create()
            .add("this", View.GONE, view)
            .add("this.subtitle", View.GONE, view.binding.titleText)
            .build()
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewTree(this)
    }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy
}
