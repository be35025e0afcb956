/*
 * A linear layout that exposes a single title child as its only view element, named "title", with
 * gone as its default visibility. It inflates nothing itself and looks up an existing child with
 * the title_label id.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.ResourceIds;

public class TitleOnlyView extends LinearLayout implements AnnotatedViewSource {

    private TextView titleView;


    private AbstractViewElements elements;

    public TitleOnlyView(Context context) {
        super(context);
        initViews();
    }

    public TitleOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

        // The lookup is repeated only while titleView is still null.
        if (titleView == null) {
            titleView = (TextView) findViewById(ResourceIds.title_label);
        }
    }


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Built on the first call from whatever titleView holds at that moment, then reused.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("title", View.GONE, titleView).build();
        }
        return elements;
    }


}
