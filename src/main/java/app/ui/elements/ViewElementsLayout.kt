/*
 * Inflates the status banner into this ConstraintLayout and exposes the banner's views as named
 * entries. The entries are built lazily on the first getViewElements call, so the binding already
 * exists by then.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.StatusBannerBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElements

class ViewElementsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    /**
     * Passing true attaches the inflated banner views directly as children of this layout.
     */
    private val binding = StatusBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built once on first access, after which every call returns the same instance.
     */
    private val viewElementsHolder = lazy {
        ViewElements.builder()
            .add("this", 8, this)
            .add("this.container", 8, binding.layout)
            .add("this.container.image", 8, binding.iconView)
            .add("this.container.title", 8, binding.titleView)
            .add("this.container.description", 8, binding.subtitleView)
            .build()
    }

    override fun getViewElements(): app.elements.ViewElementsSource.ElementQuery =
        viewElementsHolder.value
}
