/*
 * Fixed-size tile with an image and a title label, exposed as keyed elements. initViews gives this
 * view its own layout params from dimension resources before inflating the layout, and the null
 * check on imageView makes any call after the first do nothing. getViewElements builds its element
 * set on its first call and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class ImageTitleView extends ConstraintLayout implements AnnotatedViewSource {
    private AbstractViewElements elements;

    private TextView titleLabel;
    private ImageView imageView;

    public ImageTitleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        if (imageView == null) {
            Resources r = getResources();
            ViewGroup.MarginLayoutParams lp = new ConstraintLayout.LayoutParams(
                    r.getDimensionPixelSize(AppRes.DimenResources.image_title_width),
                    r.getDimensionPixelSize(AppRes.DimenResources.image_title_height)
            );
            // getDimension returns a float and the cast truncates it, while the width and height
            // above come from getDimensionPixelSize, which rounds. A margin of 12.6 px becomes 12
            // here, but getDimensionPixelSize would give 13.
            lp.setMarginEnd((int)getResources().getDimension(AppRes.DimenResources.image_title_margin_end));

            // These params are set before inflation; a parent that adds this view with its own
            // params replaces them.
            setLayoutParams(lp);
            LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.image_title_view, this);
            titleLabel = findViewById(AppRes.ResourceIds.image_title_label);
            imageView = findViewById(AppRes.ResourceIds.image_title_img);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The root is registered with GONE, and the two child keys carry no this. prefix,
            // unlike the keys in the other views here.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.GONE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("imgCubotto")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(imageView).build())
                    .addAnnotation("titleLabelCubotto", View.GONE, titleLabel)
                    .build();
        }

        return elements;
    }

    public ImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
