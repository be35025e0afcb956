/*
 * Hosts a RecyclerView and a title label inflated from one layout and exposes them to the element
 * system. It pairs with a nested binding group that attaches a paged linear siren delegate to the
 * same RecyclerView id. The view side only declares elements. Filling the list is left to the
 * binding that CubottiListViewSpec creates.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;
import app.siren.layout.SirenPagedLinearDelegate;

public class CubottiListView extends ConstraintLayout implements AnnotatedViewSource {

    private RecyclerView recyclerView;
    private AbstractViewElements viewElements;
    private TextView titleLabel;

    public CubottiListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The null check makes the inflate idempotent: a repeated call finds recyclerView already
        // set and does not add a second copy of the layout.
        if (recyclerView == null) {
            LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.cubottiListLayout, this);
            recyclerView = (RecyclerView) findViewById(AppRes.ResourceIds.recyclerView);
            titleLabel = (TextView) findViewById(AppRes.ResourceIds.titleLabel);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this.container.titleContainer.titleLabel", View.GONE, titleLabel)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.container.cubottiList")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(recyclerView).build())
                    .build();
        }
        return viewElements;
    }

    public CubottiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CubottiListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static class CubottiListViewSpec extends BindingGroup{
        public CubottiListViewSpec(){
            // Targets the view by the same resource id that initViews looks up for the
            // RecyclerView.
            createBinding(new SirenPagedLinearDelegate()).setTargetId(AppRes.ResourceIds.recyclerView);
        }
    }

}
