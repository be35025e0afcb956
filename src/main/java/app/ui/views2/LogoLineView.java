/*
 * Inflates a logo row into this LinearLayout and publishes its pieces to the element system: a
 * logo image, a text image and a divider line inside a container. Children are looked up once in
 * the constructors. getViewElements builds the path table from them lazily, and setContainerColor,
 * called by LogoLineColorBinder, recolours the container's background.
 */
package app.ui.views2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class LogoLineView extends LinearLayout implements AnnotatedViewSource {

    private ConstraintLayout container;
    private ImageView logoImg;
    private ImageView textImg;
    private View line;
    private AbstractViewElements viewElements;

    public LogoLineView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each constructor calls this after its super call; the lookups depend on the inflate
     * happening first.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.logoLineLayout, this);
        container = (ConstraintLayout) findViewById(AppRes.ResourceIds.logoContainer);
        logoImg = (ImageView) findViewById(AppRes.ResourceIds.logoImg);
        textImg = (ImageView) findViewById(AppRes.ResourceIds.logoTextImg);
        line = findViewById(AppRes.ResourceIds.logoLine);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Cached after the first call. Both images use the full builder to carry
            // fitImageHeight data with View.GONE as their online fallback. The container and line
            // use View.GONE, and the root uses View.VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.textImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(textImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.logoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(logoImg).build())
                    .addAnnotation("this.container", View.GONE, container)
                    .addAnnotation("this.container.line", View.GONE, line)
                    .build();
        }
        return viewElements;
    }

    /**
     * The container's background from the layout must be a GradientDrawable, or the cast throws
     * ClassCastException. A null argument throws NullPointerException when it is unboxed for
     * setColor.
     */
    public void setContainerColor(Integer resolved) {
        ((GradientDrawable)container.getBackground()).setColor(resolved);
    }

    public LogoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogoLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
