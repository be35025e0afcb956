/*
 * A row view that inflates its layout into itself and exposes the root and six child views to
 * element lookup under dotted keys. The query is built on the first getViewElements call and then
 * cached in elements. The root is registered with View.VISIBLE and each child with View.GONE.
 */
package app.ui.address

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.elements.AnnotatedViewSource
import app.databinding.ProductPreviewBinding
import app.elements.AbstractViewElements
import app.elements.AbstractViewElements.ViewElementsBuilderBase
import app.elements.ViewElementsSource

class AddressRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {

    // Built on first access
    private var elements: AbstractViewElements? = null

    /**
     * attachToParent is true, so the layout's views are added to this view during construction,
     * before any query can be built from them.
     */
    private val binding: ProductPreviewBinding =
        ProductPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getViewElements(): ViewElementsSource.ElementQuery {
            if (elements == null) {
                // The keys do not follow the binding field names: name maps to subtitleText and
                // address maps to titleText, so check this mapping before renaming layout ids.
                elements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.name", View.GONE, binding.subtitleText)
                    .addAnnotation("this.address", View.GONE, binding.titleText)
                    .addAnnotation("this.actionIcon", View.GONE, binding.iconView)
                    .addAnnotation("this.openedIcon", View.GONE, binding.arrowIcon)
                    .addAnnotation("this.openedLabel", View.GONE, binding.actionText)
                    .addAnnotation("this.bottomBorder", View.GONE, binding.separator)
                    .build()
            }
            // The branch above ensures elements is set by this point, so the assertion does not
            // throw.
            return elements!!
        }
}
