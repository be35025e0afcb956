/*
 * A card that inflates its own layout of a title, a mark icon and a description, and describes
 * these to the binding layer as named view elements. The element list is built on first request
 * and cached. It gives each part a default visibility: the card and title visible, the description
 * gone, and the icon driven by the "markIcon" expression with a visible fallback. Once attached,
 * the card forces full width and content height.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

/**
 * Compact Card view. It has an icon on image, a title text and optionally a description text
 */
public class CompactCardView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleView;
    private ImageView markIconView;
    private TextView descriptionView;

    private AbstractViewElements elements;

    public CompactCardView(Context context) {
        super(context);
        initViews(context);
    }

    public CompactCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CompactCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        // Every constructor calls this method; the null check keeps inflation to once per
        // instance.
        if (titleView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is true, so the inflated views become children of this card and the
            // lookups below find them.
            inflater.inflate(LayoutIds.compact_card_view, this, true);
            titleView = (TextView) findViewById(ResourceIds.compact_card_title);
            markIconView = (ImageView) findViewById(ResourceIds.compact_card_mark_icon);
            descriptionView = (TextView) findViewById(ResourceIds.compact_card_description);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        if (elements == null) {
            // The icon annotation also carries a "fitImageHeight" entry with an empty value.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("titleLabel", View.VISIBLE, titleView)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().setData(Collections.singletonMap("fitImageHeight", "")).
                            setOnlineExpression("markIcon").
                            setOnlineFallbackVisibility(View.VISIBLE).setView(markIconView).build())
                    .addAnnotation("descriptionLabel", View.GONE, descriptionView).build();

        }
        return elements;
    }

    private void adjustLayout() {
        // Runs on attach, when the parent has supplied layout params. Any width and height from
        // XML or the parent are replaced.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustLayout();
    }

}
