/*
 * A FrameLayout that adds an equal padding on all four sides, then inflates the parkMark layout
 * and keeps its background container, icon, label and image. Every constructor hands off to the
 * same guarded setup. getViewElements publishes those views under names rooted at "bgView", with
 * the other three nested beneath it, and builds the mapping once on first use.
 */
package app.views;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ParkMarkView extends FrameLayout implements AnnotatedViewSource {
    private LinearLayout bgView;
    private ImageView markIcon;
    private TextView parkLabel;
    private ImageView image;

    private AbstractViewElements viewElements;

    public ParkMarkView(Context context) {
        super(context);
        initViews(context);
    }

    public ParkMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ParkMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ParkMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // The bgView null check limits the padding and the inflation to one run per instance.
        if (bgView == null) {
            final Resources res = getResources();
            final int gutter = res.getDimensionPixelSize(DimenResources.parkMarkPadding);
            // The same parkMarkPadding pixel size is applied to the left, top, right and bottom of
            // this frame, around the inflated content.
            setPadding(gutter, gutter, gutter, gutter);
            LayoutInflater.from(context).inflate(LayoutIds.parkMark, this);
            bgView = findViewById(ResourceIds.parkMarkBackground);
            markIcon = findViewById(ResourceIds.parkMarkIcon);
            parkLabel = findViewById(ResourceIds.parkMarkLabel);
            image = findViewById(ResourceIds.parkMarkImage);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Names here hang from "bgView" rather than "this.bgView". The image field is
            // published as "bgView.img".
            viewElements = AbstractViewElements.ViewElementsBuilder.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("bgView", 8, bgView)
                    .addAnnotation("bgView.markIcon", 8, markIcon)
                    .addAnnotation("bgView.parkLabel", 8, parkLabel)
                    .addAnnotation("bgView.img", 8, image)
                    .build();
        }
        // Later calls return this same cached instance, so the set of names is fixed once it has
        // been built.
        return viewElements;
    }
}
