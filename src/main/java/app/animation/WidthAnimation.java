/*
 * Animation that moves a view's layout width from its current width to a target width, and can
 * apply the same width to each direct child of a ViewGroup. The start width is read in the
 * constructor, so a view that is not yet laid out reports 0 and grows from zero.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation {
    View target;
    final int startWidth;
    final int endWidth;
    private boolean resizeChildren = false;

    public WidthAnimation(View theView, boolean resizeChildren, int newWidth) {
        this.target = theView;
        this.endWidth = newWidth;
        this.startWidth = theView.getWidth();
        this.resizeChildren = resizeChildren;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float value = startWidth + (endWidth - startWidth) * interpolatedTime;
        // The cast truncates toward zero; for example, start 100 and end 300 at time 0.25 give
        // 150.
        int newWidth = (int) value;
        // This writes the layout params directly and relies on requestLayout below for the new
        // width to take effect.
        target.getLayoutParams().width = newWidth;
        // Children get exactly the same width as the parent, not a proportional one, and only
        // direct children are changed.
        if (resizeChildren && target instanceof ViewGroup) {
        	ViewGroup group = (ViewGroup) target;
			for (int index = 0; index < group.getChildCount(); index++) {
        		group.getChildAt(index).getLayoutParams().width = newWidth;
        	}
        }
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Returns true because the view's size changes on every frame.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
