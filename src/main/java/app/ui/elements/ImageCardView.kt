/*
 * Wraps a single badge image in a ConstraintLayout and exposes the root and that image under the
 * keys this and this.image. The binding attaches its root as a child at construction, and the key
 * map is created once, lazily, on the first getViewElements call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.BadgeImageBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

internal class ImageCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = BadgeImageBinding.inflate(LayoutInflater.from(context), this, true)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.image", GONE, this.binding.badge)
            .build()

}
