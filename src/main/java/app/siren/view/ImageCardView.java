/*
 * Builds a fixed-width card that contains one image and exposes that image to the elements
 * framework. init sizes and styles the card from dimension resources, inflates the image layout
 * into it and caches the image. getViewElements builds a two-entry annotation set once: the card
 * itself and the image, which carries a one-entry data map.
 */
package app.siren.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

import java.util.Collections;

public class ImageCardView extends CardView implements AnnotatedViewSource
{
    private ImageView image;
    private AbstractViewElements elements;


    public ImageCardView(Context context)
    {
        super(context);
        this.init(context);
    }

    public ImageCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public ImageCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }


    /**
     * Card settings are applied before inflation. The null guard on image skips the whole setup if
     * the children are already cached.
     */
    private void init(Context context)
    {
        if (this.image == null)
        {

            Resources res = this.getResources();
            int width = res
                .getDimensionPixelSize(AppRes.DimenResources.imageCardWidth);

            // FrameLayout parameters give a fixed width from imageCardWidth and WRAP_CONTENT
            // height. Because the height wraps, setMinimumHeight below sets the lower bound.
            this.setLayoutParams(new FrameLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            // Compat padding makes CardView reserve room for its shadow on every platform, keeping
            // the elevation below from being clipped.
            this.setUseCompatPadding(true);
            // Radius and elevation use getDimension, which keeps the fractional pixel value, while
            // width and minimum height use getDimensionPixelSize, which yields whole pixels.
            this.setRadius(res.getDimension(AppRes.DimenResources.imageCardRadius));
            this.setCardElevation(res.getDimension(AppRes.DimenResources.imageCardElevation));
            this.setMinimumHeight(res.getDimensionPixelSize(AppRes.DimenResources.imageCardMinHeight));

            LayoutInflater.from(context).inflate(AppRes.LayoutIds.imageCardView, this);
            this.image = (ImageView) findViewById(AppRes.ResourceIds.cardImage);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        if (this.elements == null)
        {

            // Built on first call and reused. The image annotation has VISIBLE as its fallback and
            // attaches an immutable single-entry data map.
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("this", View.VISIBLE, this)

                .add(AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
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
