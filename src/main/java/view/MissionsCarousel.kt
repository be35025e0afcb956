/*
 * Builds a missions list view with an indicator row that follows the list's snapped item. On
 * creation a SnapIndicatorController is attached to the inner RecyclerView, and its scroll-driven
 * callback is selectMission, which marks the matching dot as selected. The named view elements are
 * built lazily and include the controller's expression for the list, so attach must run before the
 * first getViewElements call. ItemRegistry pairs the recycler and indicator bindings with their
 * resource ids.
 */
package view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.databinding.LinearRecyclerBinding
import app.databinding2.BindingGroup
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource.ElementQuery
import app.resources.AppRes
import app.siren.layout.RecyclerBinding
import app.ui.views.CircleIndicatorView
import carousel.ListContainer
import carousel.SnapIndicatorController
import it.galrivex.mobile.ecommerce.databinding.binding.view.IndicatorVisibilityBinding

internal class MissionsCarousel
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    AnnotatedViewSource, ListContainer {

    private val binding: LinearRecyclerBinding =
        LinearRecyclerBinding.inflate(LayoutInflater.from(context), this)

    private val carouselIndicatorsUtils: SnapIndicatorController by lazy { createIndicatorsUtils() }

    private val viewElementsLazy: ElementQuery by lazy { buildMissionsTree() }
    override fun getViewElements(): ElementQuery = viewElementsLazy

    // Only the indicator dot at the snapped position is selected
    override fun setIndicatorPosition(position: Int) = selectMission(position)

    fun selectMission(position: Int) {
        // The index counts every child of the indicator row, not only CircleIndicatorView ones. A
        // position of -1 from the controller deselects every dot.
        binding.listMissionsIndicator.children.forEachIndexed { index, view ->
            view.isSelected = view is CircleIndicatorView && position == index
        }
    }

    override fun getBottomIndicator(): ViewGroup = binding.listMissionsIndicator

    override fun getListClassName(): String = "listMissions"

    private fun buildMissionsTree(): AbstractViewElements {
        // Here "this.container" is the carousel itself, while "this" is the indicator row.
        return AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this.container", View.GONE, this)
                .addAnnotation("this", View.GONE, binding.listMissionsIndicator)
                .add(carouselIndicatorsUtils.buildExpression("this.container.listMissions"))
                .build()
    }

    private fun createIndicatorsUtils(): SnapIndicatorController {
        return SnapIndicatorController(this::selectMission)
    }

    // Reading the lazy controller here creates it, and attaching now gives buildExpression a
    // non-null view later.
    init {
        carouselIndicatorsUtils.attach(this.binding.listMissions)
    }

    class ItemRegistry : BindingGroup() {
        init {
            createBinding(RecyclerBinding()).setViewId(AppRes.ResourceIds.missionsRecycler)
            createBinding(IndicatorVisibilityBinding()).setViewId(AppRes.ResourceIds.missionsIndicator)
        }
    }
}
