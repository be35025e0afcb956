package app.style;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface StatusBarColorProvider {
    /**
     * Color used in system status bar
     * @return color
     */
    int getSystemStatusColor();
}
