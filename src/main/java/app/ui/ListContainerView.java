/*
 * A constraint layout that inflates a horizontal RecyclerView and exposes it to the
 * annotation-based element lookup. Every constructor runs initViews, which inflates the layout,
 * finds the recycler and gives it a horizontal, non-reversed LinearLayoutManager. getViewElements
 * builds, on first call, a set holding this view plus an annotation that ties the recycler to the
 * listTag expression. ListConfig binds a siren linear delegate to the same recycler id.
 */
package app.ui;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.siren.layout.SirenLinearDelegate;

public class ListContainerView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Public and non-final; it is read only when getViewElements first builds the element set, so
     * changing it later does not affect a view that has already built its set.
     */
    public static String listTag = "list";

    private RecyclerView list;
    private AbstractViewElements elements;

    public ListContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public ListContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ListContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The null check means that a repeated initViews call skips inflation and does not add a
        // second copy of the layout.
        if (list == null) {
            // With a non-null root and no attach flag, the layout is attached to this view, so
            // findViewById below finds the recycler.
            LayoutInflater.from(context).inflate(LayoutIds.view_list_container, this);
            list = findViewById(ResourceIds.list_container_recycler);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Cached after the first call, so later calls return the same annotation set.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression(listTag)
                            .setOnlineFallbackVisibility(0)
                            .setView(list)
                            .build())
                    .build();
        }
        return elements;
    }

    public static class ListConfig extends BindingGroup {

        public ListConfig() {
            // Targets the recycler by the same id that initViews looks up, so this binding drives
            // the list inside this view.
            this.createBinding(new SirenLinearDelegate()).toViewId(ResourceIds.list_container_recycler);
        }
    }
}
