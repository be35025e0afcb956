/*
 * Vertical card that inflates a points layout and keeps references to its balance and points
 * labels. It exposes both labels, plus the view itself, under string keys through a registry built
 * on first request. Each constructor runs initViews before anything else, so the labels are set
 * before getViewElements captures them.
 */
package ixrotia.view;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IxrotiaPointsView extends LinearLayout implements AnnotatedViewSource {
    private TextView ixrotiaPointsLabel;
    private TextView saldoLabel;
    private AbstractViewElements viewElements;

    public IxrotiaPointsView(Context context) {
        super(context);
        initViews(context);
    }

    public IxrotiaPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IxrotiaPointsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public IxrotiaPointsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // ixrotiaPointsLabel is unset until inflation, so this guard keeps the layout from being
        // inflated twice into the same view.
        if (this.ixrotiaPointsLabel == null) {
            setOrientation(VERTICAL);
            int padding = getResources().getDimensionPixelSize(DimenResources.cardPadding);
            int verticalPadding = getResources().getDimensionPixelSize(DimenResources.cardPaddingVertical);
            setPadding(padding, verticalPadding, padding, verticalPadding);
            // The layout is merged into this view as its parent, so the two lookups below search
            // its children.
            LayoutInflater.from(context).inflate(LayoutIds.ixrotiaPoints, this);
            this.saldoLabel = (TextView) findViewById(ResourceIds.ixrotiaPointsSaldo);
            this.ixrotiaPointsLabel = (TextView) findViewById(ResourceIds.ixrotiaPointsValue);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once on the first call and cached; later calls return the same registry.
        if (this.viewElements == null) {
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("this", 0, this).addAnnotation("saldoLabel", 0, this.saldoLabel).addAnnotation("ixrotiaPointsLabel", 0, this.ixrotiaPointsLabel).build();
        }
        return this.viewElements;
    }
}
