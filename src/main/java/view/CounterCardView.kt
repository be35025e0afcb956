/*
 * Builds a card view that inflates the PriceCardBinding layout into itself and exposes its parts
 * as named view elements. The element tree is built on the first getViewElements call and then
 * reused. On creation the card is sized to the full screen width with wrap-content height, and it
 * gets horizontal padding taken from a dimension resource.
 */
package view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.PriceCardBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource.ElementQuery
import app.resources.DimenResources
import it.galrivex.mobile.commonassets.util.DeviceUtils

internal class CounterCardView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    var binding: PriceCardBinding =
        PriceCardBinding.inflate(LayoutInflater.from(context), this)

    private val viewElementsLazy: ElementQuery by lazy { buildVisibilityTree() }
    override fun getViewElements(): ElementQuery = viewElementsLazy

    private fun buildVisibilityTree(): AbstractViewElements {
        // Maps the names under "this" to the card and its bound children, each registered with
        // View.GONE. Title goes to labelText, counter to priceText, img to secondIcon and icon to
        // firstIcon.
        return AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", View.GONE, this)
                .addAnnotation("this.img", View.GONE, binding.secondIcon)
                .addAnnotation("this.title", View.GONE, binding.labelText)
                .addAnnotation("this.icon", View.GONE, binding.firstIcon)
                .addAnnotation("this.counter", View.GONE, binding.priceText)
                .build()
    }

    init {
        val screenWidth = DeviceUtils.getScreenWidth(context)
        layoutParams = FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT)

        val horizontalPadding = context.resources.getDimension(DimenResources.cardHorizontalPadding).toInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }
}
