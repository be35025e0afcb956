/*
 * Inflates a badge into this ConstraintLayout: a left image, a label and a right image inside a
 * container. It publishes them to the element system under this.shadowView paths and shows
 * selection by swapping the container's background drawable. The constructors inflate the layout
 * and cache the children. getViewElements builds the path table from them on its first call.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class SelectableBadgeView extends ConstraintLayout implements AnnotatedViewSource {

    private ViewGroup containerView;
    private AbstractViewElements viewElements;
    private ImageView leftImg;
    private ImageView rightImg;
    private TextView badgeLabel;

    public SelectableBadgeView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The lookups run after inflation, so the fields point into the newly added layout.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.selectableBadgeLayout, this);
        containerView = (ViewGroup) findViewById(AppRes.ResourceIds.containerView);
        leftImg = (ImageView) findViewById(AppRes.ResourceIds.leftImg);
        badgeLabel = (TextView) findViewById(AppRes.ResourceIds.badgeLabel);
        rightImg = (ImageView) findViewById(AppRes.ResourceIds.rightImg);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Cached once. rightImg and badgeLabel use View.INVISIBLE, which in Android keeps
            // layout space, while leftImg and the container use View.GONE, which does not. The
            // paths use the segment shadowView as written.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this",View.VISIBLE,this)
                    .addAnnotation("this.shadowView.containerView", View.GONE, containerView)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.shadowView.containerView.leftImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(leftImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.shadowView.containerView.rightImg")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(rightImg).build())
                    .addAnnotation("this.shadowView.containerView.badgeLabel", View.INVISIBLE, badgeLabel)
                    .build();
        }
        return viewElements;
    }


    /**
     * Replaces the container's background on every call, loading a new drawable from resources
     * each time through ContextCompat: true picks selectedBackground and false picks
     * unselectedBackground. It dereferences containerView, so it relies on initViews having run.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            containerView.setBackground(ContextCompat.getDrawable(getContext(), AppRes.DrawableResources.selectedBackground));
        } else {
            containerView.setBackground(ContextCompat.getDrawable(getContext(), AppRes.DrawableResources.unselectedBackground));
        }
    }

    public SelectableBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectableBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
