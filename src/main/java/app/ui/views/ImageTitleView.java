/*
 * Vertical LinearLayout that inflates a container holding a title label and an image, and keeps
 * references to all three. It exposes the label and the image to the element lookup as View.GONE
 * entries, beside the component itself, which is listed as visible. The element set is built once
 * and cached.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component containing a title label and an image inside a container.
 * <br><br>
 * <b>Rules:</b>
 * <ul>
 * <li> label and image are hidden by default
 * </ul>
 */
public class ImageTitleView extends LinearLayout implements AnnotatedViewSource {

    /**
     * These three fields have package access, so other classes in app.ui.views can read or replace
     * them; getViewElements captures whatever values they hold at its first call.
     */
    ImageView image;
    ViewGroup container;
    TextView labelTitle;

    private AbstractViewElements viewElements;

    public ImageTitleView(Context context) {
        super(context);
        init(context);
    }

    public ImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Orientation is set before inflating. With attachToRoot true, inflate returns this view,
        // so view.findViewById searches the same tree as findViewById would.
        View view = LayoutInflater.from(context).inflate(AppRes.LayoutIds.imageTitleView, this, true);
        container = (ViewGroup) view.findViewById(AppRes.ResourceIds.imageTitleContainer);
        labelTitle = (TextView) view.findViewById(AppRes.ResourceIds.imageTitleLabel);
        image = (ImageView) view.findViewById(AppRes.ResourceIds.imageTitleImg);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("this.labelTitle", View.GONE, labelTitle)
                                    .add("this.img", View.GONE, image)
                                    .build();
        }
        return viewElements;
    }
}
