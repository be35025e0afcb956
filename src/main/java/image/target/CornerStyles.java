/*
 * A holder, closed by its private constructor, for the CornerType enum. ImageRequest turns a
 * string into a constant with valueOf, so renaming a constant changes which strings are accepted.
 */
package image.target;

/**
 * Which corners of a view or image are rounded.
 */
public final class CornerStyles {

    private CornerStyles() {
    }

    /**
     * The names are the values of the Siren property "cornerType". OTHER_X rounds every corner but
     * X; DIAGONAL_FROM_X rounds X and the opposite corner.
     */
    public enum CornerType {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT,
        ALL
    }
}
