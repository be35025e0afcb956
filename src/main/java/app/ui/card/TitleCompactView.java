/*
 * A centred text cell with a fixed compact size taken from dimension resources. It inflates
 * nothing, and its element registry maps both this and titleLabel to the view itself, so a lookup
 * of the title label returns this text view. Size, centring and focusability in touch mode are
 * applied each time the view attaches.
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

public class TitleCompactView extends AppCompatTextView
        implements AnnotatedViewSource {

    private AbstractViewElements viewElements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Two entries point to the same view object, one for the container role and one for
            // the label role.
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

    public TitleCompactView(Context context) {
        super(context);
    }

    public TitleCompactView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TitleCompactView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Reads the shared cell width and the compact height and rounds both to whole pixels, so 120.4
     * by 48.6 becomes 120 by 49; it changes the params the parent assigned, so it must run after
     * attach.
     */
    private void setParameters(Context context) {
        int compactWidth = Math.round(context.getResources().getDimension(DimenResources.title_cell_width));
        int compactHeight = Math.round(context.getResources().getDimension(DimenResources.title_cell_compact_height));
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = compactHeight;
        layoutParams.width = compactWidth;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setParameters(getContext());
        setGravity(Gravity.CENTER);
        setFocusableInTouchMode(true);
    }
}
