/*
 * Builds a ConstraintLayout row from ItemRowBinding and sets its own full-width, wrap-height
 * params with 16 dp start and end margins. It exposes itself and four child views under dotted
 * keys through an AbstractViewElements. The binding is inflated before init runs, and the map is
 * built only on the first getViewElements call and reused afterwards.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ItemRowBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class BadgeRowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = ItemRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        // layoutParams is null while the constructor runs, so the MATCH_PARENT by WRAP_CONTENT
        // fallback is what gets copied. A parent that later adds this view with its own params
        // replaces these margins.
        MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
            .apply {
                val margin = DeviceUtils.dpToPx(16f, context)
                marginStart = margin
                marginEnd = margin
                layoutParams = this
            }
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    /**
     * this.title is paired with subtitleText and this.badgeContainer.status with titleText, so
     * consumers reach each view by the key given here, not by the binding field name.
     */
    private fun viewElements(layout: BadgeRowLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.title", 8, layout.binding.subtitleText)
        .addView("this.badgeContainer", 8, layout.binding.contentLayout)
        .addView("this.badgeContainer.icon", 8, layout.binding.iconView)
        .addView("this.badgeContainer.status", 8, layout.binding.titleText)
        .build()
}
