/*
 * Lays out a sponsored product carousel with a price, an old price, a sponsored text, a horizontal
 * RecyclerView and a purchase button. All of them are looked up once after inflation and exposed
 * through getters. It builds no annotation list. Its bindings group wires a SirenLinearDelegate to
 * the list id, the purchase-button binding to the button id, and a ProductPurchaseBinding to this
 * class.
 */
package app.productcard;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.databinding2.BindingGroup;
import app.siren.binding7.ProductPurchaseBinding;
import app.siren.layout.SirenLinearDelegate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ecommerce.productview.QuantityChangeListener;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonDatabinding;

public class ProductSponsoredCarouselView extends ConstraintLayout
        implements QuantityChangeListener {

    public static class ProductSponsoredCarouselBindings extends BindingGroup {
        public ProductSponsoredCarouselBindings() {
            createBinding(new SirenLinearDelegate()).bindToViewId(ResourceIds.sponsoredCarouselList);
            createBinding(new ProductPurchaseBinding()).bindToClass(ProductSponsoredCarouselView.class);
            createBinding(new AnimatedPurchaseButtonDatabinding<>()).bindToViewId(ResourceIds.sponsoredCarouselPurchaseButton);
        }
    }

    private TextView detailOldPrice;
    private TextView detailPrice;
    private TextView sponsoredTxt;
    private RecyclerView horizontalCollectionView;

    private AnimatedPurchaseButton purchaseButton;

    public ProductSponsoredCarouselView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates with the constructor's context and attaches the layout to this view, so the lookups
     * below find its children. Every constructor calls this after super.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.productSponsoredCarousel, this);
        detailPrice =  this.findViewById(ResourceIds.sponsoredCarouselPrice);
        detailOldPrice =  this.findViewById(ResourceIds.sponsoredCarouselOldPrice);
        sponsoredTxt =  this.findViewById(ResourceIds.sponsoredCarouselSponsoredTxt);
        horizontalCollectionView =  this.findViewById(ResourceIds.sponsoredCarouselList);
        purchaseButton = this.findViewById(ResourceIds.sponsoredCarouselPurchaseButton);
    }

    /**
     * Quantity changes only toggle the purchase button's label: it is shown on increment and
     * hidden on decrement.
     */
    @Override
    public void onIncrement() {
        purchaseButton.showLabel();
    }

    @Override
    public void onDecrement() {
        purchaseButton.hideLabel();
    }

    /**
     * These getters return the references found in initViews; each is null if the layout lacks
     * that id.
     */
    public TextView getDetailOldPrice() {
        return detailOldPrice;
    }

    public TextView getDetailPrice() {
        return detailPrice;
    }

    public RecyclerView getHorizontalCollectionView() {
        return horizontalCollectionView;
    }

    public AnimatedPurchaseButton getPurchaseButton() {
        return purchaseButton;
    }

    public TextView getSponsoredTxt() {
        return sponsoredTxt;
    }

    public ProductSponsoredCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductSponsoredCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
