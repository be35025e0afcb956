/*
 * Mutable four-corner shape whose points Barcode.getLocation fills; only this package can
 * construct it.
 */
package barcode.engine;

import android.graphics.Point;

public class Quadrilateral {
    public Point topLeft = new Point();
    public Point topRight = new Point();
    public Point bottomLeft = new Point();
    public Point bottomRight = new Point();

    Quadrilateral() {

    }
}
