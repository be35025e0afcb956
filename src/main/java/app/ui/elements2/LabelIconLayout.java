/*
 * Builds a horizontal row of an icon and a text label from an inflated layout, then builds an
 * element list for them on first request and caches it. The container is registered three times,
 * as "this", "button" and "view". The label is registered as "labelTitle" with GONE, and the icon
 * as an "img" annotation that carries two data entries.
 */
package app.ui.elements2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

/**
 * Class is a composite UI component which allows an icon to be associated
 * with an optional text label, laid out in a horizontal row.
 * <p>
 * The label is hidden when no title is available.
 */
public class LabelIconLayout extends LinearLayout implements AnnotatedViewSource {

    private ImageView icon;
    private TextView label;
    private AbstractViewElements elements;

    //region Constructors
    public LabelIconLayout(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public LabelIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public LabelIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public LabelIconLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr);
    }
    //endregion

    private void initViews(Context context, AttributeSet attrs, int defStyle){
        // The icon field doubles as an already-initialised flag. A second call would skip the
        // inflation instead of adding a duplicate set of children.
        if( icon == null ) {
            // Set in code after super has applied attributes, so it overrides any orientation
            // given in XML or in a style.
            setOrientation(HORIZONTAL);
            LayoutInflater.from(context).inflate(LayoutIds.labelIconLayout, this);
            icon = (ImageView) findViewById(ResourceIds.labelIconImage);
            label = (TextView) findViewById(ResourceIds.labelIconLabel);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if( elements == null ){
            elements = AbstractViewElements
                    .ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("button", View.VISIBLE , this)
                    .addAnnotation("view", View.VISIBLE, this)
                    .addAnnotation("labelTitle",View.GONE, label)
                    .add(AbstractViewAnnotation
                            .AbstractViewAnnotationBuilder
                            .builder()
                            .putData("noLoadingPlaceholder", "")
                            .putData("priority", "HIGH")
                            .setOnlineExpression("img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(icon)
                            .build())
                    .build();
        }
        return elements;
    }
}
