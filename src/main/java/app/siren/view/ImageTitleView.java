/*
 * Builds a vertical stack of a title label and an image, padded from dimension resources, and
 * exposes both to the elements framework. init sets padding and orientation, inflates the layout
 * and caches the two children. getViewElements attaches the image corner radius, read from
 * resources, as data on the image annotation and caches the result.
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

public class ImageTitleView extends LinearLayout implements ViewElementsSource
{
    private TextView titleLabel;
    private ImageView image;
    private AbstractViewElements elements;


    public ImageTitleView(Context context)
    {
        super(context);
        this.init(context);
    }

    public ImageTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    private void init(Context context)
    {
        // The null guard on image skips the whole setup once children are cached. Inside it,
        // padding uses the standard horizontal value, not the compact one used elsewhere.
        if (this.image == null)
        {
            Resources resources = this
                .getResources();
            int padding = resources
                .getDimensionPixelSize(AppRes.DimenResources.horizontalPadding);
            int paddingVert = resources
                .getDimensionPixelSize(AppRes.DimenResources.verticalPadding);
            setPadding(padding, paddingVert, padding, paddingVert);
            // Orientation is set before inflation, so the title and image are stacked vertically
            // in the order the layout declares them.
            setOrientation(VERTICAL);
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.imageTitleView, this);
            this.titleLabel = (TextView) findViewById(AppRes.ResourceIds.titleLabel);
            this.image = (ImageView) findViewById(AppRes.ResourceIds.image);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // Resources are read only on the first call, since the built set is cached and returned
        // afterwards.
        if (this.elements == null)
        {
            Resources r = this.getResources();
            // The pixel radius is turned into a decimal string for the data map; for example, a
            // 12-pixel radius becomes "12".
            int borderRadius = r
                .getDimensionPixelSize(AppRes.DimenResources.imageCornerRadius);
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("labelTitle", View.GONE, this.titleLabel)

                .add(AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("roundedBorders", Integer.toString(borderRadius)))
                    .setOnlineExpression("img")
                    .setOnlineFallbackVisibility(View.VISIBLE)
                    .setView(this.image)
                    .build()
                )

                .build();
        }
        return this.elements;
    }

}
