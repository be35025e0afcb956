/*
 * Product-card row that inflates its layout as children of this LinearLayout and describes them as
 * a tree of expression paths, each tied to a view and a visibility constant. Under
 * this.containerView sit order, date, state, amount and payment labels, three buttons, a divider,
 * three images with fitImageHeight data and a nested lanreRoContainer card with title, subtitle,
 * badge and chevron. The tree is built once, on first request. Three accessors hand the buttons
 * row, the second divider and the card to PreviousOrderViewBinder, which sets their visibility or
 * background after the base binding.
 */
package app.ui.views2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.databinding.ProductCardBinding
import app.elements.AbstractViewAnnotation
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import com.google.android.material.card.MaterialCardView
import java.util.Collections

class PreviousOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AnnotatedViewSource
{
    // Passing true attaches the inflated layout to this view right away, so every binding view is
    // already inside it when the annotations are built.
    private val binding: ProductCardBinding =
        ProductCardBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewElements(this)
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        viewElementsLazy

    // binding.details and binding.divider2 have no annotation below, so PreviousOrderViewBinder
    // alone sets their visibility, based on which buttons the data contains.
    val buttonsContainer: ViewGroup
        get() = binding.details

    val line2: View
        get() = binding.divider2

    // Returns the same view that is annotated as this.containerView.lanreRoContainer.
    val lanreRoContainer: MaterialCardView
        get() = binding.card

    private fun buildViewElements(view: PreviousOrderView): AbstractViewElements {
        val builder = AbstractViewElements.ViewElementsBuilderBase.builder()

        // The root is the only path paired with VISIBLE; the edit and showing buttons use
        // INVISIBLE, which in Android keeps a view's layout space, and every other path uses GONE.
        builder.addAnnotation("this", View.VISIBLE, view)
        builder.addAnnotation("this.containerView", View.GONE, view.binding.actions)
        builder.addAnnotation("this.containerView.orderLabel", View.GONE, view.binding.label5)
        builder.addAnnotation("this.containerView.orderNumberLabel", View.GONE, view.binding.label6)
        builder.addAnnotation("this.containerView.orderDateLabel", View.GONE, view.binding.label1)
        builder.addAnnotation("this.containerView.orderDateDetailLabel", View.GONE, view.binding.text1)
        builder.addAnnotation("this.containerView.deliverDateLabel", View.GONE, view.binding.label2)
        builder.addAnnotation("this.containerView.deliverDateDetailLabel", View.GONE, view.binding.text2)
        builder.addAnnotation("this.containerView.orderStateLabel", View.GONE, view.binding.label3)
        builder.addAnnotation("this.containerView.orderStateDetailLabel", View.GONE, view.binding.text3)
        builder.addAnnotation("this.containerView.orderAmountLabel", View.GONE, view.binding.label4)
        builder.addAnnotation("this.containerView.orderAmountDetailLabel", View.GONE, view.binding.text4)
        builder.addAnnotation("this.containerView.editButton", View.INVISIBLE, view.binding.button1)
        builder.addAnnotation("this.containerView.showingButton", View.INVISIBLE, view.binding.button2)
        builder.addAnnotation("this.containerView.buyBackButton", View.GONE, view.binding.button3)
        builder.addAnnotation("this.containerView.lineView", View.GONE, view.binding.divider1)
        builder.addAnnotation("this.containerView.orderPaymentStatusLabel", View.GONE, view.binding.subtitleText)

        // Each image annotation is built directly so that it can carry fitImageHeight data next to
        // its online expression, with GONE as its fallback visibility; the three differ only in
        // path and target view.
        builder.add(
            AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                .setData(Collections.singletonMap("fitImageHeight", "") as Map<String, Any>)
                .setOnlineExpression("this.containerView.serviceImg")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(view.binding.icon1)
                .build()
        )

        builder.add(
            AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                .setData(Collections.singletonMap("fitImageHeight", "") as Map<String, Any>)
                .setOnlineExpression("this.containerView.answerImg")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(view.binding.icon2)
                .build()
        )

        builder.add(
            AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                .setData(Collections.singletonMap("fitImageHeight", "") as Map<String, Any>)
                .setOnlineExpression("this.containerView.qrcodeImg")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(view.binding.thumbnail)
                .build()
        )

        // The binder also sets this container's background, through the lanreRoContainer
        // accessor.
        builder.addAnnotation("this.containerView.lanreRoContainer", View.GONE, view.binding.card)
        builder.addAnnotation("this.containerView.lanreRoContainer.image", View.GONE, view.binding.badge)
        builder.addAnnotation("this.containerView.lanreRoContainer.title", View.GONE, view.binding.footerTextRight)
        builder.addAnnotation("this.containerView.lanreRoContainer.subTitle", View.GONE, view.binding.footerTextLeft)
        builder.addAnnotation("this.containerView.lanreRoContainer.badgeContainer", View.GONE, view.binding.imageFrame)
        builder.addAnnotation("this.containerView.lanreRoContainer.badgeContainer.badge", View.GONE, view.binding.titleText)
        builder.addAnnotation("this.containerView.lanreRoContainer.chevron", View.GONE, view.binding.image)

        return builder.build()
    }
}
