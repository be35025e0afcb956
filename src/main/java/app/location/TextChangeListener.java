/*
 * One abstract method, so a lambda can serve as the listener.
 */
package app.location;

/**
 * Told the text of a quantity or input field each time the user changes it.
 */
public interface TextChangeListener {

    void onTextChanged(String text);
}
