/*
 * Shows a bare form page in a frame: it inflates a nested form binding and publishes the same ten
 * dotted keys as the other form views. Unlike them it sets no margins, elevation or input styling,
 * so its appearance comes from the layout alone. The key map is built once, on the first
 * getViewElements call.
 */
package app.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.databinding.FormPageBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

internal class InputFormPlainView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, attributeSet, defStyle), AnnotatedViewSource {

    private val binding = FormPageBinding.inflate(LayoutInflater.from(context), this)

    private val _viewElements: ViewElementsSource.ElementQuery by lazy {
        this.configureViewElements()
    }

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        _viewElements

    init {
        // Only converts the current params, or the fallback MATCH_PARENT by WRAP_CONTENT, into
        // margin params with zero margins; width and height are the only values copied.
        ViewGroup.MarginLayoutParams(this.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            this@InputFormPlainView.layoutParams = this
        }
    }

    /**
     * Keys map to binding.form views exactly as in InputFormFrameView.
     */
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
