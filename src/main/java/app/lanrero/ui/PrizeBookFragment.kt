/*
 * Shows the prize book as a list inflated from RecyclerLayoutBinding2. After each entity load, it
 * waits for the bottom bar to lay out with a positive height, then sets that height as the bottom
 * padding of the recycler view.
 */
package app.lanrero.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerLayoutBinding2
import it.galrivex.mobile.commonassets.model.INavigableEntity
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment

@Navigation.Factory("lanreRoPrizeBook")
class PrizeBookFragment : EcommerceDataBindingFragment() {

    /**
     * Assigned in createContentView and read from the layout listener, which relies on the view
     * being created first.
     */
    private lateinit var binding: RecyclerLayoutBinding2

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerLayoutBinding2.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onEntityLoaded(oldEntity: INavigableEntity?, newEntity: ISirenEntity)
    {
        super.onEntityLoaded(oldEntity, newEntity)
        if (bottombar != null) {
            // One listener is added per load. Each one skips passes where the height is 0 and
            // detaches itself after the first positive height.
            bottombar?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    i: Int,
                    i2: Int,
                    i3: Int,
                    i4: Int,
                    i5: Int,
                    i6: Int,
                    i7: Int,
                    i8: Int
                ) {
                    if (view.height > 0 && bottombar != null)
                    {
                        bottombar?.removeOnLayoutChangeListener(this)
                        // For example, a 64 px bar gives the recycler view 64 px of bottom
                        // padding.
                        applyListPadding(view.height, binding.recyclerView)
                    }
                }
            })
        }
    }

    private fun applyListPadding(padding: Int, list: RecyclerView) {
        // Left, top and right padding are overwritten with 0.
        list.setPadding(0, 0, 0, padding)
    }
}
