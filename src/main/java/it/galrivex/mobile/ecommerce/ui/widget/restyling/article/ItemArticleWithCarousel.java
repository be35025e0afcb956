/*
 * Builds a product tile like ItemArticle, but with a RecyclerView of images. Each constructor
 * inflates the carousel layout, finds every child by id and adds a page-indicator decoration to
 * the list. getViewElements builds once and caches a list pairing expressions such as
 * this.listImages or this.priceLabel with child views and visibility constants. The nested binding
 * group attaches a SirenLinearDelegate by the list's id and ItemProductDataBinding by class.
 * Quantity callbacks switch the purchase button's label, and the family-selection methods act on
 * the family label.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.article;

import resources.ColorResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.siren.recycler.PageIndicatorDecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

import app.location.TextChangeListener;

import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemDiscountLabelsBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;

import app.databinding2.BindingGroup;
import app.siren.layout.SirenLinearDelegate;

import java.util.Collections;

@UI.Factory("itemArticleWithCarousel")
public class ItemArticleWithCarousel extends ConstraintLayout implements ViewElementsSource, FamilySelectable, QuantityChangeListener,
TextChangeListenerHolder {


    /**
     * Public child views, each assigned once in initViews; a layout missing one of the ids leaves
     * that field null, and the methods below use the fields without checking.
     */
    public ImageView offerIcon;

    public ImageView shoppingAddImage;


    public ImageView clockIcon;

    public RecyclerView listImages;

    public TextView titleLabel;

    public TextView detailLabel;

    public TextView sponsoredLabel;

    public ImageView detailImage1;
    public ImageView detailImage2;
    public ImageView detailImage3;
    public TextView oldPriceLabel;
    public TextView priceLabel;

    public ImageView discountImage1, discountImage2;

    /**
     * Looked up by the same id as purchaseButton, so both fields hold one view: this
     * ViewGroup-typed field goes into the element list under this.animatedPurchaseButton.
     */
    public ViewGroup purchaseButtonContainer;

    public View lineView;

    public ViewGroup familyContainer;

    public TextView familyLabel;

    public ImageView familyImage;

    /**
     * Private handle on the same view as purchaseButtonContainer, typed so onIncrement and
     * onDecrement can call the label methods.
     */
    private AnimatedPurchaseButton purchaseButton;

    public ItemDiscountLabels discountLabels;

    /**
     * Null until the first getViewElements call, then reused for the life of this view.
     */
    private AbstractViewElements cachedViewElements;

    /**
     * Hides the label on the purchase button; onIncrement below shows it again through the same
     * field.
     */
    @Override
    public void onDecrement() {
        purchaseButton.hideLabel();
    }

    @Override
    public void onIncrement() {
        purchaseButton.showLabel();
    }

    /**
     * Like the two constructors at the end of the class, this one finishes with initViews, so the
     * child fields and the list decoration exist before any other method runs.
     */
    public ItemArticleWithCarousel(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups that follow search them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.itemArticleWithCarousel, this);
        offerIcon = findViewById(ResourceIds.itemArticleCarouselOfferIcon);
        shoppingAddImage = findViewById(ResourceIds.itemArticleCarouselShoppingAddImage);
        clockIcon = findViewById(ResourceIds.itemArticleCarouselClockImage);
        listImages = findViewById(ResourceIds.itemArticleCarouselListImages);
        titleLabel = findViewById(ResourceIds.itemArticleCarouselTitleLabel);
        detailLabel = findViewById(ResourceIds.itemArticleCarouselDetailLabel);
        sponsoredLabel = findViewById(ResourceIds.itemArticleCarouselSponsoredLabel);
        detailImage1 = findViewById(ResourceIds.itemArticleCarouselDetailImage1);
        detailImage2 = findViewById(ResourceIds.itemArticleCarouselDetailImage2);
        detailImage3 = findViewById(ResourceIds.itemArticleCarouselDetailImage3);
        oldPriceLabel = findViewById(ResourceIds.itemArticleCarouselOldPriceLabel);
        priceLabel = findViewById(ResourceIds.itemArticleCarouselPriceLabel);
        discountImage1 = findViewById(ResourceIds.itemArticleCarouselDiscountImage1);
        discountImage2 = findViewById(ResourceIds.itemArticleCarouselDiscountImage2);
        purchaseButtonContainer = findViewById(ResourceIds.itemArticleCarouselPurchaseButton);
        familyContainer = findViewById(ResourceIds.itemArticleCarouselFamilyContainer);
        familyLabel = findViewById(ResourceIds.itemArticleCarouselFamilyLabel);
        familyImage = findViewById(ResourceIds.itemArticleCarouselFamilyImage);
        // Uses the same id as purchaseButtonContainer, so it yields that view cast to
        // AnimatedPurchaseButton; the generic findViewById cast throws ClassCastException if the
        // view is of another type.
        purchaseButton = findViewById(ResourceIds.itemArticleCarouselPurchaseButton);
        // Uses the shared discountLabelsItem id rather than a carousel-specific one, the same id
        // ItemArticle looks up.
        discountLabels = findViewById(ResourceIds.discountLabelsItem);
        lineView = findViewById(ResourceIds.itemArticleCarouselLineView);

        // Must come after listImages is assigned, since it dereferences that field. Each
        // constructed tile adds exactly one decoration to its list, built from the primary and
        // secondary indicator colours and a third argument of 10.
        listImages.addItemDecoration(new PageIndicatorDecoration(getResources()
                .getColor(ColorResources.indicatorPrimary),
                getResources().getColor(ColorResources.indicatorSecondary), 10));
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        // Built on the first call only and returned unchanged afterwards. The listImages entry
        // carries a snapping option of linear. The SirenLinearDelegate in the binding group below
        // is attached by the same list id that listImages was looked up with.
        if (cachedViewElements == null) {
            // Most entries get View.GONE, but the old price, price and line view get
            // View.INVISIBLE. A view set to INVISIBLE keeps its layout space, while a GONE view
            // does not. The shopping-add image entry has its own fitImageWidth option, and this
            // tile lists three detail images where ItemArticle lists four.
            cachedViewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.clockImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(clockIcon).build())

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("snapping", "linear"))
                            .setOnlineExpression("this.listImages")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(listImages).build())

                    .addElement("this.titleLabel", View.GONE, titleLabel)

                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.shoppingAddImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(shoppingAddImage).build())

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

                    .addElement("this.animatedPurchaseButton", View.GONE, purchaseButtonContainer)
                    .addElement("this.discountLabelsItem", View.GONE, discountLabels)
                    .addElement("this.oldPriceLabel", View.INVISIBLE, oldPriceLabel)
                    .addElement("this.priceLabel", View.INVISIBLE, priceLabel)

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

                    .addElement("this.lineView", View.INVISIBLE, lineView)
                    .addElement("this.familyContainer", View.GONE, familyContainer)
                    .addElement("this.familyContainer.familyLabel", View.GONE, familyLabel)


                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("this.familyContainer.familyImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(familyImage).build())


                    .build();
        }

        // Repeated calls return the same instance, so later changes to the view fields are not
        // reflected in it.
        return cachedViewElements;
    }

    @Override
    public void setFamilySelectionClickListener(OnClickListener onClickListener) {
        // Unlike ItemArticle, the listener is set on the family label alone. Taps on other parts
        // of the family container do not go to this listener.
        this.familyLabel.setOnClickListener(onClickListener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // A null text becomes an empty string, so clearing the family name blanks the label rather
        // than handing null to setText.
        final CharSequence value = text == null
                ? ""
                : text;
        this.familyLabel.setText(value);
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener onChangeHandler) {
    }

    /**
     * Registers a SirenLinearDelegate for the image list by id, ItemProductDataBinding for this
     * class and ItemDiscountLabelsBinding for the discount labels. Unlike ItemArticle's group, no
     * binding is registered for AnimatedPurchaseButton.
     */
    public static class ItemArticleWithCarouselDatabindings extends BindingGroup {

        public ItemArticleWithCarouselDatabindings() {
            createBinding(new SirenLinearDelegate())
                    .forId(ResourceIds.itemArticleCarouselListImages);

            createBinding(new ItemProductDataBinding<>())
                    .forClass(ItemArticleWithCarousel.class);

            createBinding(new ItemDiscountLabelsBinding())
                    .forClass(ItemDiscountLabels.class);
        }
    }

    /**
     * Both remaining constructors end with initViews, the same as the single-context one above.
     */
    public ItemArticleWithCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ItemArticleWithCarousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void setQuantity(CharSequence text) {
    }
}
