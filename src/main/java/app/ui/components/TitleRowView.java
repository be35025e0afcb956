/*
 * Inflates a title row layout into a LinearLayout and exposes the row and its title as this and
 * this.title, with the title entry given GONE rather than VISIBLE. The title field is final, so
 * every constructor path must end in the three-argument constructor. That constructor inflates the
 * layout and looks up the title after the superclass constructor.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class TitleRowView extends LinearLayout implements AnnotatedViewSource {

    private final TextView titleView;
    private AbstractViewElements viewElements;

    public TitleRowView(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.title", View.GONE, titleView)
                    .build();
        }

        return viewElements;
    }

    public TitleRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this row as root attaches the layout before the id lookup, which would
        // otherwise not find the title.
        inflater.inflate(LayoutIds.titleRow, this);

        titleView = findViewById(ViewIds.titleRowTitle);
    }

}
