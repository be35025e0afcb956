/*
 * Works like ListFrameView but for the secondary list layout: it inflates that layout into itself,
 * keeps the RecyclerView it finds, and exposes the frame under "this" and the list under the
 * online expression "list" for binding. SecondaryListFrameDefinition binds that RecyclerView id
 * with a TrackingSirenRecyclerDelegate instead of a TrackingRecyclerBinding.
 */
package app.ui.cards;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.databinding2.BindingGroup;

import app.siren.layout.TrackingSirenRecyclerDelegate;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class SecondaryListFrameView extends FrameLayout implements AnnotatedViewSource {
    private AbstractViewElements viewElements;
    private RecyclerView recyclerView;

    public SecondaryListFrameView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SecondaryListFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SecondaryListFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Guards against a second inflation that would add duplicate children to the frame.
        if (recyclerView == null) {
            LayoutInflater.from(context).inflate(LayoutIds.secondaryListFrame, this);
            // recyclerView stays null if the inflated layout has no view with this id, and the
            // cast throws if that view is not a RecyclerView.
            recyclerView = (RecyclerView) findViewById(ResourceIds.secondaryListRecyclerView);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (this.viewElements == null) {
            // Created lazily on the first call and reused afterwards; the element list holds the
            // recyclerView reference current at that moment.
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("list")
                            .setOnlineFallbackVisibility(0)
                            .setView(recyclerView)
                            .build())
                    .build();
        }
        return this.viewElements;
    }

    public static class SecondaryListFrameDefinition extends BindingGroup {
        public SecondaryListFrameDefinition() {
            createBinding(new TrackingSirenRecyclerDelegate())
                    .forViewId(ResourceIds.secondaryListRecyclerView);
        }
    }
}
