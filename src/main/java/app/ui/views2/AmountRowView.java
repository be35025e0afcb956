/*
 * Inflates a fixed layout into this ConstraintLayout, keeps its image, two text labels and divider
 * line as fields, and exposes them through getters. It also exposes them through a lazily built
 * set of view annotations. Each annotation pairs a dotted expression such as this.amountLabel with
 * a child view and a fallback visibility of GONE. The set is built on the first getViewElements
 * call and reused afterwards.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class AmountRowView extends ConstraintLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;
    private TextView amountLabel;
    private TextView detailLabel;
    private View lineView;
    private ImageView image;

    public AmountRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AmountRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AmountRowView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called by all three constructors after super, so every field is assigned before any getter
     * or getViewElements can run. Inflating with this as root attaches the layout's children to
     * this view, which is why findViewById finds them.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(AppRes.LayoutIds.amountRowView, this);
        image = findViewById(AppRes.ResourceIds.amountRowImg);
        detailLabel = findViewById(AppRes.ResourceIds.amountRowDetailLabel);
        amountLabel = findViewById(AppRes.ResourceIds.amountRowAmountLabel);
        lineView = findViewById(AppRes.ResourceIds.amountRowLineView);
    }

    public TextView getAmountLabel() {
        return amountLabel;
    }

    public TextView getDetailLabel() {
        return detailLabel;
    }

    public ImageView getImg() {
        return image;
    }

    public View getLineView() {
        return lineView;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and cached; the annotations capture the child views as they are at that
        // moment.
        if (viewElements == null) {
            // Unlike OrderDetailView, PromoCardView and TitleNumberView, no annotation for this
            // itself is added. The image entry uses the full builder to attach fitImageWidth data
            // and the expression this.img.
            AbstractViewElements.ViewElementsBuilderBase rootBuilder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.newBuilder()
                        .setData(Collections.singletonMap("fitImageWidth", ""))
                        .setOnlineExpression("this.img")
                        .setOnlineFallbackVisibility(GONE)
                        .setView(image).build())
                .addAnnotation("this.detailLabel", GONE, detailLabel)
                .addAnnotation("this.amountLabel", GONE, amountLabel)
                .addAnnotation("this.lineView", GONE, lineView);

            viewElements = rootBuilder.build();
        }
        return viewElements;
    }

}
