/*
 * Confirmation dialog view built by inflating a layout into this LinearLayout and caching its
 * container, images, labels, divider and cancel/confirm buttons. Every constructor runs initViews,
 * so the child references exist before any other method is called. getViewElements builds an
 * element list on its first call and returns that same list afterwards. The list pairs paths under
 * this.container with these views and a visibility. getDataBindingModule hands out a binding group
 * that registers a CloseImageBinder for this class. The close image is reachable through its
 * getter and its click-listener setter.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.siren.binding5.CloseImageBinder;

import java.util.Collections;

public class ConfirmDialogView extends LinearLayout implements ViewElementsSource {

    /**
     * Set once by initViews from the inflated layout; findViewById returns null for any id the
     * layout lacks, and later calls on that field would then throw.
     */
    private ViewGroup container;
    private ImageView closeImg;
    private ImageView topImg;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView bottomImgLo;
    private ImageView bottomImgHi;
    private View lineView;
    private Button cancelButton;
    private Button confirmButton;

    public ConfirmDialogView(Context context) {
        super(context);
        initViews();
    }

    public ConfirmDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ConfirmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConfirmDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view, so the lookups below search this view's own hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(Layouts.confirmDialogView, this);
        container = view.findViewById(ViewIds.idConfirmDialogContainer);
        closeImg = view.findViewById(ViewIds.idCloseImg);
        topImg = view.findViewById(ViewIds.idTopImg);
        titleLabel = view.findViewById(ViewIds.idConfirmDialogTitleLabel);
        descriptionLabel = view.findViewById(ViewIds.idDescriptionLabel);
        bottomImgLo = view.findViewById(ViewIds.idBottomImgLo);
        bottomImgHi = view.findViewById(ViewIds.idBottomImgHi);
        lineView = view.findViewById(ViewIds.idConfirmDialogLineView);
        cancelButton = view.findViewById(ViewIds.idCancelButton);
        confirmButton = view.findViewById(ViewIds.idConfirmButton);
    }

    /**
     * Returns a new module on every call; nothing here caches it.
     */
    public static BindingGroup getDataBindingModule() {
        return new ConfirmDialogModule();
    }

    public ImageView getCloseImg() {
        return closeImg;
    }

    /**
     * Null until the first getViewElements call, then reused, so the builder chain below runs at
     * most once per view instance.
     */
    private AbstractViewElements viewElements;
    @Override
    public ElementQuery getViewElements() {
        if(viewElements == null) {
            // The three images use the fuller builder, which adds a data map and a fallback
            // visibility. topImg and bottomImgLo fall back to INVISIBLE, which keeps their layout
            // space, while bottomImgHi falls back to GONE, which removes it from the layout. The
            // other views get a plain path and VISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topImg")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(topImg)
                            .build()
                    )
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.container.descriptionLabel", View.VISIBLE, descriptionLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.bottomImgHi")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(bottomImgHi)
                            .build()
                    )
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.bottomImgLo")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(bottomImgLo)
                            .build()
                    )
                    .addAnnotation("this.container.lineView", View.VISIBLE, lineView)
                    .addAnnotation("this.container.cancelButton", View.VISIBLE, cancelButton)
                    .addAnnotation("this.container.confirmButton", View.VISIBLE, confirmButton)
                    .build();
        }
        return viewElements;
    }

    /**
     * Only closeImg receives this listener; no listener is set on the cancel or confirm buttons
     * here.
     */
    public void setCloseButtonClickListener(OnClickListener onClickListener){
        closeImg.setOnClickListener(onClickListener);
    }

    public static class ConfirmDialogModule extends BindingGroup {

        /**
         * Package-private, so code outside this package obtains the module only through
         * getDataBindingModule.
         */
        ConfirmDialogModule() {
            createBinding(new CloseImageBinder()).forViewClass(ConfirmDialogView.class);
        }
    }

}
