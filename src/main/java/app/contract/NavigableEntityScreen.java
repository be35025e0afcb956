/*
 * Extends the entity view contract with title, subtitle, action label and enabled state.
 */
package app.contract;

public interface NavigableEntityScreen extends NavigableEntityView {
    String getTitle();

    boolean isEnabled2();

    String getSubtitle();

    String getActionLabel();
}
