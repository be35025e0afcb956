/*
 * Builds a row from a layout with a title, an icon, a checkbox image and an info image, and
 * publishes the row and those four children as annotated elements for lookup by key. The instance
 * initializer binds all four children right after the LinearLayout constructor returns, whichever
 * constructor is used. getViewElements builds its list once from the bound fields and returns the
 * cached object on later calls.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class CheckboxIconRow extends LinearLayout implements AnnotatedViewSource {

    private TextView titleView;
    private ImageView iconView;
    private ImageView checkbox;
    private ImageView infoView;
    private AbstractViewElements viewElements;

    {
        bindViews(getContext());
    }

    public CheckboxIconRow(Context context) {
       super(context);
    }

    private void bindViews(Context context) {
        // The title field doubles as the already-bound marker: once it is set, a later call skips
        // inflation and keeps the existing children.
        if (titleView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing true attaches the inflated views under this row, which is what lets the
            // findViewById calls below find them.
            inflater.inflate(LayoutIds.checkboxIconRow, this, true);

            titleView = findViewById(ViewIds.checkboxIconRowTitle);
            iconView = findViewById(ViewIds.checkboxIconRowIcon);
            checkbox = findViewById(ViewIds.checkboxIconRowCheckbox);
            infoView = findViewById(ViewIds.checkboxIconRowInfo);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Each key gets its own visibility constant: the row, the checkbox and the title use
            // VISIBLE, while the icon and the info image use GONE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("checkbox", View.VISIBLE, checkbox)
                    .addAnnotation("icon", View.GONE, iconView)
                    .addAnnotation("titleLabel", View.VISIBLE, titleView)
                    .addAnnotation("info", View.GONE, infoView)
                    .build();
        }

        return viewElements;
    }

    public CheckboxIconRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxIconRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckboxIconRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
