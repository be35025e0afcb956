/*
 * Builds a vertical block of a header label, a product list and a divider line, and lets the
 * header toggle the list and the line. Each constructor inflates through a guarded initViews, and
 * the toggle, setCollapsed and the element set all act on the children it finds.
 * setHeaderOnClickListener only stores a listener; the click handler installed by
 * setCollapseStatusListener reads that stored listener on each click. The nested builder binds the
 * list's view id to a linear delegate.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.layout.SirenLinearDelegate;

public class CollapsibleProductsLayout extends LinearLayout implements AnnotatedViewSource {

    private TextView headerView;
    private RecyclerView recycler;
    private View line;
    /**
     * Extra action run before the toggle on each header click; null means none.
     */
    private View.OnClickListener headerClickListener;
    private AbstractViewElements viewElements;

    public CollapsibleProductsLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CollapsibleProductsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollapsibleProductsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CollapsibleProductsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        // The header field marks that inflation already ran, so a repeated call does not add a
        // second copy of the layout.
        if(headerView == null) {
            // Orientation is set before inflation so the header, list and line stack top to
            // bottom.
            setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(context).inflate(LayoutIds.collapsibleProducts,this);

            headerView = findViewById(ResourceIds.productsHeader);
            recycler = findViewById(ResourceIds.productsCollection);
            line = findViewById(ResourceIds.productsLine);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once and cached. The header is registered under two keys, so both names resolve to
        // the same view.
        if(viewElements == null){
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 8, this)
                    .addAnnotation("headerView", 8, headerView)
                    .addAnnotation("headerTitle", 8, headerView)
                    .addAnnotation("interestingProductsCollection", 8, recycler)
                    .addAnnotation("line", 8, line)
                    .build();
        }
        return viewElements;
    }

    /**
     * Replaces any click listener on the header. On each click it first runs the listener from
     * setHeaderOnClickListener, read at click time. It then hides the list and line if the list is
     * visible and shows them otherwise; the header stays visible so it can be tapped again.
     */
    public void setCollapseStatusListener(CollapsibleProductsLayout.CollapseStatusListener listener) {
        headerView.setOnClickListener(v ->{
                if(headerClickListener != null)
                    headerClickListener.onClick(v);
                // Example: a VISIBLE list turns GONE, while a GONE or INVISIBLE list turns
                // VISIBLE. The line always receives the same value as the list.
                int visibility = recycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                recycler.setVisibility(visibility);
                line.setVisibility(visibility);
            }
        );
    }

    /**
     * Unlike the header toggle, this also hides or shows the header. After setCollapsed(true) the
     * header is GONE and cannot be tapped, so only setCollapsed(false) brings the block back.
     */
    public void setCollapsed(boolean isCollapsed) {
        if(isCollapsed) {
            recycler.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stored only. Because the click handler reads this field at click time, a replacement takes
     * effect on the next header click.
     */
    public void setHeaderOnClickListener(View.OnClickListener l) {
        headerClickListener = l;
    }



    public static interface CollapseStatusListener {

    }

    /**
     * Binding group whose constructor registers one binding: a linear delegate attached by view id
     * to the same products list this layout finds as its recycler.
     */
    public static class CollapsibleBuilder extends BindingGroup {

        public CollapsibleBuilder () {
            createBinding(new SirenLinearDelegate()).
                    forViewId(ResourceIds.productsCollection);
        }
    }
}
