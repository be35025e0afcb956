/*
 * Builds a payment-selection block with a header (title, chosen method, chevron) and a container
 * holding a RecyclerView, inflated once in each constructor. Children are exposed through getters
 * and registered with the view-elements system under dotted keys that mirror that nesting. The
 * nested Bindings class attaches a SirenLinearConfig binding to the list by its view id. The
 * expanded flag is plain state that callers set and read; nothing in this class changes visibility
 * or layout when it changes.
 */
package it.galrivex.mobile.ecommerce.ui.widget.checkoutOlinePayment;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import app.recycler.layouts.SirenLinearConfig;

import app.databinding2.BindingGroup;

import it.galrivex.mobile.databinding.annotation.UI;

import java.util.Collections;

@UI.Factory("itemPaymentOnline")
public class ItemPaymentOnline extends LinearLayout implements ViewElementsSource {

    ViewGroup header;
    ViewGroup container;
    /**
     * Starts false. setExpanded only stores it, so any expand or collapse effect is up to whoever
     * reads isExpanded.
     */
    private boolean expanded = false;

    TextView title;
    TextView selectedPayment;

    ImageView chevron;
    RecyclerView list;


    private AbstractViewElements elements;

    public ItemPaymentOnline(Context context) {
        super(context);
        initViews();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ImageView getChevron() {
        return chevron;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ViewGroup getHeader() {
        return header;
    }

    public RecyclerView getList() {
        return list;
    }

    public TextView getSelectedPayment() {
        return selectedPayment;
    }

    public TextView getTitle() {
        return title;
    }

    private void initViews() {
        // Attaches the inflated layout directly to this LinearLayout (attachToRoot true), so the
        // ids below are looked up among its descendants.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.itemPaymentOnline, this, true);

        header = findViewById(ResourceIds.itemPaymentOnlineHeader);
        container = findViewById(ResourceIds.itemPaymentOnlineContainer);
        title = findViewById(ResourceIds.itemPaymentOnlineTitle);
        selectedPayment = findViewById(ResourceIds.itemPaymentOnlineSelectedPayment);
        chevron = findViewById(ResourceIds.itemPaymentOnlineChevron);
        list = findViewById(ResourceIds.itemPaymentOnlineList);
    }


    @Override
    public ElementQuery getViewElements() {
        // Built once and cached. The chevron goes through the annotation builder with a
        // "fitImageHeight" data entry and a GONE fallback; every other entry uses the plain name,
        // visibility and view form.
        if(elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("itemPaymentOnlineHeader", GONE, header)
                    .addAnnotation("itemPaymentOnlineContainer", GONE, container)

                    .addAnnotation("itemPaymentOnlineHeader.title", GONE, title)
                    .addAnnotation("itemPaymentOnlineHeader.selectedPayment", GONE, selectedPayment)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("itemPaymentOnlineHeader.chevron")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(chevron)
                            .build()
                    )


                    .addAnnotation("itemPaymentOnlineContainer.list", GONE, list)
                    .build();
        }

        return elements;
    }

    /**
     * Any non-null string, even an empty one, makes the label visible, while null clears the text
     * and hides it. For example, "" leaves an empty label that is still VISIBLE and still takes
     * space.
     */
    public void setHeaderSelectedPaymentMethod(String method) {
        selectedPayment.setText(method);
        if (method != null)
            selectedPayment.setVisibility(VISIBLE);
        else
            selectedPayment.setVisibility(GONE);

    }

    public void setHeaderTitle(String title) {
        this.title.setText(title);
    }


    public ItemPaymentOnline(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ItemPaymentOnline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public ItemPaymentOnline(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * Declares one binding: a SirenLinearConfig applied to the view with id itemPaymentOnlineList,
     * which is the RecyclerView held in list.
     */
    public static class Bindings extends BindingGroup {
        public Bindings() {
            this.createBinding(new SirenLinearConfig()).withViewId(ResourceIds.itemPaymentOnlineList);
        }
    }
}
