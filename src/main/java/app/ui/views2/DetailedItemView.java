/*
 * Same element structure as the compact variant, but inflated from its own layout with
 * detailed-prefixed ids: a container holding title and detail labels plus a trailing image,
 * published under this.container paths. Children are looked up once in the constructors, and the
 * element table is built lazily from those fields.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class DetailedItemView extends LinearLayout implements AnnotatedViewSource {


    private ConstraintLayout container;
    private TextView titleLabel;
    private TextView detailLabel;
    private AbstractViewElements viewElements;
    private ImageView nextImg;

    public DetailedItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * findViewById only finds the children after the inflate on the line above has added them;
     * reversing the order would leave every field null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.detailedItemLayout, this);
        container = (ConstraintLayout) findViewById(AppRes.ResourceIds.detailedContainer);
        nextImg = (ImageView) findViewById(AppRes.ResourceIds.detailedNextImg);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.detailedTitleLabel);
        detailLabel = (TextView) findViewById(AppRes.ResourceIds.detailedDetailLabel);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Built once and reused. Only nextImg needs the full builder, for its fitImageHeight
            // data map and its online expression with View.GONE as fallback visibility. The root
            // stays View.VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.nextImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(nextImg).build())
                    .addAnnotation("this.container", View.GONE, container)
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.detailLabel", View.GONE, detailLabel)
                    .build();
        }
        return viewElements;
    }

    /**
     * XML constructor. The attrs go to LinearLayout before the children are inflated.
     */
    public DetailedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
