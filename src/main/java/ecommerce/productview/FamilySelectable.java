/*
 * Lets a view receive the click handler for its family selection control.
 */
package ecommerce.productview;

import android.view.View;

public interface FamilySelectable {
    void setFamilySelectionClickListener(View.OnClickListener listener);
}
