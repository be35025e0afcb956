/*
 * Contract for a list host that moves an indicator, exposes its bottom indicator group and names
 * its list class.
 */
package carousel;

import android.view.ViewGroup;

public interface ListContainer {
    void setIndicatorPosition(int position);

    ViewGroup getBottomIndicator();

    String getListClassName();
}
