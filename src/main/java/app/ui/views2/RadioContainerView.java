/*
 * Constraint layout holding an inner container with a radio icon and a title label, exposed as
 * keyed elements. Each constructor calls initViews, which is declared after getViewElements but
 * runs during construction, before any outside call. getViewElements then builds the element set
 * once and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class RadioContainerView extends ConstraintLayout implements AnnotatedViewSource {
    private AbstractViewElements elements;
    private ConstraintLayout containerView;
    private ImageView radioIconView;
    private TextView titleLabel;

    public RadioContainerView(Context context) {
        super(context);
        initViews();
    }


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // All four entries, including the root and the inner container, are registered as
            // VISIBLE, and the child keys are nested under this.container.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, containerView)
                    .addAnnotation("this.container.radioIcon", View.VISIBLE, radioIconView)
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .build();
        }

        return elements;
    }

    /**
     * Package-private, unlike the matching method in the other views here, so other classes in
     * this package can call it.
     */
    void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.radio_container_view, this);
        containerView = findViewById(AppRes.ResourceIds.radio_container);
        radioIconView = findViewById(AppRes.ResourceIds.radio_icon);
        titleLabel = findViewById(AppRes.ResourceIds.radio_title);
    }

    public RadioContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RadioContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
