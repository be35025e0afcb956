/*
 * An image holder inflated from ImageItemBinding. It exposes itself and its image as an element
 * tree that is built on the first getViewElements call and reused after that.
 */
package app.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ImageItemBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

class ImageOverlayView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),AnnotatedViewSource {

    private val binding = ImageItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both the root and the image are entered with View.GONE, under the paths "this" and
     * "this.image".
     */
    private  fun buildViewTree(view: ImageOverlayView): AbstractViewElements {
        return AbstractViewElements.Builder.create()
            .add("this", View.GONE, view)
            .add("this.image", View.GONE, view.binding.image)
            .build()
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewTree(this)
    }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

}
