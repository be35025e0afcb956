/*
 * Builds a card that inflates a method layout into itself and exposes the card, its title and a
 * method label through a named annotation set. Each constructor calls the matching CardView
 * constructor and then initViews, which sets padding, radius and elevation, inflates the layout
 * and caches the two labels. getViewElements reads those labels, so it needs initViews to have
 * run.
 */
package app.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class MethodCard extends CardView implements AnnotatedViewSource {
    private TextView titleView;
    private TextView methodView;

    public MethodCard(Context context) {
        super(context);
        initViews(context);
    }

    public MethodCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MethodCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // A non-null titleView means inflation already happened, so a second call on this instance
        // does nothing.
        if (titleView == null) {
            Resources resources = getResources();

            setUseCompatPadding(true);
            setRadius(resources.getDimension(AppRes.DimenResources.cardRadius));
            setCardElevation(resources.getDimension(AppRes.DimenResources.cardElevation));

            LayoutInflater inflater = LayoutInflater.from(context);
            // The children become part of this card's view tree here, and the lookups that follow
            // depend on that.
            inflater.inflate(AppRes.LayoutIds.methodCard, this);

            titleView  = findViewById(AppRes.ResourceIds.methodCardTitle);
            methodView = findViewById(AppRes.ResourceIds.methodCardMethod);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The first call creates three entries and stores them in elements, and later calls return
        // that stored object.
        if (elements == null) {

            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("titleLabel", 0, titleView)
                    .addAnnotation("methodLabel", 8, methodView)
                    .build();
        }

        return elements;
    }

    /**
     * Null until the first getViewElements call, after which it holds the cached annotation set.
     */
    private AbstractViewElements elements;
}
