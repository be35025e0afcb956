/*
 * Wraps the ButtonBinding layout in a ConstraintLayout that sets its own full-width, wrap-height
 * params with 16 dp side margins. It publishes two entries, itself and the inner button, through
 * AbstractViewElements. Kotlin runs initializers in declaration order, so binding exists before
 * the init block, and the element map is created once, on first request.
 */
package app.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ButtonBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.commonassets.util.DeviceUtils

class ButtonLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val binding = ButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        MarginLayoutParams(
            layoutParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ).apply {
            val margin = DeviceUtils.dpToPx(16f, context)
            marginStart = margin
            marginEnd = margin
            layoutParams = this
        }
    }

    /**
     * The lazy delegate builds the map on the first getViewElements call and returns that same
     * instance on every later call.
     */
    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { viewElements(this) }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy

    private fun viewElements(layout: ButtonLayout): AbstractViewElements = AbstractViewElements.builder()
        .addView("this", 8, layout)
        .addView("this.button", 8, layout.binding.button)
        .build()
}
