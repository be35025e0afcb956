/*
 * A vertical-stack container that inflates a header frame and a RecyclerView into itself and
 * exposes them as topContainer and childrenList. Its view elements tie expressions to those views
 * with fallback visibilities. The nested factory pairs this view class with ItemAccordionBinder.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BindingGroup
import app.databinding.RecyclerFrameBinding2
import app.elements.AbstractViewAnnotation
import app.elements.AbstractViewElements
import app.elements.ViewElementsSource

open class ItemAccordionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewElementsSource {
    /**
     * These getters have no backing field, so reading binding through them is safe even though
     * binding is declared further down.
     */
    val childrenList: RecyclerView
        get() = binding.recyclerView
    val topContainer: ViewGroup
        get() = binding.frameLayout

    private val binding = RecyclerFrameBinding2.inflate(LayoutInflater.from(context), this, true)

    // The view elements are built on first access
    private val viewElementsLazy = lazy { build(this) }

    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy.value

    /**
     * The root entry falls back to GONE, and the header frame and list fall back to VISIBLE.
     * ItemAccordionBinder skips the root entry and sets the list's visibility itself afterwards.
     */
    private fun build(view: ItemAccordionView): AbstractViewElements = AbstractViewElements.Builder.builder()
        .addAnnotation("this", View.GONE, view)
        .addAnnotation("this.topContainer", View.VISIBLE, view.binding.frameLayout)
        .add(
            AbstractViewAnnotation.Builder.builder()
                .setOnlineExpression("this.childrenList")
                .setOnlineFallbackVisibility(View.VISIBLE)
                .setView(view.binding.recyclerView)
                .build()
        )
        .build()

    class ItemAccordionViewFactory : BindingGroup() {
        init {
            // Every factory instance builds a new binder, and with it a new open-state map.
            createBinding(ItemAccordionBinder()).forView(ItemAccordionView::class.java)
        }
    }
}
