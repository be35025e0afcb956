/*
 * Declares a single no-argument method; the implementing fragment decides how reloading is done.
 */
package refresh;

/**
 * A fragment that reloads its content when the host asks it to.
 */
public interface RefreshableFragment {

    void refresh();
}
