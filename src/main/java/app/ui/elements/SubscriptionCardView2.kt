/*
 * Displays a subscription panel in a ConstraintLayout: a length text, then an info container
 * holding price texts and a button. The binding attaches at construction. Eight views are
 * registered under dotted keys, with the info views grouped under this.container.infoContainer,
 * and the map is built lazily on the first getViewElements call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CheckoutPanelBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

class SubscriptionCardView2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = CheckoutPanelBinding.inflate(LayoutInflater.from(context), this, true)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.container", GONE, this.binding.layout)
            .addAnnotation("this.container.subscriptionLength", GONE, this.binding.text3)
            .addAnnotation("this.container.infoContainer", GONE, this.binding.compat)
            .addAnnotation("this.container.infoContainer.subscriptionPrice", GONE, this.binding.text4)
            .addAnnotation("this.container.infoContainer.subscriptionInfoPrice", GONE, this.binding.text1)
            .addAnnotation("this.container.infoContainer.subscriptionInfoPurchase", GONE, this.binding.text2)
            .addAnnotation("this.container.infoContainer.subscriptionButton", GONE, this.binding.button)
            .build()

}
