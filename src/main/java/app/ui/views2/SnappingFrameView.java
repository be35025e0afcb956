/*
 * Frame layout holding one recycler list, which it exposes as a keyed element together with a
 * linear snapping setting. SnappingListConfig creates a binding with a SirenLinearDelegate aimed
 * at snapping_list, the id of the list inflated here. The constructors call inflateList with their
 * own context. getViewElements builds the element set on its first call and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;
import app.siren.layout.SirenLinearDelegate;

import java.util.Collections;

public class SnappingFrameView extends FrameLayout implements AnnotatedViewSource {
    /**
     * Its view id must match the id looked up in inflateList for the binding to refer to this
     * list.
     */
    public static class SnappingListConfig extends BindingGroup {
        public SnappingListConfig() {
            createBinding(new SirenLinearDelegate())
                    .setViewId(AppRes.ResourceIds.snapping_list);
        }
    }

    private AbstractViewElements elements;
    private RecyclerView listView;

    public SnappingFrameView(Context context) {
        super(context);
        inflateList(context);
    }

    private void inflateList(Context context) {
        // The null check makes any repeat call a no-op, so the layout is inflated at most once per
        // instance. The constructor's context is used here instead of getContext().
        if (listView == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.snapping_frame_view, this);
            listView = findViewById(AppRes.ResourceIds.snapping_list);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The list key has no this. prefix, and it falls back to VISIBLE rather than GONE.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("snapping", "linear"))
                            .setOnlineExpression("list")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(listView).build())
                    .build();
        }

        return elements;
    }

    public SnappingFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateList(context);
    }

    public SnappingFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateList(context);
    }

    public SnappingFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateList(context);
    }
}
