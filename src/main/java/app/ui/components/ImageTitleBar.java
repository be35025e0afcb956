/*
 * Builds a horizontal row holding an image and a title from a layout, and forces its own size and
 * padding each time it is attached to a window. Children are bound in the instance initializer
 * right after the LinearLayout constructor. setupLayoutParameters reads getLayoutParams, so it
 * runs from onAttachedToWindow, after the row has been added to a parent. getViewElements exposes
 * the image and the title under img and titleLabel.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ImageTitleBar extends LinearLayout implements ViewElementsSource {

    private TextView titleView;
    private ImageView imageView;

    private AbstractViewElements viewElements;

    {
        bindViews(getContext());
    }

    public ImageTitleBar(Context context) {
        super(context);
    }

    private void bindViews(Context context) {
        if (titleView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(LayoutIds.imageTitleBar, this, true);

            titleView = findViewById(ViewIds.imageTitleBarTitle);
            imageView = findViewById(ViewIds.imageTitleBarImage);
        }
    }

    private void setupLayoutParameters(Context context) {
        // Changes the params the parent assigned and sets them back, so any width or height from
        // XML is overwritten with full width and content height.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams(params);

        // getDimension returns a float, rounded here to whole pixels; for example, 12.5 becomes 13
        // and 12.4 becomes 12.
        int paddingHorizontal = Math.round(context.getResources().getDimension(DimenIds.rowPaddingHorizontal));
        int paddingVertical = Math.round(context.getResources().getDimension(DimenIds.rowPaddingVertical));
        this.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("img", View.VISIBLE, imageView)
                    .addAnnotation("titleLabel", View.VISIBLE, titleView)
                    .build();
        }

        return viewElements;
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs on every attach, so the size and padding are applied again each time the bar is
        // reattached.
        super.onAttachedToWindow();

        setupLayoutParameters(getContext());
    }

    public ImageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
