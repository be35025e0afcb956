/*
 * Builds a product-card banner as a FrameLayout that inflates the article layout into itself.
 * Through AnnotatedViewSource, it exposes a table that maps "this.container..." expression paths
 * to the card's child views. Construction runs in a fixed order: inflate the binding, set margins,
 * hide the article's line view, then install a listener that forwards taps to the inner article
 * view. The path table is built only on the first getViewElements call, after init has assigned
 * the binding. ArticleBannerBinder later styles the views mapped to "this.container" and
 * "this.container.banner": it pads contentLayout by the border size and rounds the top corners of
 * imageView.
 */
package app.productcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.ArticleBinding
import app.elements.AbstractViewAnnotation
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.resources.ResourceIds
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ArticleBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    /**
     * Assigned in init before anything reads it. buildViewElements, the click forwarder and
     * ArticleBannerBinder all reach the child views through this field.
     */
    var binding: ArticleBinding

    /**
     * Re-dispatches a tap on the whole banner to binding.article, so the article view's own click
     * handling runs as if it had been tapped directly.
     */
    private fun onBannerClick(banner: ArticleBannerView, view: View) {
        banner.binding.article.performClick()
    }

    /**
     * Each entry pairs an expression path with a view and the visibility to use as its fallback.
     * "img" is the only entry whose fallback is VISIBLE; every other entry here falls back to
     * GONE. Paths under "this.container" resolve to views inside binding.article, except "banner",
     * which maps to binding.imageView.
     */
    private fun buildViewElements(banner: ArticleBannerView): AbstractViewElements =
        AbstractViewElements.builder()
            .add("this", View.GONE, banner)
            .add("this.container", View.GONE, banner.binding.contentLayout)
            .add(
                AbstractViewAnnotation.builder()
                    .setData(mapOf("fitImageWidth" to ""))
                    .setOnlineExpression("this.container.clockImg")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleClockImage))
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .addData("fitImageWidth", "")
                    .addData("loadingPlaceholder", "")
                    .setOnlineExpression("this.container.img")
                    .setOnlineFallbackVisibility(View.VISIBLE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleImage))
                    .build()
            )
            .add("this.container.titleLabel", View.GONE, banner.binding.article.findViewById<View>(ResourceIds.itemArticleTitleLabel))
            .add("this.container.detailLabel", View.GONE, banner.binding.article.findViewById<View>(ResourceIds.itemArticleDetailLabel))
            .add(
                "this.container.sponsoredLabel",
                View.GONE,
                banner.binding.article.findViewById<View>(ResourceIds.itemArticleSponsoredLabel)
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg1")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleDetailImage1))
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg2")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleDetailImage2))
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg3")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleDetailImage3))
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setOnlineExpression("this.container.detailImg4")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleDetailImage4))
                    .build()
            )
            .add(
                "this.container.oldPriceLabel",
                View.GONE,
                banner.binding.article.findViewById<View>(ResourceIds.itemArticleOldPriceLabel)
            )
            .add("this.container.priceLabel", View.GONE, banner.binding.article.findViewById<View>(ResourceIds.itemArticlePriceLabel))
            .add(
                AbstractViewAnnotation.builder()
                    .setData(mapOf(
                        "fitImageHeight" to ""
                    ))
                    .setOnlineExpression("this.container.discountImg1")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.discountImage1)
                    .build()
            ).add(
                AbstractViewAnnotation.builder()
                    .setData(mapOf(
                        "fitImageHeight" to ""
                    ))
                    .setOnlineExpression("this.container.discountImg2")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.discountImage2)
                    .build()
            )
            .add(
                AbstractViewAnnotation.builder()
                    .setData(mapOf(
                        "fitImageHeight" to ""
                    ))
                    .setOnlineExpression("this.container.offerIcon1")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(banner.binding.article.findViewById<View>(ResourceIds.itemArticleOfferIcon))
                    .build()
            )
            .add(
                "this.container.animatedPurchaseButton",
                View.GONE,
                banner.binding.article.findViewById<View>(ResourceIds.itemArticlePurchaseButton)
            )
            .add(
                "this.container.discountLabelsItem",
                View.GONE,
                banner.binding.article.discountLabels
            )
            .add(
                "this.container.familyContainer",
                View.GONE,
                banner.binding.article.findViewById<View>(ResourceIds.itemArticleFamilyContainer)
            )
            .add(
                "this.container.familyContainer.familyLabel",
                View.GONE,
                banner.binding.article.familyLabel
            )
            .add(AbstractViewAnnotation.builder()
                .setData(mapOf(
                    "noLoadingPlaceholder" to ""
                ))
                .setOnlineExpression("this.container.familyContainer.familyImg")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(banner.binding.article.familyImage)
                .build())
            .add(
                "this.container.banner",
                View.GONE,
                banner.binding.imageView
            )
            .build()


    /**
     * Built lazily because the path table reads binding and its children. An eager initializer
     * here would run before init inflates the layout, because Kotlin runs property initializers
     * and init blocks in declaration order. The default lazy mode synchronizes the first build,
     * and every later read returns the same AbstractViewElements instance.
     */
    private val viewElementsLazy = lazy { this.buildViewElements(this) }

    /**
     * Satisfies AnnotatedViewSource. The first call triggers buildViewElements, so it has to come
     * after init has assigned binding.
     */
    override fun getViewElements() = viewElementsLazy.value


    init {
        // The two-argument inflate attaches the inflated views to this FrameLayout as their
        // parent. Every child view in the path table therefore sits under this frame.
        binding = ArticleBinding.inflate(LayoutInflater.from(context), this)
        // A freshly constructed view normally has no layout params yet, so the fallback is
        // MATCH_PARENT width and WRAP_CONTENT height. Either way, the width and height are copied
        // into MarginLayoutParams so that margins can be set.
        layoutParams = (layoutParams ?: LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )).let { layoutParams ->
            MarginLayoutParams(layoutParams).also { marginLayoutParams ->
                val padding = DeviceUtils.dpToPx(16f, context)
                // Applies 16 dp, converted to pixels by DeviceUtils.dpToPx, on all four sides.
                // ProductCardView2 uses the same wrapping but sets no margins.
                marginLayoutParams.setMargins(padding, padding, padding, padding)
            }
        }
        // Hidden at construction. No entry in this view's path table targets lineView, so binding
        // through that table does not change this visibility.
        binding.article.lineView.visibility = View.GONE
        // Taps anywhere on the frame that no child consumes reach onBannerClick, which passes them
        // on to binding.article.
        setOnClickListener { onBannerClick(this, it) }
    }
}
