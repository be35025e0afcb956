/*
 * Hosts a recycler binding inflated into a ConstraintLayout and exposes it as a small element tree
 * that can be looked up by path and type. The tree is built on the first getViewElements call, and
 * the same query object is returned after that.
 */
package app.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.RecyclerOnlyBinding
import app.databinding2.BindingGroup
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.TypedViewElement
import app.elements.ViewElementsSource
import app.resources.DimenResources
import app.resources.ResourceIds
import app.siren.layout.TrackingRecyclerBinding

class ListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {
    /**
     * Style group that registers one TrackingRecyclerBinding, with the list item spacing, under
     * the list view id.
     */
    class ListViewStyle : BindingGroup() {
        init {
            createBinding(
                TrackingRecyclerBinding(columnSpacing2 = DimenResources.listItemSpacing)
            ).withId(ResourceIds.listView)
        }
    }

    private val viewType = "list"
    var binding  = RecyclerOnlyBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The root is registered as "this", and the recycler itemList is added as a typed element that
     * carries viewType.
     */
    private fun buildViewTree(list: ListView): AbstractViewElements {
        return AbstractViewElements.Builder.create()
            .add("this", View.VISIBLE, list)
            .addElement(
                TypedViewElement.Builder.create()
                    .type(list.viewType)
                    .visibility(View.VISIBLE)
                    .view(list.binding.itemList)
                    .build()
            )
            .build()
    }

    /**
     * Building is put off until first access and the result is cached, so repeated calls share one
     * tree.
     */
    private val viewElementsLazy: ViewElementsSource.ElementQuery by lazy {
        buildViewTree(this)
    }
    override fun getViewElements(): ViewElementsSource.ElementQuery = viewElementsLazy
}
