/*
 * Lets callers observe the quantity text and set the quantity shown.
 */
package ecommerce.productview;

import app.location.TextChangeListener;

public interface TextChangeListenerHolder {
    void setOnTextChangeListener(TextChangeListener listener);

    void setQuantity(CharSequence quantity);
}
