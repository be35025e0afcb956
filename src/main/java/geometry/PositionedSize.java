/*
 * Plain mutable holder pairing a float x/y position with an integer width and height.
 */
package geometry;

public class PositionedSize {
    public float x;
    public float y;
    public int width;
    public int height;

    public PositionedSize(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
