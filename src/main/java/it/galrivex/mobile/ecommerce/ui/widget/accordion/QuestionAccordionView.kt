/*
 * An accordion header built from an image and a text pair. Its title text is exposed to binding as
 * "this.title", and its image serves as the toggle target and state icon. ItemAccordionBinder
 * finds it through IItemAccordionTop, attaches the click listener to clickToOpenView and calls
 * setExpanded to switch the icon.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.ImageTextPairBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.DrawableResources
import app.resources.StringIds

class QuestionAccordionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AnnotatedViewSource, IItemAccordionTop {
    private val binding = ImageTextPairBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewElementsLazy = lazy { build(this) }

    private fun build(view: QuestionAccordionView): AbstractViewElements =
        AbstractViewElements.Builder.builder()
            .addAnnotation("this", View.VISIBLE, view)
            .addAnnotation(
                "this.title",
                View.VISIBLE,
                view.binding.text
            )
            .build()

    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy.value

    // State 0 shows the open icon, state 1 the closed one
    override fun setExpanded(state: Int) {
        // Values other than 0 and 1 fall through and change nothing. The accessibility text is the
        // localized state string joined directly to the title as it reads at call time, with no
        // separator added.
        when (state) {
            1 -> {
                binding.image.setImageResource(DrawableResources.icAccordionClosed)
                binding.image.contentDescription =
                    context.getString(StringIds.accordionClosedDescription) + binding.text.text
            }

            0 -> {
                binding.image.setImageResource(DrawableResources.icAccordionOpen)
                binding.image.contentDescription =
                    context.getString(StringIds.accordionOpenDescription) + binding.text.text
            }
        }
    }

    /**
     * Returns the image view, which receives the binder's toggle listener along with the whole
     * accordion.
     */
    override val clickToOpenView: View
        get() = binding.image
}
