package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.resources.AppRes;
import it.galrivex.mobile.commonassets.util.DeviceUtils;

/**
 * A simple indicator switching its background on selection.
 */
public class CircleIndicatorView extends View {
    /**
     * Selected state background
     */
    private int selectedBackgroundResId = AppRes.DrawableResources.indicatorSelected;

    /**
     * Unselected state background
     */
    private int backgroundResId = AppRes.DrawableResources.indicatorUnselected;

    public CircleIndicatorView(Context context) {
        super(context, null);
        init(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * View initalization to set measures and root drawable.
     *
     * @param context The initialization context.
     * @param attrs   The view attributes (unused).
     */
    public void init(final Context context, final AttributeSet attrs) {
        // Starts with the unselected background and a fixed size of 20 dp square, converted to
        // pixels for this context.
        setBackgroundResource(backgroundResId);
        final int px20 = DeviceUtils.dpToPx(20.0F, context);
        setLayoutParams(new ViewGroup.LayoutParams(px20, px20));
    }

    /**
     * Sets the unselected state root background.
     */
    public void setBackgroundResourceId(int backgroundResourceId) {
        // Only stores the resource; the background changes on the next setSelected(false).
        this.backgroundResId = backgroundResourceId;
    }

    /**
     * Sets the state.
     *
     * @param isSelected True to set background to selected state.
     */
    @Override
    public void setSelected(boolean isSelected) {
        // The superclass records the selected state before the background is swapped to match it.
        super.setSelected(isSelected);

        if (isSelected) {
            setBackgroundResource(selectedBackgroundResId);
        } else {
            setBackgroundResource(backgroundResId);
        }
    }
}
