/*
 * A fragment registered for navigation as orderDetailed whose only behaviour here is inflating a
 * recycler panel layout as its content view.
 */
package app.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PanelRecyclerBinding
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment

@Navigation.Factory(value = "orderDetailed")
class OrderDetailFragment : EcommerceDataBindingFragment() {
    private lateinit var binding: PanelRecyclerBinding

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching and returned as the root. binding stays uninitialized until
        // this runs, so reading it earlier throws.
        binding = PanelRecyclerBinding.inflate(inflater, parent, false)
        return binding.root
    }
}
