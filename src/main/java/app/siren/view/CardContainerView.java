/*
 * Builds a padded card widget that inflates a title, an image and a card container into itself,
 * then hands those three views to the elements framework through a list that is built once and
 * cached. Every constructor funnels into init, which sets padding and caches the child views.
 * getViewElements reads those cached fields, so it depends on init having run, which each of the
 * three constructors ensures.
 */
package app.siren.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class CardContainerView extends ConstraintLayout implements ViewElementsSource
{
    private CardView container;
    private TextView titleLabel;
    private ImageView image;
    private AbstractViewElements elements;


    public CardContainerView(Context context)
    {
        super(context);
        this.init(context);
    }

    public CardContainerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public CardContainerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }


    /**
     * Padding comes from two dimension resources: the compact horizontal value on left and right,
     * the vertical value on top and bottom. The null check on image skips the whole block once the
     * children are cached, so a repeated call would not inflate the layout again.
     */
    private void init(Context context)
    {
        if (this.image == null)
        {
            Resources resources = this
                .getResources();
            int padding = resources
                .getDimensionPixelSize(AppRes.DimenResources.compactHorizontalPadding);
            int paddingVert = resources
                .getDimensionPixelSize(AppRes.DimenResources.verticalPadding);
            setPadding(padding, paddingVert, padding, paddingVert);
            // Passing this as the root attaches the inflated children directly to this view. That
            // is what lets the lookups below find them by id; run before this line, they would
            // return null.
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.cardContainerView, this);
            this.titleLabel = (TextView) findViewById(AppRes.ResourceIds.titleLabel);
            this.image = (ImageView) findViewById(AppRes.ResourceIds.image);
            this.container = (CardView) findViewById(AppRes.ResourceIds.cardView);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // The list is built only on the first call, and later calls return the same instance
        // wrapping the views captured by init.
        if (this.elements == null)
        {
            Resources resources = this
                .getResources();
            int borderRadius = resources
                .getDimensionPixelSize(AppRes.DimenResources.imageCornerRadius);
            // The title uses the short addAnnotation form with GONE. The image and the card use
            // the full builder form, each with VISIBLE as its online fallback visibility.
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("container.text", View.GONE, this.titleLabel)

                .add(AbstractViewAnnotationBuilder.builder()
                    .setOnlineExpression("container.img")
                    .setOnlineFallbackVisibility(View.VISIBLE)
                    .setView(this.image)
                    .build()
                )

                .add(AbstractViewAnnotationBuilder.builder()
                    .setOnlineExpression("container")
                    .setOnlineFallbackVisibility(View.VISIBLE)
                    .setView(this.container)
                    .build()
                )

                .build();
        }

        return this.elements;
    }
}
