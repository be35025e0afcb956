/*
 * Makes a product display toggle with a title label and two image buttons. It inflates the layout,
 * gives the buttons Italian content descriptions for an extended and a compact product view, and
 * exposes both buttons so callers can attach behavior. The class itself keeps no toggle state.
 * getViewElements lazily builds and caches annotations for the root and the title only. The
 * buttons are not annotated.
 */
package app.filters;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductViewToggle extends LinearLayout implements AnnotatedViewSource {

    private ImageButton firstButton;
    private ImageButton secondButton;
    private TextView labelTitle;
    /**
     * Built on the first getViewElements call and returned unchanged after that.
     */
    private AbstractViewElements elements;

    public ProductViewToggle(Context context) {
        super(context);
        initViews(context);
    }

    public ProductViewToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductViewToggle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProductViewToggle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the title and both buttons as children of this
        // LinearLayout.
        inflater.inflate(LayoutIds.productViewToggle, this, true);

        labelTitle = findViewById(ResourceIds.productViewToggleTitle);
        firstButton = findViewById(ResourceIds.productViewToggleFirstButton);
        secondButton = findViewById(ResourceIds.productViewToggleSecondButton);
        // These fixed strings are what accessibility services read for the two buttons: the first
        // for the extended product view, the second for the compact one.
        firstButton.setContentDescription("Visualizzazione estesa dei prodotti");
        secondButton.setContentDescription("Visualizzazione compatta dei prodotti");
    }

    /**
     * Returns the inflated button itself, so a click listener set on it acts on the real toggle.
     */
    public ImageButton getFirstButton() {
        return firstButton;
    }

    public ImageButton getSecondButton() {
        return secondButton;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The buttons have no entries, so only the root and title take part in
            // annotation-driven visibility.
            elements = AbstractViewElements.Builder.create()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.labelTitle", View.VISIBLE, this.labelTitle)
                    .build();
        }
        return elements;
    }
}
