/*
 * Builds a product tile that inflates its own layout into itself and looks up each child view by
 * id in every constructor. getViewElements gives a data binder a cached list built once. Each
 * entry pairs an expression such as this.priceLabel or this.img with one of those child views and
 * a visibility constant. Image entries also carry option keys like fitImageWidth. The nested
 * binding group registers the product, purchase-button and discount-label bindings by class.
 * Quantity callbacks switch the purchase button's label, and the family-selection methods route a
 * click listener and a label text to the family row.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.article;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import app.location.TextChangeListener;

import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.product.DefaultQuantityProductBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemDiscountLabelsBinding;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonDatabinding;

import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;

import app.databinding2.BindingGroup;

import java.util.Collections;

@UI.Factory("itemArticle")
public class ItemArticle extends ConstraintLayout implements ViewElementsSource, FamilySelectable, TextChangeListenerHolder, QuantityChangeListener {


    /**
     * Child views, each assigned once in initViews from the inflated layout. findViewById returns
     * null for an id the layout lacks, and the methods below use these fields without checking for
     * that.
     */
    private ImageView offerIcon;
    private ImageView productImage;
    private ImageView clockIcon;
    private TextView titleLabel;
    private TextView detailLabel;
    private TextView sponsoredLabel;

    private ImageView detailImage1;
    private ImageView detailImage2;
    private ImageView detailImage3;
    private ImageView detailImage4;

    private TextView oldPriceLabel;
    private TextView priceLabel;

    /**
     * Declared public, unlike most children here, so code outside this class can reach these views
     * directly.
     */
    public ImageView discountImage1, discountImage2;

    private ViewGroup familyContainer;

    public TextView familyLabel;

    public ImageView familyImage;

    private AnimatedPurchaseButton purchaseButton;

    public ItemDiscountLabels discountLabels;

    public View lineView;

    /**
     * Null until the first getViewElements call, then reused for the life of this view; it holds
     * the child views as they were at that call.
     */
    private AbstractViewElements cachedViewElements;

    /**
     * Forwards straight to the purchase button; onIncrement below is its counterpart and shows the
     * label again.
     */
    @Override
    public void onDecrement() {
        purchaseButton.hideLabel();
    }

    @Override
    public void onIncrement() {
        purchaseButton.showLabel();
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call only. Every constructor runs initViews before returning, so the
        // view fields are already set when this list is built. Every entry is given View.GONE
        // except the product image, which gets View.VISIBLE. The option keys differ by view:
        // fitImageWidth for the clock and product images, fitImageHeight for the discount and
        // offer images, loadingPlaceholder for the product image and noLoadingPlaceholder for the
        // family image.
        if (cachedViewElements == null) {
            // Nested expressions such as this.familyContainer.familyLabel and
            // this.familyContainer.familyImg address views inside the family row, which is itself
            // listed under this.familyContainer.
            cachedViewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.clockImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(clockIcon).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .putData("fitImageWidth", "")
                            .putData("loadingPlaceholder", "")
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(productImage).build())

                    .addElement("this.titleLabel", View.GONE, titleLabel)
                    .addElement("this.detailLabel", View.GONE, detailLabel)
                    .addElement("this.sponsoredLabel", View.GONE, sponsoredLabel)

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.detailImg1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(detailImage1).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.detailImg2")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(detailImage2).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.detailImg3")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(detailImage3).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.detailImg4")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(detailImage4).build())

                    .addElement("this.oldPriceLabel", View.GONE, oldPriceLabel)

                    .addElement("this.priceLabel", View.GONE, priceLabel)

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.discountImg1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(discountImage1).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.discountImg2")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(discountImage2).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.offerIcon1")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(offerIcon).build())

                    .addElement("this.animatedPurchaseButton", View.GONE, purchaseButton)
                    .addElement("this.discountLabelsItem", View.GONE, discountLabels)
                    .addElement("this.lineView", View.GONE, lineView)
                    .addElement("this.familyContainer", View.GONE, familyContainer)
                    .addElement("this.familyContainer.familyLabel", View.GONE, familyLabel)


                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("this.familyContainer.familyImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(familyImage).build())

                    .build();
        }

        // Repeated calls return the same instance, so reassigning a view field after the first
        // call would not change what the binder sees.
        return cachedViewElements;
    }

    @Override
    public void setFamilySelectionClickListener(OnClickListener onClickListener) {
        // The listener goes on the whole family container, so the row as a whole is the tap
        // target; ItemArticleWithCarousel attaches it to the label instead.
        this.familyContainer.setOnClickListener(onClickListener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // A null text becomes an empty string, so clearing the family name blanks the label rather
        // than handing null to setText.
        final CharSequence value = text == null
                ? ""
                : text;
        this.familyLabel.setText(value);
    }

    /**
     * Every constructor ends with initViews, so the layout is inflated and all child fields are
     * looked up before any other method of this view can run.
     */
    public ItemArticle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ItemArticle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ItemArticle(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why the findViewById calls right after can find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.itemArticle, this);
        offerIcon = findViewById(ResourceIds.itemArticleOfferIcon);
        productImage = findViewById(ResourceIds.itemArticleImage);
        clockIcon = findViewById(ResourceIds.itemArticleClockImage);
        titleLabel = findViewById(ResourceIds.itemArticleTitleLabel);
        detailLabel = findViewById(ResourceIds.itemArticleDetailLabel);
        sponsoredLabel = findViewById(ResourceIds.itemArticleSponsoredLabel);
        detailImage1 = findViewById(ResourceIds.itemArticleDetailImage1);
        detailImage2 = findViewById(ResourceIds.itemArticleDetailImage2);
        detailImage3 = findViewById(ResourceIds.itemArticleDetailImage3);
        detailImage4 = findViewById(ResourceIds.itemArticleDetailImage4);
        oldPriceLabel = findViewById(ResourceIds.itemArticleOldPriceLabel);
        priceLabel = findViewById(ResourceIds.itemArticlePriceLabel);
        discountImage1 = findViewById(ResourceIds.itemArticleDiscountImage1);
        discountImage2 = findViewById(ResourceIds.itemArticleDiscountImage2);
        purchaseButton = findViewById(ResourceIds.itemArticlePurchaseButton);
        discountLabels = findViewById(ResourceIds.discountLabelsItem);
        lineView = findViewById(ResourceIds.itemArticleLineView);
        familyContainer = findViewById(ResourceIds.itemArticleFamilyContainer);
        familyLabel = findViewById(ResourceIds.itemArticleFamilyLabel);
        familyImage = findViewById(ResourceIds.itemArticleFamilyImage);
        
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener onChangeHandler) {

    }

    /**
     * Groups the bindings for this tile. DefaultQuantityProductBinding is keyed to ItemArticle
     * itself. AnimatedPurchaseButtonDatabinding and ItemDiscountLabelsBinding are keyed to the
     * classes of the purchase-button and discount-label children.
     */
    public static class ItemArticleDatabindings extends BindingGroup {

        public ItemArticleDatabindings() {
            createBinding(new DefaultQuantityProductBinding())
                    .forClass(ItemArticle.class);

            createBinding(new AnimatedPurchaseButtonDatabinding<>())
                    .forClass(AnimatedPurchaseButton.class);

            createBinding(new ItemDiscountLabelsBinding())
                    .forClass(ItemDiscountLabels.class);
        }
    }

    @Override
    public void setQuantity(CharSequence text) {
    }
}
