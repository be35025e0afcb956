/*
 * Card-style ConstraintLayout that inflates its button card layout into itself, adds 16dp start
 * and end margins and publishes the card and its child views as annotated elements. The binding is
 * created before the init block runs. The element list is built lazily on the first
 * getViewElements call and is reused after that.
 */
package app.widget.arrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ButtonCardBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

/**
 * View with customized layout params.
 */
class DiscoverCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AnnotatedViewSource {
    private val binding: ButtonCardBinding =
        ButtonCardBinding.inflate(LayoutInflater.from(context), this)
    private val lazyViewElements = lazy { buildElements(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        lazyViewElements.value

    private fun buildElements(view: DiscoverCardView): AbstractViewElements {
        // Each path nests under this.container, so the icon, both text views and the action button
        // are registered as children of the container entry. Each path maps to the binding view
        // passed beside it.
        return AbstractViewElements.builder()
            .addAnnotation("this", 8, view)
            .addAnnotation("this.container", 8, view.binding.container)
            .addAnnotation("this.container.image", 8, view.binding.icon)
            .addAnnotation("this.container.contentTitle", 8, view.binding.subtitleText)
            .addAnnotation(
                "this.container.contentSubTitle", 8, view.binding.titleText
            )
            .addAnnotation(
                "this.container.buttonDiscover", 8, view.binding.actionButton
            )
            .build()
    }

    init {
        // With no params set yet, this defaults to full width and wrap-content height before the
        // margins are applied.
        val lp = ViewGroup.MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // One converted value serves as both the start and end margin, so the card stays
        // horizontally centred within its parent's bounds.
        val recyclerViewPadding = DeviceUtils.dpToPx(16f, context)
        lp.marginStart = recyclerViewPadding
        lp.marginEnd = recyclerViewPadding
        this.layoutParams = lp
    }
}
