/*
 * Builds an elevated, inset form card inside a frame from a nested form binding: header images,
 * texts, an input field and a submit button. The init block runs after the binding is inflated, so
 * it can set margins and a 4dp elevation and style the input field directly. Ten of the form's
 * views are published under dotted keys, built once on the first getViewElements call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.FormContainerBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.AppRes
import it.galrivex.mobile.commonassets.util.DeviceUtils

internal class InputFormFrameView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    /**
     * The two-argument inflate attaches the layout's views to this frame at once. Its form field
     * is a nested binding that holds every view used below.
     */
    private val binding = FormContainerBinding.inflate(LayoutInflater.from(context), this)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    init {
        // Without existing params the view falls back to MATCH_PARENT by WRAP_CONTENT. Only width
        // and height are copied, and params set later by a parent may replace these 16dp margins.
        ViewGroup.MarginLayoutParams(this.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            DeviceUtils.dpToPx(16f,context).let {
                this.marginStart = it
                this.marginEnd = it
            }
            this@InputFormFrameView.layoutParams = this
        }
        // dpToPx returns a whole pixel count, so the elevation is always an integral number of
        // pixels.
        this.elevation = DeviceUtils.dpToPx(4f, context).toFloat()
        // Style the input field: stroke, colors, hidden label
        binding.form.inputLayout.apply {
            setStrokeWidth(DeviceUtils.dpToPx(1f, context))
            // Six colour ints are resolved from resource ids in this order; integerA fills the
            // first, fifth and sixth slots.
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

    private fun configureViewElements(): AbstractViewElements =
        AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this", GONE, this)
            .addAnnotation("this.container", GONE, this.binding.form.formLayout)
            .addAnnotation("this.container.headerImage", GONE, this.binding.form.secondIcon)
            .addAnnotation("this.container.icon", GONE, this.binding.form.firstIcon)
            .addAnnotation("this.container.title", GONE, this.binding.form.counterText)
            .addAnnotation("this.container.description", GONE, this.binding.form.titleText)
            .addAnnotation("this.container.link", GONE, this.binding.form.errorText)
            .addAnnotation("this.container.inputTitle", GONE, this.binding.form.helperText)
            .addAnnotation("this.container.input", GONE, this.binding.form.inputLayout)
            .addAnnotation("this.container.button", GONE, this.binding.form.submitButton)
            .build()

}
