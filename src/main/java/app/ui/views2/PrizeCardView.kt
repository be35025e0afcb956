/*
 * Prize card that inflates a detail-content layout into itself, takes most of the screen width
 * with 16dp padding on every side, and lazily exposes an annotation tree. The tree maps paths
 * under this.container to the card and its image, overlay, prize texts and result frame. The
 * container path is paired with GONE and every child path with INVISIBLE.
 */
package app.ui.views2

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DetailContentBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class PrizeCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource
{
    private val binding: DetailContentBinding =
        DetailContentBinding.inflate(LayoutInflater.from(context), this)

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewElements(this)
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        viewElementsLazy

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the system display metrics, not the context's, and truncates the result: a
        // 1080-pixel-wide screen gives 972 and a 1000-pixel one gives 900.
        val widthPx = (displayMetrics.widthPixels * 0.9).toInt()
        val heightPx = ViewGroup.LayoutParams.WRAP_CONTENT

        // The computed width applies only when no layout params exist yet; params that already
        // exist are kept and wrapped as MarginLayoutParams.
        layoutParams = MarginLayoutParams(layoutParams ?: ConstraintLayout.LayoutParams(widthPx, heightPx))

        val paddingPx = DeviceUtils.dpToPx(16.0f, context)
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    private fun buildViewElements(view: PrizeCardView): AbstractViewElements {
        val builder = AbstractViewElements.ViewElementsBuilderBase.builder()
        builder.addAnnotation("this.container", View.GONE, view)
        builder.addAnnotation("this.container.cardImage", View.INVISIBLE, view.binding.image)
        builder.addAnnotation("this.container.cardImageOverlay", View.INVISIBLE, view.binding.divider)
        builder.addAnnotation("this.container.cardBookPrize", View.INVISIBLE, view.binding.firstText)
        builder.addAnnotation("this.container.cardResult.title", View.INVISIBLE, view.binding.footerText)
        builder.addAnnotation("this.container.cardResult", View.INVISIBLE, view.binding.frame)
        builder.addAnnotation("this.container.cardBookedPrizeTitle", View.INVISIBLE, view.binding.fourthText)
        builder.addAnnotation("this.container.cardBookedPrizeStore", View.INVISIBLE, view.binding.thirdText)
        builder.addAnnotation("this.container.cardBookedPrizeAddress", View.INVISIBLE, view.binding.secondText)
        return builder.build()
    }
}
