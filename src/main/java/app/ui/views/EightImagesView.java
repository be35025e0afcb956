/*
 * Component with eight images that inflates its layout into itself, keeps a reference to each
 * image by id, and describes them to the view-elements lookup. Every constructor ends in init, so
 * the image fields are set before getViewElements can capture them. The element set first
 * registers the component itself as visible. It then adds annotations that give each image a
 * fitImageWidth data entry, an online expression naming it under "this." and a visible fallback.
 * The built set is cached, so later calls return the same object.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

/**
 * Component using following (available) properties:
 * <ul>
 * <li> {@code img1}
 * <li> {@code img2}
 * <li> {@code img3}
 * <li> {@code img4}
 * <li> {@code img5}
 * <li> {@code img6}
 * <li> {@code img7}
 * <li> {@code img8}
 * </ul>
 * <br>
 * <b>Rules:</b>
 * <ul>
 * <li> every image fits its width
 * </ul>
 */
public class EightImagesView extends LinearLayout implements AnnotatedViewSource {

    /**
     * img1 to img8 are assigned once in init from the ids eightImagesImg1 to eightImagesImg8, in
     * matching order. A field stays null when its id is absent from the inflated layout, because
     * findViewById then returns null and the cast passes that null through.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private ImageView img8;
    /**
     * Cached result of getViewElements. It is null until the first call and reused afterwards, so
     * the set keeps the image references it captured at that first call.
     */
    private AbstractViewElements viewElements;

    /**
     * Constructor for use from code. Like the others, it calls the matching super constructor
     * first, so the Context and resources are available before init inflates.
     */
    public EightImagesView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor used by XML inflation; the attributes go to LinearLayout and are not read here.
     */
    public EightImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Style-attribute constructor; the default style attribute is passed up unchanged.
     */
    public EightImagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * This four-argument form relies on the platform View constructor that takes a default style
     * resource, which exists from API level 21.
     */
    public EightImagesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflation has to come before the lookups, because the ids are searched among this view's
     * descendants, which exist only once the layout has been added.
     */
    private void init() {
        // With a non-null root and no attach flag, inflate attaches the layout's contents to this
        // view, so the images become descendants of this LinearLayout rather than a separate tree.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.eightImagesView, EightImagesView.this);
        img1 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg1);
        img2 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg2);
        img3 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg3);
        img4 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg4);
        img5 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg5);
        img6 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg6);
        img7 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg7);
        img8 = (ImageView) findViewById(AppRes.ResourceIds.eightImagesImg8);
    }

    /**
     * Builds the element description on first use. Example: the first call finds viewElements
     * null, builds and stores the set, and returns it; a second call skips the builder and returns
     * that same instance.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The component's own entry, with View.VISIBLE, comes first, followed by the image
            // annotations. Each annotation gets a fresh immutable singleton map with the key
            // fitImageWidth, and an expression path such as "this.img3" paired with the field
            // img3.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("this", View.VISIBLE, this)
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img1")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img1)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img2")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img2)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img3")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img3)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img4")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img4)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img5")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img5)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img6")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img6)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img7")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img7)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img8")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img8)
                                                                                           .build())
                                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                                                                           .setData(Collections.singletonMap("fitImageWidth", ""))
                                                                                           .setOnlineExpression("this.img1")
                                                                                           .setOnlineFallbackVisibility(View.VISIBLE)
                                                                                           .setView(img1)
                                                                                           .build())
                                    .build();
        }
        // Returns the cached set, so all callers share one instance.
        return viewElements;
    }
}
