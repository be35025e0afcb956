/*
 * Linear layout wrapping a single recycler list with a page indicator decoration, exposing both
 * the layout and the list as keyed elements. The constructors call initViews to inflate and
 * decorate the list. getViewElements builds the element set once and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;
import app.siren.recycler.PageIndicatorDecoration;

public class RecyclerListView extends LinearLayout implements AnnotatedViewSource {
    private AbstractViewElements elements;
    private RecyclerView listView;

    public RecyclerListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.recycler_list_view, this);
        listView = findViewById(AppRes.ResourceIds.recycler_list);

        // The indicator colors are read from resources once, here. The third argument is 0,
        // whereas ImageListView passes 10. Because the decoration is added in initViews, each
        // instance gets exactly one.
        listView.addItemDecoration(new PageIndicatorDecoration(
                getResources().getColor(AppRes.IntegerResources.indicator_active),
                getResources().getColor(AppRes.IntegerResources.indicator_inactive),
                0));
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Both entries are plain annotations with VISIBLE; no snapping data is attached to
            // this list.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.list", View.VISIBLE, listView)
                    .build();
        }

        return elements;
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
