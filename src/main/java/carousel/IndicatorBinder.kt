/*
 * Connects a pager to its circle indicator by passing the indicator to the pager's setIndicator
 * call.
 */
package carousel

import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator
import it.galrivex.mobile.commonassets.widget.CircleIndicator

internal class IndicatorBinder {

    fun bind(pager: AutoScrollViewPagerWithIndicator, circleIndicator: CircleIndicator) {
        pager.setIndicator(circleIndicator)
    }
}
