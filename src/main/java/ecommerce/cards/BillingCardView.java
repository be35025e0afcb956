/*
 * A card view for billing details. It inflates a layout with three labels, four text input fields
 * and a background image, and exposes them as named annotations through getViewElements. When
 * attached, it sizes itself as a full-width card with margins; setColor sets its background.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.Collections;

public class BillingCardView extends CardView implements AnnotatedViewSource, ColorSetter {

    private TextView nameLabel;
    private TextView addressTitleLabel;
    private TextView addressLabel;
    private EcommerceTextInputLayout cigTextField;
    private EcommerceTextInputLayout billingNoteTextField;
    private EcommerceTextInputLayout billingCupTextField;
    private EcommerceTextInputLayout billingNumOrdTextField;
    private ImageView backgroundImage;
    private AbstractViewElements elements;

    public BillingCardView(Context context) {
        super(context);
        initViews(context);
    }

    public BillingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BillingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Guards against re-inflating the layout if initViews runs again after the name label was
        // found.
        if (nameLabel == null) {
            LayoutInflater.from(context).inflate(LayoutIds.billingCard, this);
            nameLabel = (TextView) findViewById(ResourceIds.billingCardNameLabel);
            addressTitleLabel = (TextView) findViewById(ResourceIds.billingCardAddressTitleLabel);
            addressLabel = (TextView) findViewById(ResourceIds.billingCardAddressLabel);
            cigTextField = (EcommerceTextInputLayout) findViewById(ResourceIds.billingCardCigTextField);
            billingNoteTextField = (EcommerceTextInputLayout) findViewById(ResourceIds.billingCardNoteTextField);
            billingCupTextField = (EcommerceTextInputLayout) findViewById(ResourceIds.billingCardCupTextField);
            billingNumOrdTextField = (EcommerceTextInputLayout) findViewById(ResourceIds.billingCardNumOrdTextField);
            backgroundImage = (ImageView) findViewById(ResourceIds.billingCardMarkImage);
        }
    }

    private void applyLayoutParams() {
        try {
            // The cast targets RecyclerView.LayoutParams, so the adjustment applies only when the
            // params are of the type a RecyclerView gives its children. Any other params throw
            // ClassCastException, which is swallowed and leaves the card as it was.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                // Sets width to MATCH_PARENT (-1), height to WRAP_CONTENT (-2), equal cardMargin
                // pixels on every side and a corner radius of 10 pixels, reapplied on each attach.
                layoutParams.height = -2;
                layoutParams.width = -1;
                int px = getResources().getDimensionPixelSize(DimenResources.cardMargin);
                layoutParams.setMargins(px, px, px, px);
                setRadius(10f);
            }
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // Built lazily once and cached in elements. Unlike the address card, this one
            // registers itself under "this" and "bgView", and its image expression and label keys
            // carry the this.bgView prefix. The four text fields default to GONE while the labels
            // and image default to VISIBLE. The keys billingNotefattTextField and
            // billingNumordTextField differ from the field names, so lookups must use the key
            // strings as written.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("bgView", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.bgView.markImg")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(backgroundImage)
                            .build())
                    .addAnnotation("this.bgView.nameLabel", View.VISIBLE, nameLabel)
                    .addAnnotation("this.bgView.addressTitleLabel", View.VISIBLE, addressTitleLabel)
                    .addAnnotation("this.bgView.addressLabel", View.VISIBLE, addressLabel)
                    .addAnnotation("this.bgView.cigTextField", View.GONE, cigTextField)
                    .addAnnotation("this.bgView.billingNotefattTextField", View.GONE, billingNoteTextField)
                    .addAnnotation("this.bgView.billingCupTextField", View.GONE, billingCupTextField)
                    .addAnnotation("this.bgView.billingNumordTextField", View.GONE, billingNumOrdTextField)
                    .build();
        }
        return elements;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params are read here because by attach time the parent has set them.
        applyLayoutParams();
    }


    /**
     * The int goes straight to setCardBackgroundColor, so it must be a colour value, not a colour
     * resource id.
     */
    @Override
    public void setColor(int i) {
        setCardBackgroundColor(i);
    }
}
