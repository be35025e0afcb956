/*
 * Inflates a banner with a title, a message and a cancel button into a RelativeLayout, and
 * registers the banner and its children with the view-elements system. Each constructor inflates
 * before getViewElements can run. The element set is created on the first request and then reused.
 */
package it.galrivex.mobile.ecommerce.ui.widget.generic;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.databinding.annotation.UI;

@UI.Factory("itemCheckoutModifyBanner")
public class ItemCheckoutModifyBanner extends RelativeLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private TextView messageLabel;
    private Button cancelButton;
    private AbstractViewElements elements;


    public ItemCheckoutModifyBanner(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The cancelButton check keeps a repeat call from inflating the layout a second time.
        if(cancelButton == null) {
            // Gives the banner full-width, content-height LinearLayout parameters before
            // inflating. A parent that adds it with its own parameters replaces these.
            this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(context).inflate(LayoutIds.itemCheckoutModifyBanner, this);
            titleLabel = this.findViewById(ResourceIds.checkoutModifyBannerTitle);
            messageLabel = this.findViewById(ResourceIds.checkoutModifyBannerMessage);
            cancelButton = this.findViewById(ResourceIds.checkoutModifyBannerCancelButton);

        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The banner, title and message are registered VISIBLE and the cancel button GONE. The set
        // is cached after the first call.
        if(elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("titleLabel", VISIBLE, titleLabel)
                    .addAnnotation("messageLabel", VISIBLE, messageLabel)
                    .addAnnotation("cancelButton", GONE, cancelButton)
                    .build();
        }

        return elements;
    }

    public ItemCheckoutModifyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemCheckoutModifyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ItemCheckoutModifyBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
