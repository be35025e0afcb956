/*
 * Builds a card view that inflates a two-image layout into itself and exposes its images and texts
 * as named view elements. The element tree is built on the first getViewElements call and then
 * reused. The card takes the display's full pixel width with wrap-content height.
 */
package view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TwoImageCardBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource.ElementQuery

internal class LinkCardView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    var binding: TwoImageCardBinding =
        TwoImageCardBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewElementsLazy: ElementQuery by lazy { buildVisibilityTree() }
    override fun getViewElements(): ElementQuery = viewElementsLazy

    private fun buildVisibilityTree(): AbstractViewElements {
        // The names do not follow the binding order: imgBackground is firstImage, iconLink is
        // secondImage, title is secondText and linkText is firstText.
        return AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", View.GONE, this)
                .addAnnotation("this.imgBackground", View.GONE, binding.firstImage)
                .addAnnotation("this.title", View.GONE, binding.secondText)
                .addAnnotation("this.iconLink", View.GONE, binding.secondImage)
                .addAnnotation("this.linkText", View.GONE, binding.firstText)
                .build()
    }

    init {
        val displayMetrics = context.resources.displayMetrics
        layoutParams = ViewGroup.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
