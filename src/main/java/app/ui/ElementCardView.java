/*
 * A card that inflates its own layout, holding a container and a label, and exposes those views to
 * the annotation-based element lookup. Each constructor runs initViews, which inflates into this
 * card, caches the two child views and sets the elevation to zero. getViewElements builds the
 * element set on its first call, keyed by the paths this, this.container and this.container.label,
 * and returns that same set afterwards.
 */
package app.ui;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class ElementCardView extends CardView implements AnnotatedViewSource {

    private LinearLayout container;
    private TextView label;
    private AbstractViewElements elements;

    public ElementCardView(Context context) {
        super(context);
        initViews();
    }

    public ElementCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ElementCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Passing true attaches the layout to this card, so the returned view is the card itself
        // and the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.view_element_card, this, true);
        container = view.findViewById(ResourceIds.element_card_container);
        label = view.findViewById(ResourceIds.element_card_label);
        setCardElevation(0);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once on first call; it captures the views cached by initViews, which every
        // constructor has already run.
        if (elements == null){
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.container", 0, container)
                    .addAnnotation("this.container.label", 0, label)
                    .build();
        }
        return elements;
    }
}
