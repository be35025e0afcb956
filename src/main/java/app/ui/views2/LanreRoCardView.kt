/*
 * Card container that inflates a recycler-list layout into itself, gives its footer text 16dp
 * start and end margins and itself 24dp top and bottom padding, and exposes its views through an
 * annotation tree that is built lazily. The tree links expression paths under this.container to
 * the card, its three text views and the item list, and the list also carries linear snapping
 * data. The nested style group attaches item spacing to the list's view id on its own.
 */
package app.ui.views2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.RecyclerListBinding
import app.databinding2.BindingGroup
import app.elements.AbstractViewAnnotation
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.DimenResources
import app.resources.ResourceIds
import app.siren.layout.RecyclerBinding
import it.galrivex.mobile.commonassets.util.DeviceUtils
import java.util.Collections

class LanreRoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource
{
    private val binding: RecyclerListBinding = RecyclerListBinding.inflate(LayoutInflater.from(context), this)
    // Built on the first getViewElements call and reused after that, so the annotations always
    // point at the views this instance's binding inflated.
    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy { buildViewElements(this) }

    // Property initializers and init blocks run in source order, so both margins must stay
    // declared above init, which reads them; below it they would still be zero.
    val horizontalMargin: Int = DeviceUtils.dpToPx(16f, context)
    val verticalMargin: Int = DeviceUtils.dpToPx(24f, context)

    override fun getViewElements(): ViewElementsSource.ElementQuery =
        viewElementsLazy

    init {
        // When no layout params exist yet, this falls back to full width and wrap-content height,
        // wrapped as MarginLayoutParams.
        this.setLayoutParams(ViewGroup.MarginLayoutParams(layoutParams ?: ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)))
        DeviceUtils.dpToPx(16.0f, context)
        setDefaultHorizontalMarginAtViews(binding.footerText)
        setPadding(0, verticalMargin, 0, verticalMargin)
    }

    // Each view's params must already be MarginLayoutParams, or the cast throws
    // ClassCastException; only the start and end margins change, and the params are set again so
    // the change applies.
    fun setDefaultHorizontalMarginAtViews(vararg views: View) {
        for (view in views) {
            val params = view.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.marginStart = horizontalMargin
            params.marginEnd = horizontalMargin
            view.setLayoutParams(params)
        }
    }


    private fun buildViewElements(view: LanreRoCardView): AbstractViewElements {
        val builder = AbstractViewElements.ViewElementsBuilderBase.builder()
        builder.addAnnotation("this.container", View.GONE, view)
        builder.addAnnotation("this.container.title", View.GONE, view.binding.footerText)
        builder.addAnnotation("this.container.subTitle", View.GONE, view.binding.emptyText)
        builder.addAnnotation("this.container.infoLink", View.GONE, view.binding.headerText)
        builder.add(
            AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                .setData(Collections.singletonMap("snapping", "linear") as Map<String, Any>)
                .setOnlineExpression("this.container.lanreRoCardsList")
                .setOnlineFallbackVisibility(View.GONE)
                .setView(view.binding.itemList)
                .build()
        )
        return builder.build()
    }

    // The item spacing is attached to the view with the lanreRoCardsList id.
    class LanreRoCardStyle : BindingGroup()
    {
        init {
            val recyclerBinding = RecyclerBinding(columnSpacing = DimenResources.lanreRoListSpacing)
            val binding = createBinding(recyclerBinding)
            binding.withViewId(ResourceIds.lanreRoCardsList)
        }
    }
}
