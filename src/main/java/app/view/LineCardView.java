/*
 * A card that inflates its own layout of a mark icon, a description and a separator line, and
 * exposes them as named view elements. The element list is built once and cached. The card itself
 * is visible, the description and line default to gone, and the icon follows the "markIcon"
 * expression with a visible fallback. Once attached, the card forces full width and content
 * height.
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
 * Card view with an icon on image, optionally a description text and optionally a separator line
 */
public class LineCardView extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView markIconView;
    private TextView descriptionView;
    private View lineView;


    private AbstractViewElements elements;

    public LineCardView(Context context) {
        super(context);
        initViews(context);
    }

    public LineCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LineCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        // markIconView serves as the guard, so inflation runs only once per instance even though
        // every constructor calls this method.
        if (markIconView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This layout reuses the compact card's icon and description ids and the card_line id,
            // and attachToRoot true makes the lookups below search this card's children.
            inflater.inflate(LayoutIds.line_card_view, this, true);
            markIconView = (ImageView) findViewById(ResourceIds.compact_card_mark_icon);
            descriptionView = (TextView) findViewById(ResourceIds.compact_card_description);
            lineView = findViewById(ResourceIds.card_line);
        }
    }

    private void adjustLayout() {
        // Runs on attach, when layout params exist; XML width and height are replaced.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        if (elements == null) {
            // Built on the first call and reused. The icon annotation carries a "fitImageHeight"
            // entry with an empty value.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().setData(Collections.singletonMap("fitImageHeight", "")).
                            setOnlineExpression("markIcon").
                            setOnlineFallbackVisibility(View.VISIBLE).setView(markIconView).build()).addAnnotation("descriptionLabel", View.GONE, descriptionView)
                    .addAnnotation("line", View.GONE, lineView).build();

        }
        return elements;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustLayout();
    }


}
