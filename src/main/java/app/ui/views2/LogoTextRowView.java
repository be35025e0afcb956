/*
 * Linear layout that inflates a row with a title, a logo image, a text image and a detail label,
 * and exposes them as keyed elements. The constructors call initViews to fill the fields.
 * getViewElements builds the element set on its first call and returns the same object afterwards.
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

public class LogoTextRowView extends LinearLayout implements AnnotatedViewSource {
    /**
     * Cached element set; it is null until first requested.
     */
    private AbstractViewElements elements;

    private TextView titleLabel;
    private ImageView logoView;
    private ImageView textView;
    private TextView detailLabel;

    public LogoTextRowView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The children must be in place before the lookups below run.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.logo_text_row_view, this);
        titleLabel = findViewById(AppRes.ResourceIds.title_label);
        logoView = findViewById(AppRes.ResourceIds.logo_img);
        textView = findViewById(AppRes.ResourceIds.text_img);
        detailLabel = findViewById(AppRes.ResourceIds.detail_label);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The logo is registered as INVISIBLE, which keeps its space in the row, while the
            // text image is GONE and takes no space. The title and the detail label are VISIBLE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.logoImg", View.INVISIBLE, logoView)
                    .addAnnotation("this.textImg", View.GONE, textView)
                    .addAnnotation("this.detailLabel", View.VISIBLE, detailLabel)
                    .build();
        }

        return elements;
    }

    public LogoTextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogoTextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Needs API level 21 or later, where LinearLayout gained this constructor.
     */
    public LogoTextRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
