/*
 * A card-style FrameLayout that inflates its layout into itself and sets side margins, padding and
 * elevation during construction. It exposes its children, including the nested info box's views,
 * to element lookup under dotted keys, each registered with View.GONE. The query is built lazily
 * on the first getViewElements call and reused afterwards.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.elements.AnnotatedViewSource
import app.databinding.StampsCollectionBinding
import app.elements.AbstractViewElements.ViewElementsBuilderBase
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class SubscriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), AnnotatedViewSource {
    /**
     * The lazy block reads binding, which is declared below. This works because the block runs
     * only on access, and binding is assigned in the constructor before that. Both this and
     * this.container map to the same view.
     */
    private val elements: Lazy<ViewElementsSource.ElementQuery?> = lazy {
        ViewElementsBuilderBase.builder()
            .addAnnotation("this", View.GONE, this)
            .addAnnotation("this.container", View.GONE, this)
            .addAnnotation("this.container.description", View.GONE, binding.priceText)
            .addAnnotation("this.container.stateLabel", View.GONE, binding.footerText)
            .addAnnotation("this.container.stateBadge", View.GONE, binding.priceFrame)
            .addAnnotation(
                "this.container.stateBadge.stateValue",
                View.GONE,
                binding.stockText
            )
            .addAnnotation(
                "this.container.monthsContainer",
                View.GONE,
                binding.badgeFrame
            )
            .addAnnotation(
                "this.container.monthsContainer.months",
                View.GONE,
                binding.oldPriceText
            )
            .addAnnotation("this.container.price", View.GONE, binding.badgeText)
            .addAnnotation(
                "this.container.activationDate",
                View.GONE,
                binding.nameText
            )
            .addAnnotation("this.container.validityDate", View.GONE, binding.noteText)
            .addAnnotation(
                "this.container.infoContainer",
                View.GONE,
                binding.infoBox
            )
            .addAnnotation(
                "this.container.infoContainer.infoText",
                View.GONE,
                binding.infoBox.binding.infoText
            )
            .addAnnotation(
                "this.container.infoContainer.infoIcon",
                View.GONE,
                binding.infoBox.binding.infoIcon
            )
            .addAnnotation(
                "this.container.infoContainer.infoDescription",
                View.GONE,
                binding.infoBox.binding.infoDescription
            )
            .build()
    }

    /**
     * The two-argument inflate adds the layout's views directly to this FrameLayout as their
     * parent.
     */
    private val binding: StampsCollectionBinding = StampsCollectionBinding.inflate(
        LayoutInflater.from(context), this
    )

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        elements.value!!

    init {
        // While the constructor runs the view has no parent yet. In that case the fallback of
        // MATCH_PARENT width and WRAP_CONTENT height becomes the base.
        val currentParams = if (getLayoutParams() != null) {
            getLayoutParams()
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        // Copying into MarginLayoutParams keeps the base width and height and allows margins to be
        // set on top of them.
        val params: MarginLayoutParams = MarginLayoutParams(currentParams)
        // 16 dp converted to pixels by DeviceUtils. It is applied as start and end margins, so the
        // margins follow the layout direction.
        val marginSpacing = DeviceUtils.dpToPx(16f, context)
        params.setMarginStart(marginSpacing)
        params.setMarginEnd(marginSpacing)
        setLayoutParams(params)

        // 24 dp of inner padding on every side and 4 dp of elevation. The elevation's pixel Int is
        // converted to Float for setElevation.
        val packerPadding = DeviceUtils.dpToPx(24f, context)
        val cardElevation = DeviceUtils.dpToPx(4f, context)
        this.setPadding(packerPadding, packerPadding, packerPadding, packerPadding)
        this.setElevation(cardElevation.toFloat())
    }
}
