/*
 * Linear layout that inflates a stack made of a title, a top logo, top and bottom text images with
 * matching labels, and a line, and exposes each of them as a keyed element. All four constructors
 * call initViews, so the fields are set before getViewElements is called. getViewElements builds
 * the element set once and then returns the cached object.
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

public class LabelStackView extends LinearLayout implements AnnotatedViewSource {
    private AbstractViewElements elements;

    private TextView titleLabel;
    private ImageView topLogoView;
    private ImageView topTextView;
    private TextView topLabel;
    private ImageView bottomTextView;
    private TextView bottomLabel;
    private View lineView;

    public LabelStackView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Ids such as title_label and top_label also appear in other layouts in this package.
        // findViewById searches only this view's inflated children, so the lookups do not clash.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.label_stack_view, this);
        titleLabel = findViewById(AppRes.ResourceIds.title_label);
        topLogoView = findViewById(AppRes.ResourceIds.top_logo_img);
        topTextView = findViewById(AppRes.ResourceIds.top_text_img);
        topLabel = findViewById(AppRes.ResourceIds.top_label);
        bottomTextView = findViewById(AppRes.ResourceIds.bottom_text_img);
        bottomLabel = findViewById(AppRes.ResourceIds.bottom_label);
        lineView = findViewById(AppRes.ResourceIds.line);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Keys follow the layout roles rather than the field names: topTextView is keyed
            // this.topTextImg and lineView is keyed this.line. Images are registered as GONE,
            // while the labels and the line are registered as VISIBLE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.topLogoImg", View.GONE, topLogoView)
                    .addAnnotation("this.topTextImg", View.GONE, topTextView)
                    .addAnnotation("this.topLabel", View.VISIBLE, topLabel)
                    .addAnnotation("this.bottomTextImg", View.GONE, bottomTextView)
                    .addAnnotation("this.bottomLabel", View.VISIBLE, bottomLabel)
                    .addAnnotation("this.line", View.VISIBLE, lineView)
                    .build();
        }

        return elements;
    }

    public LabelStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LabelStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument LinearLayout constructor is available only from API level 21.
     */
    public LabelStackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
