/*
 * A single text line inflated from SubtitleItemBinding. It exposes itself and its text view as an
 * element tree that is built on first request and then reused.
 */
package app.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SubtitleItemBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),AnnotatedViewSource {

    private val binding = SubtitleItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding's subtitleText view is exposed under "this.title", and both entries are
     * registered with View.GONE.
     */
    private fun buildViewTree(view: TitleView): AbstractViewElements {
        return AbstractViewElements.Builder.create()
            .add("this", View.GONE, view)
            .add("this.title", View.GONE, view.binding.subtitleText)
            .build()
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewTree(this)
    }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

}
