/*
 * A centred text cell sized from dimension resources; it shares its width with the compact title
 * cell but uses a tall height. Nothing is inflated, and the element registry maps both this and
 * titleLabel to the view itself, so a lookup of the title label returns this text view. Size and
 * centring are applied again each time the view attaches, and unlike the compact cell it does not
 * make itself focusable in touch mode.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;

public class TitleTallView extends AppCompatTextView
        implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "this", View.VISIBLE,
                                    this
                            )
                            .addElement(
                                    "titleLabel", View.VISIBLE,
                                    this
                            )
                            .build();
        }
        return viewElements;
    }

    public TitleTallView(Context context) {
        super(context);
    }

    public TitleTallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TitleTallView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Rounds both dimensions to whole pixels, so 120.4 wide by 96.5 tall becomes 120 by 97, and
     * writes them into the params the parent assigned, which exist once the view is attached.
     */
    private void setParameters(Context context) {
        int tallWidth = Math.round(context.getResources().getDimension(DimenResources.title_cell_width));
        int tallHeight = Math.round(context.getResources().getDimension(DimenResources.title_cell_tall_height));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = tallHeight;
        layoutParams.width = tallWidth;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setParameters(getContext());
        setGravity(Gravity.CENTER);
    }
}
