/*
 * Shows the booking-confirmed page as a list inflated from RecyclerLayoutBinding. Once an entity
 * has loaded, it waits for the bottom bar to be laid out with a real height, then gives the list a
 * bottom padding of that height. While resumed, the fragment is registered as the activity's page
 * listener. It asks to be refreshed, yet its own onRefresh does nothing.
 */
package app.lanrero.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.CacheAwareActivity
import app.databinding.RecyclerLayoutBinding
import it.galrivex.mobile.commonassets.model.INavigableEntity
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment

@Navigation.Factory("lanreRoBookConfirmed")
class BookConfirmedFragment : EcommerceDataBindingFragment(), CacheAwareActivity.PageListener {

    /**
     * Set in createContentView and read later inside the layout listener, so the view must exist
     * before the bar first lays out.
     */
    private lateinit var binding: RecyclerLayoutBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onEntityLoaded(oldEntity: INavigableEntity?, newEntity: ISirenEntity) {
        super.onEntityLoaded(oldEntity, newEntity)
        if (bottombar != null) {
            // A new listener is added on every entity load. Each one ignores layout passes where
            // the bar is still 0 px high and removes itself after the first positive height. For
            // example, a 56 px bar gives the list 56 px of bottom padding.
            bottombar?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, i: Int, i2: Int, i3: Int, i4: Int,
                                            i5: Int, i6: Int, i7: Int, i8: Int)
                {
                    if (view.height > 0 && bottombar != null) {
                        bottombar?.removeOnLayoutChangeListener(this)
                        applyListPadding(view.height, binding.itemList)
                    }
                }
            })
        }
    }

    private fun applyListPadding(padding: Int, list: RecyclerView)
    {
        // Left, top and right padding are reset to 0, not kept.
        list.setPadding(0, 0, 0, padding)
    }

    override fun shouldRefresh() = true

    override fun onResume() {
        super.onResume()
        // Throws if ecommerceActivity is null. Pairs with onPause, so the activity holds this
        // listener only between resume and pause.
        ecommerceActivity!!.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        ecommerceActivity!!.setListener(null)
    }

    override fun onRefresh() { /* NO-OP */ }
}
