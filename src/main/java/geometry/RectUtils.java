/*
 * Builds a new rectangle of the same size centred on a point, leaving the input rectangle
 * unchanged.
 */
package geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public class RectUtils {
    public static RectF centerRectAt(RectF rect, PointF point) {
        // For example, rect 0,0,10,4 centred at 5,5 gives 0,3,10,7.
        float halfWidth = (rect.right - rect.left) / 2;
        float halfHeight = (rect.bottom - rect.top) / 2;

        RectF copy = new RectF(
                point.x - halfWidth,
                point.y - halfHeight,
                point.x + halfWidth,
                point.y + halfHeight
        );
        return copy;
    }
}
