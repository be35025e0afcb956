/*
 * Inflates an image-and-title row layout into this RelativeLayout, binds a title label, a
 * description label and an image, and publishes them as named elements that are built on first
 * request and then cached. Each time the view is attached to a window, it also forces its own
 * layout parameters to the parent's full width and the content's height. At that point it applies
 * the same padding on all four sides, read from a dimension resource.
 */
package app.order.ui;

import app.resources.DimenResources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageTitleRowView extends RelativeLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView imageView;
    private AbstractViewElements viewElements;

    public ImageTitleRowView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The titleLabel check means a repeated call does not inflate the row layout into this view a
     * second time. Only the constructors call this.
     */
    private void initViews(Context context) {

        if (titleLabel == null) {
            LayoutInflater.from(context).inflate(LayoutIds.image_title_row_view, this);

            titleLabel = (TextView) findViewById(ResourceIds.image_title_row_title_label);
            descriptionLabel = (TextView) findViewById(ResourceIds.image_title_row_description_label);
            imageView = (ImageView) findViewById(ResourceIds.image_title_row_image);
        }
    }

    // Fills the parent's width, wraps the content's height and applies an even padding.
    private void setupLayoutParameters(Context context) {

        // The existing params object is changed rather than replaced, so the params subclass
        // chosen by the parent is kept. This step relies on the parent having assigned params
        // before the view is attached, which adding a view to a ViewGroup does.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

        // These values overwrite any width and height declared in XML on every attach.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.setLayoutParams(layoutParams);
        // getDimension returns pixels as a float, so rounding gives the int padding; for example,
        // 12.6 px becomes 13. That one value is used for the left, top, right and bottom padding.
        int margin = Math.round(context.getResources().getDimension(DimenResources.row_padding));
        this.setPadding(margin, margin, margin, margin);
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {

        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("titleLabel", View.GONE, titleLabel)
                    .addAnnotation("descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("img", View.GONE, imageView)
                    .build();
        }

        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Runs after super.onAttachedToWindow. Detaching and reattaching the view applies the same
        // params and padding again.
        setupLayoutParameters(getContext());
    }

    public ImageTitleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageTitleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageTitleRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
