/*
 * Binds a Siren object to a RecyclerView laid out as one horizontal row. The base RecyclerBinder
 * drives the binding and calls these two factory overrides; the constructor values are only stored
 * and passed through to them.
 */
package app.siren.layout

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BindingContext
import app.resources.DimenResources
import app.siren.recycler.RecyclerBinder
import app.siren.recycler.SpacingItemDecoration
import it.galrivex.mobile.commonassets.databinding.binding.recyclerview.SirenLinearLayoutManager
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.util.BinaryConsumer

open class RecyclerBinding(
    singleAdapter: Boolean = false,
    private val reverseLayout: Boolean = false,
    private val stackFromEnd: Boolean = false,
    private val layoutConfig: BinaryConsumer? = null,
    private val columnSpacing: Int = DimenResources.defaultSpacing,
    private val rowSpacing: Int = DimenResources.defaultSpacing,
    private val padding: Int = DimenResources.defaultSpacing
): RecyclerBinder(singleAdapter) {

    override fun createItemDecoration(dataBindingContext: BindingContext, component: RecyclerView, sirenObject: ISirenObject?): RecyclerView.ItemDecoration {
        // Spacing comes only from the constructor, and each value defaults to
        // DimenResources.defaultSpacing; the component and the Siren object are ignored.
        return SpacingItemDecoration(dataBindingContext.context, columnSpacing, rowSpacing, padding)
    }

    override fun createLayoutManager(dataBindingContext: BindingContext, component: RecyclerView, sirenObject: ISirenObject?): RecyclerView.LayoutManager {
        // Orientation is fixed to horizontal. Only reverse order, stacking from the end and the
        // optional layoutConfig consumer vary.
        return SirenLinearLayoutManager(dataBindingContext.context, RecyclerView.HORIZONTAL, reverseLayout, stackFromEnd, layoutConfig)
    }
}
