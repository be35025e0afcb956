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

/**
 * Lays out two images, each with its own header label, side by side in a horizontal row, using
 * compact horizontal padding. init sets padding, orientation and a weight sum of 100, inflates the
 * shared two-image layout and caches the four children. getViewElements builds and caches
 * annotations for both images, with a pixel corner radius as data, and for both header labels.
 */
public class TwoImageHeaderCompactView extends LinearLayout implements ViewElementsSource
{
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftHeader;
    private TextView rightHeader;
    private AbstractViewElements elements;


    public TwoImageHeaderCompactView(Context context)
    {
        super(context);
        this.init(context);
    }

    public TwoImageHeaderCompactView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public TwoImageHeaderCompactView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public TwoImageHeaderCompactView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    /**
     * Setup runs only while leftImage is unset, so padding and inflation happen once per instance.
     */
    private void init(Context context)
    {
        if (this.leftImage == null)
        {
            Resources r = this
                .getResources();
            // Compact horizontal padding is what separates this view from the non-compact variant,
            // which inflates the same layout.
            int padding = r
                .getDimensionPixelSize(AppRes.DimenResources.compactHorizontalPadding);
            int paddingVert = r
                .getDimensionPixelSize(AppRes.DimenResources.verticalPadding);
            setPadding(padding, paddingVert, padding, paddingVert);
            // The weight sum of 100 makes child weights act as shares of 100: a child with weight
            // 50 takes half of the remaining width, whatever the other child's weight.
            setOrientation(HORIZONTAL);
            setWeightSum(100.0f);
            // Inflated with this as root, so the four children are added directly under this row
            // and can be found by id below.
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
        // Resources are read and annotations built only on the first call; the cached set is
        // returned afterwards.
        if (this.elements == null)
        {
            Resources r = this.getResources();
            // The radius is converted to a string for each image's data map; for example, 16
            // pixels becomes "16". Both images get the same value.
            int borderRadius = r
                .getDimensionPixelSize(AppRes.DimenResources.imageCornerRadius);
            // Both images fall back to GONE, so a missing image removes its space from the row.
            // The header labels are also paired with GONE.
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
