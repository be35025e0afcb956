/*
 * Lays out an image in its own container plus two text views, and publishes five of those views
 * under dotted keys. The binding attaches at construction, and the key map is built lazily on the
 * first getViewElements call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ProductCardBinding2
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

class ImageTitleSubtitleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = ProductCardBinding2.inflate(LayoutInflater.from(context), this, true)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements
    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.imageContainer", GONE, this.binding.content)
            .addAnnotation("this.imageContainer.image", GONE, this.binding.image)
            .addAnnotation("this.title", GONE, this.binding.price)
            .addAnnotation("this.subtitle", GONE, this.binding.title)
            .build()


}
