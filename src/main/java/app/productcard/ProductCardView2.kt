/*
 * Builds a carousel-style product card as a FrameLayout that inflates the carousel layout into
 * itself. Through AnnotatedViewSource, it maps "this.container..." expression paths to its child
 * views. Setup follows the same order as ArticleBannerView: inflate the binding, wrap the layout
 * params in MarginLayoutParams, hide the line view, then forward outer taps to binding.carousel.
 * The path table is built once, on the first getViewElements call. Compared with the article
 * banner, it has no entry for "this.container" itself, and it adds a listImages entry with linear
 * snapping, a shoppingAddImg entry and a lineView entry.
 */
package app.productcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.ArticleCarouselBinding
import app.elements.AbstractViewAnnotation
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource

/**
 * Constructor overloads let the same class serve both creation from code and inflation from XML.
 */
class ProductCardView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    /**
     * Holds the inflated carousel layout and is assigned in init. Every view in the path table
     * except this frame is reached through it: the banner image directly through
     * binding.imageView, and all others under binding.carousel.
     */
    var binding: app.databinding.ArticleCarouselBinding

    /**
     * Re-dispatches a tap on the outer frame to binding.carousel, so the carousel view's own click
     * handling runs.
     */
    private fun onBannerClick(banner: ProductCardView2, view: View) {
        banner.binding.carousel.performClick()
    }

    /**
     * Each entry pairs a path with a view and the visibility used as its fallback. oldPriceLabel,
     * priceLabel and lineView fall back to INVISIBLE, so they still take up layout space when
     * hidden, while every other entry falls back to GONE and collapses. Data keys vary by entry:
     * fitImageWidth on clockImg and shoppingAddImg, fitImageHeight on the discount images and
     * offerIcon1, noLoadingPlaceholder on familyImg, and snapping on listImages. Unlike
     * ArticleBannerView, every view here comes from a generated binding property rather than
     * findViewById.
     */
    private fun buildViewElements(banner: ProductCardView2): AbstractViewElements =
        AbstractViewElements.builder()
            .add("this", View.GONE, banner)
            .add(
                AbstractViewAnnotation.builder()
                    .setData(mapOf("fitImageWidth" to ""))
                    .setOnlineExpression("this.container.clockImg")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.clockIcon)
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setData(
                        mapOf(
                            "snapping" to "linear",
                        )
                    )
                    .setOnlineExpression("this.container.listImages")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.listImages)
                    .build()
            )
            .add("this.container.titleLabel", View.GONE, banner.binding.carousel.titleLabel)
            .add(AbstractViewAnnotation.builder()
                .setData(mapOf("fitImageWidth" to ""))
                .setOnlineExpression("this.container.shoppingAddImg")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(banner.binding.carousel.shoppingAddImage)
                .build())
            .add(
                "this.container.detailLabel",
                View.GONE,
                banner.binding.carousel.detailLabel
            )
            .add(
                "this.container.sponsoredLabel",
                View.GONE,
                banner.binding.carousel.sponsoredLabel
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg1")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.detailImage1)
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg2")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.detailImage2)
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg3")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.detailImage3)
                    .build()
            )
            .add(
                "this.container.animatedPurchaseButton",
                View.GONE,
                banner.binding.carousel.purchaseButtonContainer
            )
            .add(
                "this.container.discountLabelsItem",
                View.GONE,
                banner.binding.carousel.discountLabels
            )
            .add(
                "this.container.oldPriceLabel",
                View.INVISIBLE,
                banner.binding.carousel.oldPriceLabel
            )
            .add("this.container.priceLabel", View.INVISIBLE, banner.binding.carousel.priceLabel)
            .add(
                AbstractViewAnnotation.builder()
                    .setData(
                        mapOf(
                            "fitImageHeight" to ""
                        )
                    )
                    .setOnlineExpression("this.container.discountImg1")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.discountImage1)
                    .build()
            ).add(
                AbstractViewAnnotation.builder()
                    .setData(
                        mapOf(
                            "fitImageHeight" to ""
                        )
                    )
                    .setOnlineExpression("this.container.discountImg2")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.discountImage2)
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setData(mapOf("fitImageHeight" to ""))
                    .setOnlineExpression("this.container.offerIcon1")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.offerIcon)
                    .build()
            )
            .add(
                "this.container.lineView",
                View.INVISIBLE,
                banner.binding.carousel.lineView
            )
            .add(
                "this.container.familyContainer",
                View.GONE,
                banner.binding.carousel.familyContainer
            )
            .add(
                "this.container.familyContainer.familyLabel",
                View.GONE,
                banner.binding.carousel.familyLabel
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setData(
                        mapOf(
                            "noLoadingPlaceholder" to ""
                        )
                    )
                    .setOnlineExpression("this.container.familyContainer.familyImg")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.carousel.familyImage)
                    .build()
            )
            .add(
                "this.container.banner",
                View.GONE,
                banner.binding.imageView
            )
            .build()


    /**
     * Lazy for the same reason as in ArticleBannerView: an eager initializer declared here would
     * read binding before the init block below assigns it.
     */
    private val viewElementsLazy = lazy { this.buildViewElements(this) }

    /**
     * Returns the same cached table on every call, and the first call has to come after
     * construction.
     */
    override fun getViewElements() = viewElementsLazy.value

    init {
        // The two-argument inflate makes the inflated carousel views children of this FrameLayout.
        binding = ArticleCarouselBinding.inflate(LayoutInflater.from(context), this)
        // Copies only the width and height into MarginLayoutParams. With no setMargins call, all
        // four margins stay at zero, unlike the 16 dp used in ArticleBannerView.
        layoutParams = (layoutParams ?: LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )).let { layoutParams ->
            MarginLayoutParams(layoutParams)
        }
        // Starts hidden, but lineView is also mapped at "this.container.lineView" with an
        // INVISIBLE fallback, so binding through the path table can change this visibility later.
        binding.carousel.lineView.visibility = View.GONE
        // Taps on the frame that no child consumes go to onBannerClick, which passes them on to
        // the carousel view.
        setOnClickListener { onBannerClick(this, it) }
    }
}
