/*
 * Linear layout that inflates a title and three rows, each pairing a logo image with a detail
 * label, and exposes them as keyed elements. Every constructor calls initViews during
 * construction, before any outside call can reach the fields. getViewElements builds its element
 * set lazily and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class LogoLabelStackView extends LinearLayout implements AnnotatedViewSource {
    /**
     * Element set cached by getViewElements; it is null before that method's first call.
     */
    private AbstractViewElements elements;

    private TextView titleLabel;
    private ImageView topLogoView;
    private TextView topDetailLabel;
    private ImageView middleLogoView;
    private TextView middleDetailLabel;
    private ImageView bottomLogoView;
    private TextView bottomDetailLabel;

    public LogoLabelStackView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // title_label is the same id that other stack layouts here use; the lookup searches only
        // this view's own children.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.logo_label_stack_view, this);
        titleLabel = findViewById(AppRes.ResourceIds.title_label);
        topLogoView = findViewById(AppRes.ResourceIds.logo_stack_top_logo);
        topDetailLabel = findViewById(AppRes.ResourceIds.logo_stack_top_detail);
        middleLogoView = findViewById(AppRes.ResourceIds.logo_stack_middle_logo);
        middleDetailLabel = findViewById(AppRes.ResourceIds.logo_stack_middle_detail);
        bottomLogoView = findViewById(AppRes.ResourceIds.logo_stack_bottom_logo);
        bottomDetailLabel = findViewById(AppRes.ResourceIds.logo_stack_bottom_detail);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Each row adds a logo image registered as GONE and a detail label registered as
            // VISIBLE, keyed as this.topLogoImg and this.topDetailLabel for the top row and the
            // same way for the middle and bottom rows. The title is VISIBLE as well.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.topLogoImg", View.GONE, topLogoView)
                    .addAnnotation("this.topDetailLabel", View.VISIBLE, topDetailLabel)
                    .addAnnotation("this.middleLogoImg", View.GONE, middleLogoView)
                    .addAnnotation("this.middleDetailLabel", View.VISIBLE, middleDetailLabel)
                    .addAnnotation("this.bottomLogoImg", View.GONE, bottomLogoView)
                    .addAnnotation("this.bottomDetailLabel", View.VISIBLE, bottomDetailLabel)
                    .build();
        }

        return elements;
    }

    public LogoLabelStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogoLabelStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * This constructor relies on the four-argument LinearLayout constructor, which is available
     * from API level 21.
     */
    public LogoLabelStackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
