/*
 * Inflates a two-label layout into this ConstraintLayout and describes it through a lazily cached
 * annotation set. The set holds the root as this with VISIBLE, and the title and number labels as
 * this.titleLabel and this.numberLabel, each falling back to GONE.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class TitleNumberView extends ConstraintLayout implements AnnotatedViewSource {

    private AbstractViewElements viewElements;
    private TextView titleLabel;
    private TextView numberLabel;

    public TitleNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TitleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleNumberView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from every constructor, so both labels are looked up before getViewElements can be
     * called.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(AppRes.LayoutIds.titleNumberView, this);
        titleLabel = findViewById(AppRes.ResourceIds.titleNumberTitleLabel);
        numberLabel = findViewById(AppRes.ResourceIds.titleNumberNumberLabel);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The set is built on the first call only; later calls return the cached instance with the
        // same two labels.
        if (viewElements == null) {
            AbstractViewElements.ViewElementsBuilderBase rootBuilder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", VISIBLE, this)
                .addAnnotation("this.titleLabel", GONE, titleLabel)
                .addAnnotation("this.numberLabel", GONE, numberLabel);

            viewElements = rootBuilder.build();
        }
        return viewElements;
    }

}
