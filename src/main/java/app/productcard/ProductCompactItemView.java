/*
 * Describes a compact product row. The layout is inflated into this ConstraintLayout and each
 * child view is looked up once in initViews. getViewElements turns those references into a cached
 * list of annotations, each pairing a view with an expression string and a fallback visibility.
 * The nested bindings group registers bindings against either a view id or a view class, including
 * this class itself. The purchase button and trash icon are also exposed through getters so
 * outside code can attach behaviour to them.
 */
package app.productcard;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.siren.binding4.TextViewBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemDiscountLabelsBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.TrashButtonBinding;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonDatabinding;

public class ProductCompactItemView extends ConstraintLayout
        implements ViewElementsSource {
    /**
     * Each createBinding call is tied to one target. The text binding targets a view id, the
     * trash-button binding targets ProductCompactItemView instances, and the purchase and
     * discount-label bindings target their own widget classes.
     */
    public static class ProductCompactItemBindings extends BindingGroup {
        public ProductCompactItemBindings() {
            createBinding(new TextViewBinding()).bindToViewId(ResourceIds.compactItemText);
            createBinding(new TrashButtonBinding()).bindToClass(ProductCompactItemView.class);
            createBinding(new AnimatedPurchaseButtonDatabinding<AnimatedPurchaseButton>()).bindToClass(AnimatedPurchaseButton.class);
            createBinding(new ItemDiscountLabelsBinding()).bindToClass(ItemDiscountLabels.class);
        }

    }

    /**
     * Each reference is assigned in initViews right after inflation and read by getViewElements.
     * findViewById yields null for any id the inflated layout lacks.
     */
    private ImageView image;
    private TextView titleLabel;
    private TextView oldPriceValue;
    private TextView priceLabel;
    private TextView totalPriceValue;
    private TextView totalPriceLabel;
    private ImageView offerIcon;
    private ImageView detailImage1;
    private ImageView detailImage2;
    private ImageView detailImage3;


    private ImageView detailImage4;
    private ImageView detailImage5;
    private View backgroundIcoView;
    private ImageView trashIcon;
    private ImageView promoImage1;
    private ImageView promoImage2;


    private AnimatedPurchaseButton purchaseButton;

    private ItemDiscountLabels discountLabels;

    /**
     * Cached annotation list; it is null until the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    @Override
    public ElementQuery getViewElements() {
        // Built once, so the annotations keep pointing at the views initViews found. The trash
        // icon is paired with the nested path "this.backgroundIcoView.icoImg", while
        // backgroundIcoView itself gets its own entry. The two alternate-products views are not
        // stored in fields; they are looked up by id only at this moment.
        if (viewElements == null) {
            // Most entries fall back to GONE, so a hidden element frees its space. The main image,
            // the offer icon and the purchase button use INVISIBLE instead. INVISIBLE keeps their
            // space in the ConstraintLayout, so views constrained to them stay in place.
            viewElements = ViewElementsBuilderBase.builder()
                    .add(AbstractViewAnnotationBuilder.builder()
                            .putData("fitImageHeight", "")
                            .putData("loadingPlaceholder", "")
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(image)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.backgroundIcoView.icoImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    trashIcon)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.detailImg1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    detailImage1)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.detailImg2")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    detailImage2)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.detailImg3")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    detailImage3)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.detailImg4")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    detailImage4)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.detailImg5")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    detailImage5)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.promoImg1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    promoImage1)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                            .setOnlineExpression("this.promoImg2")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(
                                    promoImage2)
                            .build())
                    .addAnnotation("this.animatedPurchaseButton", View.INVISIBLE, purchaseButton)
                    .addAnnotation("this.discountLabelsItem", View.GONE, discountLabels)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight", ""))
                            .setOnlineExpression("this.offerIcon1")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(
                                    offerIcon)
                            .build())
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.oldPriceValue", View.GONE, oldPriceValue)
                    .addAnnotation("this.priceLabel", View.GONE, priceLabel)
                    .addAnnotation("this.totalPriceValue", View.GONE, totalPriceValue)
                    .addAnnotation("this.totalPriceLabel", View.GONE, totalPriceLabel)
                    .addAnnotation("this.backgroundIcoView", View.GONE, backgroundIcoView)
                    .addAnnotation("alternateProductsSwitch", View.GONE, this.findViewById(ResourceIds.alternateProductsSwitch))
                    .addAnnotation("alternateProductsLabel", View.GONE, this.findViewById(ResourceIds.alternateProductsLabel))
                    .build();
        }
        // Returns the same instance on every call, typed as the ElementQuery interface.
        return viewElements;
    }

    /**
     * Every constructor ends in initViews, so the child references are set before any caller can
     * reach getViewElements or the getters.
     */
    public ProductCompactItemView(Context context) {
        super(context);
        initViews();
    }

    public ProductCompactItemView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProductCompactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        // Passing this as root attaches the inflated children directly to this view, which is why
        // the findViewById calls on this can locate them below.
        LayoutInflater.from((getContext()))
                .inflate(LayoutIds.productCompactItem, this);
        offerIcon = (ImageView) this.findViewById(ResourceIds.offerIcon1);
        backgroundIcoView = this.findViewById(ResourceIds.compactItemBackgroundIcoView);
        detailImage1 = (ImageView) this.findViewById(ResourceIds.compactItemDetailImg1);
        detailImage2 = (ImageView) this.findViewById(ResourceIds.compactItemDetailImg2);
        detailImage3 = (ImageView) this.findViewById(ResourceIds.compactItemDetailImg3);
        detailImage4 = (ImageView) this.findViewById(ResourceIds.compactItemDetailImg4);
        detailImage5 = (ImageView) this.findViewById(ResourceIds.compactItemDetailImg5);
        promoImage1 = (ImageView) this.findViewById(ResourceIds.compactItemPromoImg1);
        promoImage2 = (ImageView) this.findViewById(ResourceIds.compactItemPromoImg2);

        image = (ImageView) this.findViewById(ResourceIds.compactItemImg);
        titleLabel = (TextView) this.findViewById(ResourceIds.compactItemTitleLabel);
        oldPriceValue = (TextView) this.findViewById(ResourceIds.compactItemOldPriceValue);
        priceLabel = (TextView) this.findViewById(ResourceIds.compactItemPriceLabel);
        totalPriceLabel = (TextView) this.findViewById(ResourceIds.compactItemTotalPriceLabel);
        totalPriceValue = (TextView) this.findViewById(ResourceIds.compactItemTotalPriceValue);
        trashIcon = (ImageView) this.findViewById(ResourceIds.compactItemTrashIcon);
        // Uses the generic findViewById, which infers AnimatedPurchaseButton from the field type
        // instead of needing an explicit cast.
        purchaseButton = findViewById(ResourceIds.compactItemPurchaseButton);
        discountLabels = (ItemDiscountLabels) this.findViewById(ResourceIds.discountLabelsItem);
    }

    /**
     * Returns the button found in initViews; it is null if the inflated layout has no view with
     * that id.
     */
    public AnimatedPurchaseButton getPurchaseButton() {
        return purchaseButton;
    }

    /**
     * Exposes the same trash icon that getViewElements annotates with the
     * "this.backgroundIcoView.icoImg" expression.
     */
    public ImageView getTrashButton() {
        return trashIcon;
    }
}
