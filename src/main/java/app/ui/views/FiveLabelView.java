/*
 * Five-label component built on a ConstraintLayout. It inflates its layout once and keeps no label
 * fields; instead it looks the labels up by id when the element set is first built. The component
 * itself is registered as visible, and the title plus the left and right title-value labels as
 * View.GONE. The set is then cached.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component structured as the following:
 * <ul>
 * <li> a title label
 * <li> two title-value label pairs, left and right
 * </ul>
 * <br><br>
 * <b>Rules:</b>
 * <ul>
 * <li> all labels are hidden by default
 * </ul>
 */
public class FiveLabelView extends ConstraintLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    public FiveLabelView(Context context) {
        super(context);
        init(context);
    }

    public FiveLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FiveLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflates only while the layout has no children, so running init on an instance that
        // already has children does not add a second copy of the labels.
        if (getChildCount() == 0) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.fiveLabelView, this);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The findViewById calls run here, on first use, so they see the children present at that
        // moment; an id that is not found puts a null view into its entry.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("titleLabel", View.GONE, findViewById(AppRes.ResourceIds.fiveLabelTitle))
                                    .add("leftTitleLabel", View.GONE, findViewById(AppRes.ResourceIds.fiveLabelLeftTitle))
                                    .add("leftValueLabel", View.GONE, findViewById(AppRes.ResourceIds.fiveLabelLeftValue))
                                    .add("rightTitleLabel", View.GONE, findViewById(AppRes.ResourceIds.fiveLabelRightTitle))
                                    .add("rightValueLabel", View.GONE, findViewById(AppRes.ResourceIds.fiveLabelRightValue))
                                    .build();
        }
        return viewElements;
    }
}
