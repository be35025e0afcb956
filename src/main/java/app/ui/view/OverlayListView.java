/*
 * Overlay made of a container, a divider line and a RecyclerView, inflated into this
 * ConstraintLayout by every constructor. getViewElements builds a list on its first call and
 * caches it; the list exposes these three views under paths rooted at this.overlayView.container.
 * getDataBindingModule returns a group that registers a SirenElementBinder for this class.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.siren.binding5.SirenElementBinder;

public class OverlayListView extends ConstraintLayout implements ViewElementsSource {

    private RecyclerView listView;
    private ViewGroup container;
    private View lineView;

    public OverlayListView(Context context) {
        super(context);
        initViews();
    }

    public OverlayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OverlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public static BindingGroup getDataBindingModule() {
        return new OverlayListModule();
    }

    /**
     * The lookups assume the inflated layout contains all three ids; a missing one leaves its
     * field null.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(Layouts.overlayListView, this);
        container = view.findViewById(ViewIds.idOverlayContainer);
        lineView = view.findViewById(ViewIds.idOverlayLineView);
        listView = view.findViewById(ViewIds.idOverlayListView);
    }

    /**
     * Null until the first getViewElements call; after that, the same list is returned.
     */
    private AbstractViewElements viewElements;
    @Override
    public ElementQuery getViewElements() {
        if(viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this.overlayView.container", View.VISIBLE, container)
                    .addAnnotation("this.overlayView.container.line", View.VISIBLE, lineView)
                    .addAnnotation("this.overlayView.container.list", View.VISIBLE, listView)
                    .build();
        }
        return viewElements;
    }

    public static class OverlayListModule extends BindingGroup {

        /**
         * Binds SirenElementBinder to this view class; the module is created fresh for each
         * getDataBindingModule call.
         */
        OverlayListModule() {
            createBinding(new SirenElementBinder()).forViewClass(OverlayListView.class);
        }
    }

}
