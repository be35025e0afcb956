/*
 * An EditText whose one addition, refresh, asks for a new layout pass and then marks the view to
 * be drawn again.
 */
package app.overlay;

import android.content.Context;
import android.widget.EditText;

/**
 * Text field shown over the scanner for typing a code by hand.
 */
public class SearchBar extends EditText {

    public SearchBar(Context context) {
        super(context);
    }

    /**
     * Lays the field out and draws it again, after the scanner's orientation changed.
     */
    public void refresh() {
        // requestLayout covers size and position, while invalidate separately schedules the draw.
        requestLayout();
        invalidate();
    }
}
