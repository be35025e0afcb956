/*
 * Builds the same inset, elevated form card as InputFormFrameView, but rooted in a LinearLayout,
 * with the form views held directly by the binding rather than by a nested one. Construction
 * inflates and attaches the layout, then sets margins, elevation and input-field styling. The same
 * ten dotted keys are registered, so callers can query either form view alike, and the map is
 * built on first request.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.FormBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.AppRes
import it.galrivex.mobile.commonassets.util.DeviceUtils

internal class InputFormLinearView  @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    /**
     * The three-argument inflate with true adds the layout's root as a child of this LinearLayout.
     */
    private val binding = FormBinding.inflate(LayoutInflater.from(context), this, true)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    init {
        // With no params yet, MATCH_PARENT by WRAP_CONTENT is used. Only width and height carry
        // into the margin params before the 16dp side margins are set.
        ViewGroup.MarginLayoutParams(this.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            DeviceUtils.dpToPx(16f, context).let {
                this.marginStart = it
                this.marginEnd = it
            }
            this@InputFormLinearView.layoutParams = this
        }
        // The value is converted from whole pixels, so the elevation has no fractional part.
        this.elevation = DeviceUtils.dpToPx(4f, context).toFloat()
        // Style the input field: stroke, colors, hidden label
        binding.inputLayout.apply {
            setStrokeWidth(DeviceUtils.dpToPx(1f, context))
            // Resource ids become colour ints through ContextCompat.getColor. integerA is passed
            // in the first, fifth and sixth positions, with integerF, integerB and integerC in
            // between.
            configureColors(
                ContextCompat.getColor(context, AppRes.IntegerResources.integerA),
                ContextCompat.getColor(context, AppRes.IntegerResources.integerF),
                ContextCompat.getColor(context, AppRes.IntegerResources.integerB),
                ContextCompat.getColor(context, AppRes.IntegerResources.integerC),
                ContextCompat.getColor(context, AppRes.IntegerResources.integerA),
                ContextCompat.getColor(context, AppRes.IntegerResources.integerA)
            )
            setLabelVisibility(GONE)
            setSelected(true)
        }
    }

    /**
     * Each key points at the binding view with the same role as in InputFormFrameView.
     */
    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.container", GONE, this.binding.formLayout)
            .addAnnotation("this.container.headerImage", GONE, this.binding.secondIcon)
            .addAnnotation("this.container.icon", GONE, this.binding.firstIcon)
            .addAnnotation("this.container.title", GONE, this.binding.counterText)
            .addAnnotation("this.container.description", GONE, this.binding.titleText)
            .addAnnotation("this.container.link", GONE, this.binding.errorText)
            .addAnnotation("this.container.inputTitle", GONE, this.binding.helperText)
            .addAnnotation("this.container.input", GONE, this.binding.inputLayout)
            .addAnnotation("this.container.button", GONE, this.binding.submitButton)
            .build()

}
