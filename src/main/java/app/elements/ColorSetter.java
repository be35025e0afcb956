package app.elements;

/**
 * Interface for defining a way to set view color.
 */
public interface ColorSetter {
    /**
     * Implementations receive the color as an int value.
     */
    void setColor(int color);
}
