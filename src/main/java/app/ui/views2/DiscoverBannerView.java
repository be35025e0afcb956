/*
 * Banner layout sized to a fraction of the screen width, holding an image, two text rows and a
 * button that are exposed as keyed elements. Each constructor calls initViews, which first sets
 * this view's own layout params from the screen width and then inflates the layout and finds the
 * children. The width is measured once, at construction, from the default display. getViewElements
 * builds its element set on its first call and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class DiscoverBannerView extends ConstraintLayout implements AnnotatedViewSource {
    private AbstractViewElements elements;

    private TextView rowLabel1;
    private TextView rowLabel2;
    private Button discoverButton;
    private ImageView imageView;

    public DiscoverBannerView(Context context) {
        super(context);
        initViews();
    }

    private int getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // widthPixels is the default display's width in pixels in its current orientation.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    // Eight ninths of the screen width
    private int computeWidth() {
        int screenSize = getScreenSize();
        // Integer division rounds the removed part down, so the result can be slightly above eight
        // ninths: 1080 gives 1080 - 120 = 960, and 1000 gives 1000 - 111 = 889.
        return screenSize - screenSize / 9;
    }

    private void initViews() {
        applyLayoutWidth();
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.discover_banner_view, this);
        imageView = findViewById(AppRes.ResourceIds.discover_img);
        rowLabel1 = findViewById(AppRes.ResourceIds.discover_row1);
        rowLabel2 = findViewById(AppRes.ResourceIds.discover_row2);
        discoverButton = findViewById(AppRes.ResourceIds.discover_button);
    }

    private void applyLayoutWidth() {
        // The height wraps content; these params hold until a parent sets its own on this view.
        setLayoutParams(new ConstraintLayout.LayoutParams(computeWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The image's online fallback is INVISIBLE, which keeps its space in the layout where
            // GONE would not. The rows and the button are registered as VISIBLE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.img").setOnlineFallbackVisibility(View.INVISIBLE).setView(imageView).build())
                    .addAnnotation("this.rowLabel1", View.VISIBLE, rowLabel1)
                    .addAnnotation("this.rowLabel2", View.VISIBLE, rowLabel2)
                    .addAnnotation("this.discoverButton", View.VISIBLE, discoverButton)
                    .build();
        }

        return elements;
    }

    public DiscoverBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DiscoverBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
