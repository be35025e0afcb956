/*
 * A card view that inflates its address layout and exposes its labels and background image as
 * named annotations through getViewElements. Each time it is attached, it sizes itself to its
 * parent's width with fixed margins. setColor sets its background colour.
 */
package ecommerce.cards;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ColorSetter;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Collections;

public class AddressCardView extends CardView implements AnnotatedViewSource, ColorSetter {

    private TextView nameLabel;
    private TextView addressTitleLabel;
    private TextView addressLabel;
    private ImageView backgroundImage;
    private AbstractViewElements elements;

    public AddressCardView(Context context) {
        super(context);
        initViews(context);
    }

    public AddressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AddressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Every constructor runs this. The check keeps a repeated call from inflating the layout
        // again, provided the name label was found.
        if (nameLabel == null) {

            LayoutInflater.from(context).inflate(LayoutIds.addressCard, this);
            nameLabel = (TextView) findViewById(ResourceIds.addressCardNameLabel);
            addressTitleLabel = (TextView) findViewById(ResourceIds.addressCardAddressTitleLabel);
            addressLabel = (TextView) findViewById(ResourceIds.addressCardAddressLabel);
            backgroundImage = (ImageView) findViewById(ResourceIds.addressCardMarkImage);
        }
    }

    private void applyLayoutParams() {
        try {
            // Only parents whose params are MarginLayoutParams are adjusted. Any other type throws
            // ClassCastException, which is swallowed, leaving size, margins and radius untouched.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (layoutParams != null) {
                // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so the card fills the width and wraps
                // its content in height.
                layoutParams.height = -2;
                layoutParams.width = -1;
                // The same cardMargin pixel value goes on all four sides. This runs on every
                // attach, so a re-attached card gets the margins again.
                int px = getResources().getDimensionPixelSize(DimenResources.cardMargin);
                layoutParams.setMargins(px, px, px, px);
                setRadius(10f);
            }
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Keys: the card itself answers to both "this" and "this.bgView". The image is driven by
        // the bgView.markImg expression with fitImageHeight data and stays visible on fallback.
        // The three labels sit under the bgView prefix.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.bgView", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("bgView.markImg")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(backgroundImage)
                            .build())
                    .addAnnotation("bgView.nameLabel", View.VISIBLE, nameLabel)
                    .addAnnotation("bgView.addressTitleLabel", View.VISIBLE, addressTitleLabel)
                    .addAnnotation("bgView.addressLabel", View.VISIBLE, addressLabel)
                    .build();
        }
        return elements;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyLayoutParams();
    }

    @Override
    public void setColor(int i) {
        setCardBackgroundColor(i);
    }

}
