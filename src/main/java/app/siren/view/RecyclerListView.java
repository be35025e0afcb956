/*
 * Wraps a RecyclerView laid out horizontally and offers it to binding as an annotated list under
 * the static listPath, with itself under this. initViews inflates the layout once and installs a
 * plain LinearLayoutManager. The nested RecyclerListViewBindings group attaches a
 * SirenLinearDelegate to the horizontalList view id.
 */
package app.siren.view;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.databinding2.BindingGroup;
import app.siren.layout.SirenLinearDelegate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends ConstraintLayout implements AnnotatedViewSource {
    public static String listPath = "list";

    public RecyclerListView(Context context) {
        super(context);
        initViews(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The null check turns a second call into a no-op, so each instance inflates the layout
        // and installs the manager only once.
        if (recycler == null) {
            LayoutInflater
                    .from(context)
                    .inflate(LayoutResources.recycler_list_view, this);

            recycler = findViewById(ResourceIds.recycler);
            // Horizontal and not reversed.
            recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    private RecyclerView recycler;

    private AbstractViewElements elements;

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Built once and cached. The recycler goes in as an annotation with an explicit path
            // and visibility rather than as a plain element.
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .element("this", 0, this)
                    .annotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().path(listPath).visibility(0).view(recycler).build())
                    .build();
        }
        return elements;
    }

    /**
     * Binding group that registers one linear recycler binding for the horizontalList id. That id
     * differs from the recycler id that initViews looks up.
     */
    public static class RecyclerListViewBindings extends BindingGroup {

        public RecyclerListViewBindings() {
            createBinding(new SirenLinearDelegate()).forViewId(ResourceIds.horizontalList);
        }
    }
}
