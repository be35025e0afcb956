/*
 * Hosts a single RecyclerView in a FrameLayout inflated from a layout and describes it through
 * view annotations. The nested ListRegistry binds a TrackingSirenRecyclerDelegate to the list.
 * Constructors call initViews, which inflates the layout once and stores the list, and
 * getViewElements builds the annotation set lazily. ListRegistry targets the same list id that
 * initViews looks up.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.siren.layout.TrackingSirenRecyclerDelegate;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ListFrameView extends FrameLayout implements AnnotatedViewSource {

    private RecyclerView list;

    public ListFrameView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ListFrameView(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);
        initViews(context);
    }

    public ListFrameView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        // The null check means the layout is inflated and the list looked up only the first time
        // initViews runs on an instance.
        if(this.list == null) {

            final LayoutInflater inflater = LayoutInflater.from(context);

            inflater.inflate(LayoutIds.listFrameView, this);

            this.list = findViewById(ResourceIds.listFrameList);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (this.elements == null) {
            // The root uses the short addAnnotation form. The list uses the full annotation
            // builder so it can carry the online expression "list" and a VISIBLE fallback
            // visibility. The set is built once and cached.
            this.elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(
                            AbstractViewAnnotation.AbstractViewAnnotationBuilder
                                    .builder()
                                    .setOnlineExpression("list")
                                    .setOnlineFallbackVisibility(View.VISIBLE)
                                    .setView(list)
                                    .build()
                    )
                    .build();
        }
        return this.elements;
    }



    private AbstractViewElements elements;

    public static class ListRegistry extends BindingGroup {

        public ListRegistry() {
            createBinding(
                    new TrackingSirenRecyclerDelegate()
            )
                    .toView(ResourceIds.listFrameList);
        }
    }

}
