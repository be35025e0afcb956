/*
 * Builds a linear-layout widget that inflates its own layout and binds two text labels, a
 * single-origin label and a multi-origin label. The four constructors all call initViews, so the
 * labels are bound before getViewElements can run. getViewElements returns a cached list that
 * pairs the widget with VISIBLE and each label with GONE, under dotted keys starting at this.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class OriginView extends LinearLayout implements AnnotatedViewSource {

    private TextView originLabel;
    private TextView multiOriginLabel;

    /**
     * Holds the element list after the first getViewElements call; null before that.
     */
    private AbstractViewElements viewElements;

    public OriginView(Context context) {
        super(context);
        initViews();
    }

    public OriginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OriginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OriginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflating with this as root makes the two labels children of this widget, so findViewById
     * can locate them. A missing id leaves the field null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.origin_view, this);
        originLabel = findViewById(ResourceIds.origin_label);
        multiOriginLabel = findViewById(ResourceIds.multi_origin_label);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call only. Its two label entries use the fixed strings
        // this.originLabel and this.multiOriginLabel as keys, whatever the fields are called.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.originLabel", GONE, originLabel)
                    .addAnnotation("this.multiOriginLabel", GONE, multiOriginLabel)
                    .build();
        }

        return viewElements;
    }
}
