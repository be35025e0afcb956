/*
 * Subclasses the legacy Space widget, which occupies layout room without drawing, and forwards
 * each of its three constructors unchanged.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.legacy.widget.Space;

public class SpaceView extends Space {

    public SpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceView(Context context) {
        super(context);
    }

}
