/*
 * A single callback with no arguments and no result, invoked on demand.
 */
package callbacks;

/**
 * A screen that draws its toolbar from its entity and redraws it on request.
 */
public interface ToolbarRefreshListener {

    void refreshToolbar();
}
