/*
 * Constraint layout holding a recycler list with a page indicator decoration and an offer icon,
 * both exposed as keyed elements. ImageListConfig creates one binding with a SirenLinearDelegate
 * and points it at image_list, the id of the list inflated here. The constructors run initViews to
 * inflate the layout, decorate the list and hide it from accessibility. getViewElements builds its
 * element set on its first call and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;
import app.siren.layout.SirenLinearDelegate;
import app.siren.recycler.PageIndicatorDecoration;

import java.util.Collections;

public class ImageListView extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Binding group whose only binding targets the image_list id; that id must stay in step with
     * the id looked up in initViews.
     */
    public static class ImageListConfig extends BindingGroup {
        public ImageListConfig() {
            createBinding(new SirenLinearDelegate())
                    .setViewId(AppRes.ResourceIds.image_list);
        }
    }

    private AbstractViewElements elements;

    private RecyclerView listView;
    private ImageView offerIconView;

    public ImageListView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.image_list_view, this);
        listView = findViewById(AppRes.ResourceIds.image_list);
        offerIconView = findViewById(AppRes.ResourceIds.image_list_offer_icon);

        // The indicator takes its active and inactive colors from resources, which are resolved
        // once here. The third argument is 10 here, while RecyclerListView passes 0.
        listView.addItemDecoration(new PageIndicatorDecoration(
                getResources().getColor(AppRes.IntegerResources.indicator_active),
                getResources().getColor(AppRes.IntegerResources.indicator_inactive),
                10));

        // Hide the list and its items from accessibility services
        listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The list entry carries a snapping entry with the value linear, and the icon entry
            // carries a fitImageHeight flag. Both fall back to GONE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("snapping", "linear"))
                            .setOnlineExpression("this.listImages")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(listView).build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.offerIcon1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(offerIconView).build())
                    .build();
        }

        return elements;
    }

    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
