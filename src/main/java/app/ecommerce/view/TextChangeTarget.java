/*
 * Contract for views that pass a TextChangeListener on to their editable field.
 */
package app.ecommerce.view;

import app.location.TextChangeListener;

public interface TextChangeTarget {
    void setOnTextChangeListener(TextChangeListener listener);
}
