/*
 * Shows a horizontally scrolling list of items inside a padded frame and exposes it to the binding
 * and element systems. Construction inflates the layout once, applies the carousel padding and
 * gives the list a horizontal CenterZoomLayoutManager. CarouselBindingModule ties a
 * SirenLinearDelegate to the list's id. getViewElements lazily builds, once, a set naming the view
 * itself and the list, the latter carrying a snapping data entry.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.commonassets.databinding.binding.recyclerview.CenterZoomLayoutManager;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.databinding2.BindingGroup;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.layout.SirenLinearDelegate;

public class CarouselView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Null until initViews runs, so it also marks whether the layout has already been inflated
     * into this frame.
     */
    protected RecyclerView itemsList;
    private AbstractViewElements viewElements;

    public CarouselView(Context context) {
        super(context);
        initViews(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The null check means the body runs at most once per instance, so a repeated call cannot
     * inflate a second copy of the layout into the frame.
     */
    private void initViews(Context context) {
        if (itemsList == null) {
            LayoutInflater.from(context).inflate(LayoutIds.carouselView, this);

            // The same pixel size is applied to all four sides. getDimensionPixelSize converts the
            // resource to whole pixels for the current screen density.
            int padding = getResources().getDimensionPixelSize(DimenResources.carouselPadding);
            setPadding(padding, padding, padding, padding);

            itemsList = findViewById(ResourceIds.carouselItemsList);
            // Must follow the lookup, since itemsList is null until then; the list is laid out
            // horizontally with the CenterZoomLayoutManager.
            itemsList.setLayoutManager(new CenterZoomLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * Groups the binding that serves this carousel's list; the module is created separately from
     * the view.
     */
    public static class CarouselBindingModule extends BindingGroup {

        public CarouselBindingModule() {
            // Registers the delegate against the list's resource id rather than against the
            // CarouselView class.
            createBinding(new SirenLinearDelegate()).forId(ResourceIds.carouselItemsList);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Unlike most entries in these widgets, the list's expression is "itemsList" with no
            // "this." prefix. Its data map holds a single "snapping" key with the value "linear",
            // and its fallback visibility is View.VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("snapping", "linear"))
                            .setOnlineExpression("itemsList")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(itemsList)
                            .build())
                    .build();
        }
        return viewElements;
    }

}
