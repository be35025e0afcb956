/*
 * Centres a single inflated image inside a LinearLayout and registers the container and the image
 * with the view-elements system. The one- and two-argument constructors delegate to the
 * three-argument one with a null attribute set and a zero style attribute, so inflation and
 * gravity setup run once per instance.
 */
package it.galrivex.mobile.ecommerce.ui.widget.generic;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.databinding.annotation.UI;

@UI.Factory("itemImage")
public class ItemImage extends LinearLayout implements AnnotatedViewSource {

    private AppCompatImageView image;
    private AbstractViewElements elements;

    public ItemImage(Context context) {
        this(context, null);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on first request and cached; both entries are VISIBLE.
        if(elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("img", VISIBLE, image)
                    .build();
        }

        return elements;
    }

    public ItemImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(LayoutIds.itemImage, this);

        image = findViewById(ResourceIds.itemImageImg);

        // Applies to the inflated children, centring the image along both axes.
        setGravity(Gravity.CENTER);
    }
}
