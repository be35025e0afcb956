/*
 * Contract for an accordion header view, exposing the tap target and taking the expanded state to
 * display.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion

import android.view.View

/**
 * Header view of an accordion: the view a tap on which opens or closes the children list, and
 * the icon state it shows (0 open, 1 closed).
 */
interface IItemAccordionTop {
    /**
     * Nullable, so a header may offer no view for tapping.
     */
    val clickToOpenView: View?

    fun setExpanded(state: Int)
}
