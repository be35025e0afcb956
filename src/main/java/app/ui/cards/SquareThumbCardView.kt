/*
 * A thumbnail card whose width is set from the screen width when it is constructed, and which
 * exposes its inflated parts as a named element tree. applyLayoutSize sets the inner layout width
 * and the card radius on views that come from binding.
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

class SquareThumbCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {
    /**
     * Percent of the screen width used for the inner card width.
     */
    private val widthPercent = 20F
    var binding = CardGridBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The tag text is entered with View.GONE, while the container, image and title use
     * View.VISIBLE.
     */
    private fun buildViewTree(card: SquareThumbCardView): AbstractViewElements {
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
     * Runs after binding and widthPercent are initialized, because property initializers and init
     * blocks execute in declaration order.
     */
    init {
        applyLayoutSize()
    }

    /**
     * Example: a 1080 px screen gives 1080 * 20 / 100 = 216 px for the inner layout and a corner
     * radius of 108. The outer width is 216 plus twice the cardMargin dimension, which leaves the
     * margin on both sides.
     */
    private fun applyLayoutSize() {
        val screenWidth = DeviceUtils.getScreenWidth(context)
        val paddingSizeW = (screenWidth * widthPercent / 100).toInt()
        val centerW = ConstraintLayout.LayoutParams(paddingSizeW,ConstraintLayout.LayoutParams.WRAP_CONTENT)
        val paddingSize = context.resources.getDimension(DimenResources.cardMargin).toInt()
        layoutParams = ViewGroup.LayoutParams(paddingSizeW + paddingSize * 2,ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.secondLayout.layoutParams = centerW
        binding.firstCard.radius = paddingSizeW / 2F
    }
}
