/*
 * Inflates an account row layout chosen by getInflateLayoutId, keeps references to its title,
 * price, description, button and divider, and registers them with the view-elements system under
 * "this" and keys prefixed "this.". Subclasses change only the layout id; the lookups and element
 * keys stay shared, so a replacement layout needs every one of these ids.
 */
package it.galrivex.mobile.ecommerce.ui.widget.account;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class AccountItemView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private TextView priceLabel;
    private Button actionButton;
    private TextView descriptionLabel;
    private View line;

    private AbstractViewElements elements;

    public AccountItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs from every constructor, so the overridable getInflateLayoutId is called during
     * construction, before any subclass fields are initialised.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(getInflateLayoutId(), this);

        titleLabel = findViewById(ResourceIds.accountItemTitle);
        priceLabel = findViewById(ResourceIds.accountItemPrice);
        actionButton = findViewById(ResourceIds.accountItemActionButton);
        descriptionLabel = findViewById(ResourceIds.accountItemDescription);
        line = findViewById(ResourceIds.accountItemLine);
    }

    /**
     * Default layout; AccountItemCompactView overrides this to swap in its own.
     */
    protected int getInflateLayoutId() {
        return LayoutIds.accountItemView;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once on first request and cached. The row itself is registered VISIBLE and each
        // child GONE.
        if(elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("this.labelTitle", GONE, titleLabel)
                    .addAnnotation("this.labelPrice", GONE, priceLabel)
                    .addAnnotation("this.labelDescription", GONE, descriptionLabel)
                    .addAnnotation("this.actionButton", GONE, actionButton)
                    .addAnnotation("this.line", GONE, line)
                    .build();
        }

        return elements;
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
