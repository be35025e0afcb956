/*
 * Implementers receive both the text and the focus callbacks from one object.
 */
package app.location;

/**
 * A text listener that is also told when its field gains or loses focus.
 */
public interface FocusAwareListener extends TextChangeListener {

    void onFocusChanged(boolean hasFocus);
}
