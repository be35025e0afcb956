/*
 * Inflates a container with a top and a bottom discount label and registers all three with the
 * view-elements system, each with GONE. The key "this" is bound to the inflated inner container
 * rather than to this outer LinearLayout, so whatever the element system does with "this" targets
 * that container.
 */
package it.galrivex.mobile.ecommerce.ui.widget.productSet;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.databinding.annotation.UI;

@UI.Factory("discountLabelsItem")
public class ItemDiscountLabels extends LinearLayout implements ViewElementsSource {

    private AbstractViewElements elements;

    private LinearLayout container;
    private TextView topLabel;
    private TextView bottomLabel;

    public ItemDiscountLabels(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Called once from each constructor right after super, so the three fields are set before
     * getViewElements is used.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.itemDiscountLabels, this);

        container = this.findViewById(ResourceIds.discountLabelsContainer);
        topLabel = this.findViewById(ResourceIds.discountLabelsTop);
        bottomLabel = this.findViewById(ResourceIds.discountLabelsBottom);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on first request and cached, holding the view references from that moment.
        if(elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", GONE, container)
                    .addAnnotation("topLabel", GONE, topLabel)
                    .addAnnotation("bottomLabel", GONE, bottomLabel)
                    .build();
        }

        return elements;
    }

    public ItemDiscountLabels(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ItemDiscountLabels(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public ItemDiscountLabels(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }
}
