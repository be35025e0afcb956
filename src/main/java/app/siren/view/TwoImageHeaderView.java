/*
 * Lays out two images, each with a header label, in a horizontal row, using the standard
 * horizontal padding. init applies padding, horizontal orientation and a weight sum of 100,
 * inflates the two-image layout and caches the four children. getViewElements builds and caches
 * annotations for both images, each carrying the corner radius as data, and for both header
 * labels.
 */
package app.siren.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

import java.util.Collections;

public class TwoImageHeaderView extends LinearLayout implements ViewElementsSource
{
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftHeader;
    private TextView rightHeader;
    private AbstractViewElements elements;


    public TwoImageHeaderView(Context context)
    {
        super(context);
        this.init(context);
    }

    public TwoImageHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public TwoImageHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public TwoImageHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    /**
     * The null guard on leftImage means padding, orientation and inflation are applied only once
     * per instance.
     */
    private void init(Context context)
    {
        if (this.leftImage == null)
        {
            Resources resources = this
                .getResources();
            // Uses horizontalPadding; the compact variant differs only in reading
            // compactHorizontalPadding here.
            int padding = resources
                .getDimensionPixelSize(AppRes.DimenResources.horizontalPadding);
            int paddingVert = resources
                .getDimensionPixelSize(AppRes.DimenResources.verticalPadding);
            setPadding(padding, paddingVert, padding, paddingVert);
            // With a weight sum of 100, each child's layout weight is a share of 100. A weight of
            // 30, for example, gets 30 percent of the leftover width.
            setOrientation(HORIZONTAL);
            setWeightSum(100.0f);
            // Attaches the inflated children directly to this view, so the id lookups that follow
            // can find them.
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.twoImageHeaderView, this);
            this.leftImage = (ImageView) findViewById(AppRes.ResourceIds.leftImage);
            this.rightImage = (ImageView) findViewById(AppRes.ResourceIds.rightImage);
            this.leftHeader = (TextView) findViewById(AppRes.ResourceIds.leftHeader);
            this.rightHeader = (TextView) findViewById(AppRes.ResourceIds.rightHeader);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // Built on first request only; later calls return the cached set without reading resources
        // again.
        if (this.elements == null)
        {
            Resources r = this.getResources();
            // The corner radius in whole pixels is later turned into a string, so 16 pixels
            // becomes "16" in both image data maps.
            int borderRadius = r
                .getDimensionPixelSize(AppRes.DimenResources.imageCornerRadius);
            // Image annotations use the full builder, since they need a data map and a GONE
            // fallback. The header labels use the short form, also paired with GONE.
            this.elements = ViewElementsBuilderBase.builder()

                .add(AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("roundedBorders", Integer.toString(borderRadius)))
                    .setOnlineExpression("imgLeft")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(this.leftImage)
                    .build()
                )

                .add(AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("roundedBorders", Integer.toString(borderRadius)))
                    .setOnlineExpression("imgRight")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(this.rightImage)
                    .build()
                )

                .addAnnotation("leftHeaderLabel", View.GONE, this.leftHeader)
                .addAnnotation("rightHeaderLabel", View.GONE, this.rightHeader)

                .build();
        }
        return this.elements;
    }

}
