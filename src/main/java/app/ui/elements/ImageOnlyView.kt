/*
 * Shows one thumbnail inside a ConstraintLayout and exposes the root and the thumbnail under the
 * keys this and this.image, the same keys ImageCardView uses. The binding attaches at
 * construction, and the key map is built on first request and then shared.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ThumbnailBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

internal class ImageOnlyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = ThumbnailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built once on first access; later getViewElements calls return the same object.
     */
    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.image", GONE, this.binding.thumbnail)
            .build()
}
