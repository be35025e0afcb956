/*
 * Frame layout that inflates its content layout into itself on creation and asks to fill the
 * parent's width while wrapping its content's height.
 */
package ui.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import it.galrivex.mobile.commonassets.LayoutIds;

public class InflatedFrameView extends FrameLayout {
    public InflatedFrameView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(LayoutIds.inflatedFrame, this);
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        try {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a failure here is printed, not
            // rethrown.
            setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
