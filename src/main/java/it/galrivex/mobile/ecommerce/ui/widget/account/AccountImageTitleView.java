/*
 * Inflates a fixed layout holding an image and a title into this frame, styles the title, and
 * exposes both children to the view-elements system through a lazily built element set. Every
 * constructor runs initViews once, so the child references exist before getViewElements can be
 * called. The element set is built from those references on the first request, and the same
 * instance is returned afterwards.
 */
package it.galrivex.mobile.ecommerce.ui.widget.account;

import app.resources.IntegerResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import java.util.Collections;

public class AccountImageTitleView extends FrameLayout implements ViewElementsSource {

    private ImageView image;
    private TextView titleLabel;
    private AbstractViewElements elements;

    public AccountImageTitleView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The null check turns a repeat call into a no-op, so the layout is never inflated into
        // this frame a second time.
        if (titleLabel == null) {
            LayoutInflater.from(context).inflate(LayoutIds.accountImageTitleView, this);

            image = findViewById(ResourceIds.accountImageTitleImage);
            titleLabel = findViewById(ResourceIds.accountImageTitleLabel);
            titleLabel.setTextColor(ContextCompat.getColor(getContext(), IntegerResources.accountImageTitleText));
            // Caps the title at two lines. With the gravity below, text shorter than the label's
            // area is placed at its bottom, start side.
            titleLabel.setMaxLines(2);

            titleLabel.setGravity(Gravity.BOTTOM | Gravity.START);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Built once and cached, so the entries keep the view references that existed on the first
        // call.
        if(elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("labelTitle", VISIBLE, titleLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("image")
                            .setOnlineFallbackVisibility(VISIBLE)
                            .setView(image)
                            .build()
                    )
                    .build();
        }

        return elements;
    }

    public AccountImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AccountImageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public AccountImageTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
