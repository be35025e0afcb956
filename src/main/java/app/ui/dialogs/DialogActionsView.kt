/*
 * A two-button row inflated from ButtonPairBinding. It exposes itself and both buttons as an
 * element tree that is built lazily and then cached.
 */
package app.ui.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ButtonPairBinding
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource

class DialogActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {
    private val binding = ButtonPairBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every entry is registered with View.GONE. The binding's secondButton is exposed as
     * "this.closeButton" and firstButton as "this.applyButton", so renaming either side changes
     * which path finds which button.
     */
    private fun buildViewTree(view: DialogActionsView): AbstractViewElements {
        return AbstractViewElements.Builder.create()
            .add("this", View.GONE, view)
            .add("this.closeButton", View.GONE, view.binding.secondButton)
            .add("this.applyButton", View.GONE, view.binding.firstButton)
            .build()
    }

    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewTree(this)
    }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy
}
