/*
 * Linear layout that inflates a title and three labelled rows, with a logo image only on the top
 * row and a text image on each row, and exposes all of them as keyed elements. Every constructor
 * calls initViews. getViewElements builds the element set on first use and caches it, so it holds
 * the views found at construction.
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

public class MiddleLogoStackView extends LinearLayout implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then reused for every later call.
     */
    private AbstractViewElements elements;

    private TextView titleLabel;
    private ImageView topLogoView;
    private ImageView topTextView;
    private TextView topLabel;
    private ImageView middleTextView;
    private TextView middleLabel;
    private ImageView bottomTextView;
    private TextView bottomLabel;

    public MiddleLogoStackView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.middle_logo_stack_view, this);
        // Ids such as title_label and top_label also appear in other layouts in this package.
        // findViewById looks only inside this view, so each instance finds its own children.
        titleLabel = findViewById(AppRes.ResourceIds.title_label);
        topLogoView = findViewById(AppRes.ResourceIds.top_logo_img);
        topTextView = findViewById(AppRes.ResourceIds.top_text_img);
        topLabel = findViewById(AppRes.ResourceIds.top_label);
        middleTextView = findViewById(AppRes.ResourceIds.middle_text_img);
        middleLabel = findViewById(AppRes.ResourceIds.middle_label);
        bottomTextView = findViewById(AppRes.ResourceIds.bottom_text_img);
        bottomLabel = findViewById(AppRes.ResourceIds.bottom_label);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Images are registered as GONE, and the title and labels as VISIBLE. Keys use Img
            // where the fields use View; for example, middleTextView is keyed this.middleTextImg.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.topLogoImg", View.GONE, topLogoView)
                    .addAnnotation("this.topTextImg", View.GONE, topTextView)
                    .addAnnotation("this.topLabel", View.VISIBLE, topLabel)
                    .addAnnotation("this.middleTextImg", View.GONE, middleTextView)
                    .addAnnotation("this.middleLabel", View.VISIBLE, middleLabel)
                    .addAnnotation("this.bottomTextImg", View.GONE, bottomTextView)
                    .addAnnotation("this.bottomLabel", View.VISIBLE, bottomLabel)
                    .build();
        }

        return elements;
    }

    public MiddleLogoStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MiddleLogoStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument LinearLayout constructor requires API level 21.
     */
    public MiddleLogoStackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
