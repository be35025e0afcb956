/*
 * ConstraintLayout that inflates a pager and indicator layout into itself, links the two through
 * IndicatorBinder and exposes the root and pager as annotated view elements. Property initializers
 * run before the init block because they are declared above it, so binding already exists when
 * init wires the pager and indicator. getViewElements builds the annotation set on its first call
 * and returns the cached set afterwards.
 */
package app.widget.arrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.AutoScrollPagerBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import carousel.IndicatorBinder
import it.galrivex.mobile.commonassets.util.DeviceUtils
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator
import it.galrivex.mobile.commonassets.widget.CircleIndicator

/**
 * View with customized layout params.
 */
class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val carouselHelper = IndicatorBinder()
    private val binding: AutoScrollPagerBinding =
        AutoScrollPagerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built on first access because buildElements reads binding. Kotlin's default lazy is
     * synchronized, so concurrent first calls build the set only once.
     */
    private val lazyViewElements = lazy { buildElements(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        lazyViewElements.value

    fun bindCarousel(
        pager: AutoScrollViewPagerWithIndicator,
        circleIndicator: CircleIndicator
    ) {
        // bindCarousel is public, so callers can bind another pager and indicator through the same
        // helper instance that init uses.
        carouselHelper.bind(pager, circleIndicator)
    }

    private fun buildElements(view: CarouselView): AbstractViewElements {
        // Registers the root view under the path this and the inner pager under
        // this.carouselCollection.
        return AbstractViewElements.builder()
            .addAnnotation("this", 8, view)
            .addAnnotation("this.carouselCollection", 8, view.binding.pager)
            .build()
    }

    init {
        // No layout params are set while the constructor runs, so the fallback supplies full width
        // and wrap-content height. The copy keeps that width and height and starts with zero
        // margins.
        val lp = ViewGroup.MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The margins are start and end rather than left and right, so they mirror in
        // right-to-left layouts.
        val recyclerViewPadding = DeviceUtils.dpToPx(16f, context)
        lp.marginStart = recyclerViewPadding
        lp.marginEnd = recyclerViewPadding
        this.layoutParams = lp
        bindCarousel(binding.pager, binding.indicator)
        binding.pager.setCycle(false)
    }
}
