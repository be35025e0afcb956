/*
 * A thumbnail card sized as a fixed share of the screen width at construction, which exposes its
 * inflated parts as a named element tree. It uses the same CardGridBinding layout as the square
 * card, but adds no side margin and sets the card elevation to zero.
 */
package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CardGridBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.DimenResources
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ThumbCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {
    /**
     * Percent of the screen width used for both the outer and the inner width.
     */
    private val widthPercent = 22F
    var binding = CardGridBinding.inflate(LayoutInflater.from(context), this, true)



    private fun buildViewTree(card: ThumbCardView): AbstractViewElements {
        return AbstractViewElements.Builder.create()
            .add("this", View.VISIBLE, card)
            .add("this.container", View.VISIBLE, card.binding.thirdLayout)
            .add("this.container.img", View.VISIBLE, card.binding.imageView)
            .add("this.container.tag", View.GONE, card.binding.firstText)
            .add("this.container.title", View.VISIBLE, card.binding.secondText)
            .build()
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewTree(this)
    }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    /**
     * Runs after binding is initialized, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        applyLayoutSize()
    }

    /**
     * Example: a 1080 px screen gives 1080 * 22 / 100 = 237.6, which is truncated to 237 px and
     * used for both this view and secondLayout. The corner radius becomes 118.5.
     */
    private fun applyLayoutSize() {
        val screenWidth = DeviceUtils.getScreenWidth(context)
        val paddingSizeW = (screenWidth * widthPercent / 100).toInt()
        val centerW = ConstraintLayout.LayoutParams(paddingSizeW,ConstraintLayout.LayoutParams.WRAP_CONTENT)
        context.resources.getDimension(DimenResources.cardMargin)
        layoutParams = ViewGroup.LayoutParams(paddingSizeW,ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.secondLayout.layoutParams = centerW
        binding.firstCard.radius = paddingSizeW / 2F
        binding.firstCard.elevation = 0F
    }
}
