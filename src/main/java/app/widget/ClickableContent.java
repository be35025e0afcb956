/*
 * A single query a container can make before it handles a click on this view.
 */
package app.widget;

/**
 * A view that can tell its container not to react to clicks (e.g. the title row of the bottom bar).
 */
public interface ClickableContent {

    boolean isClickDisabled();
}
