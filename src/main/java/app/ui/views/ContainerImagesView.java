/*
 * Titled container holding two images: init inflates the layout into this LinearLayout and keeps
 * the container, the title label and the left and right images. getViewElements lists the
 * component, the container and the title as visible under nested "this." paths. It then annotates
 * each image with a fitImageWidth data entry, an online expression and a visible fallback, and
 * caches the result after the first call.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component used to display a title label and two images
 * inside a container. Images fit their width.
 */
public class ContainerImagesView extends LinearLayout implements AnnotatedViewSource {

    private ImageView leftImage;
    private TextView labelTitle;
    private ViewGroup containerView;
    private ImageView rightImage;
    /**
     * Holds the element set from the first getViewElements call; it is null before that call.
     */
    private AbstractViewElements viewElements;

    /**
     * Every constructor calls the matching super constructor and then init, so the children exist
     * once construction returns.
     */
    public ContainerImagesView(Context context) {
        super(context);
        init();
    }

    public ContainerImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainerImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ContainerImagesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs once per constructor and has no guard. The lookups must come after the inflate call,
     * because the ids are only found among the children that call adds.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.containerImagesView, ContainerImagesView.this);
        containerView = (ViewGroup) findViewById(AppRes.ResourceIds.containerImagesContainer);
        labelTitle = (TextView) findViewById(AppRes.ResourceIds.containerImagesTitle);
        leftImage = (ImageView) findViewById(AppRes.ResourceIds.containerImagesLeftImage);
        rightImage = (ImageView) findViewById(AppRes.ResourceIds.containerImagesRightImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Keys are dotted paths from this down through containerView to labelTitle. The two
            // annotations mirror each other and differ only in expression and view:
            // "this.containerView.leftImg" is paired with leftImage and
            // "this.containerView.rightImg" with rightImage. Each data map is an immutable
            // single-entry map made by Collections.singletonMap.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .add("this.containerView", View.VISIBLE, containerView)
                                    .add("this.containerView.labelTitle", View.VISIBLE, labelTitle)
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.containerView.leftImg")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(leftImage)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.containerView.rightImg")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(rightImage)
                                                                                           .build()).build();
        }
        return viewElements;
    }
}
