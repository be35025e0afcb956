/*
 * Product tile that sizes itself from the screen width, inflates a tile layout and turns
 * twenty-one cached child views into an annotation set. Every constructor runs initViews, which
 * sets the layout params before inflating. That gives the tile a width of nine tenths of the
 * screen and a height of 210 dp, after which each child is found by id. getViewElements wraps the
 * cached views once, some as plain key/visibility pairs and some through a builder that adds an
 * expression, data flags and a visibility. The quantity callbacks show or hide the purchase button
 * label, and the nested binder registers data bindings for the tile's widgets.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.location.TextChangeListener;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;
import it.galrivex.mobile.ecommerce.databinding.binding.product.DefaultQuantityProductBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemDiscountLabelsBinding;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonLiveDatabinding;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.article.ItemArticle;

import java.util.Collections;

public class ProductTileView extends ConstraintLayout implements AnnotatedViewSource,
                                                                 FamilySelectable,
                                                                 TextChangeListenerHolder,
                                                                 QuantityChangeListener {

  private ConstraintLayout container;
  private ImageView offerIcon;
  private ImageView productImage;
  private ImageView clockImage;
  private TextView titleLabel;
  private TextView detailLabel;
  private TextView sponsoredLabel;
  private ImageView detailImage1;
  private ImageView detailImage2;
  private ImageView detailImage3;
  private ImageView detailImage4;
  private TextView oldPriceLabel;
  private TextView priceLabel;
  private ImageView discountImage1;
  private ImageView discountImage2;
  private AnimatedPurchaseButton purchaseButton;
  private ItemDiscountLabels discountLabels;
  private View lineView;
  /**
   * Annotation set created on the first getViewElements call and returned unchanged on every later
   * call.
   */
  private AbstractViewElements viewElements;

  private ViewGroup familyContainer;
  private TextView familyLabel;
  private ImageView familyImage;

  public ProductTileView(Context context) {
    super(context);
    initViews();
  }

  public ProductTileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ProductTileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public ProductTileView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Reads the default display's full width in pixels through the window manager, independent of
   * this view's own measured size or its parent.
   */
  private int getScreenWidth() {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  /**
   * Subtracts a tenth of the screen width using float math. For example, 1080 px gives 1080 - 108
   * = 972 px; the caller truncates the result to an int.
   */
  private float computeWidth() {
    float screenWidth = getScreenWidth();
    return screenWidth - screenWidth / 10f;
  }

  /**
   * Multiplies by the display density and truncates toward zero. For example, 210 dp at density
   * 2.75 is 577.5, returned as 577.
   */
  public static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density);
  }

  private void initViews() {
    // Params are set before inflating, so the tile carries its fixed width and height from
    // construction on.
    setupLayoutParams();
    // Inflating with this as root attaches the layout's children directly to the tile, so the
    // lookups below search the tile's own hierarchy.
    LayoutInflater.from(getContext())
        .inflate(LayoutIds.productTileView, this);
    container = findViewById(ResourceIds.productTileContainer);
    offerIcon = findViewById(ResourceIds.productTileOfferIcon);
    productImage = findViewById(ResourceIds.productTileImage);
    clockImage = findViewById(ResourceIds.productTileClockImage);
    titleLabel = findViewById(ResourceIds.productTileTitleLabel);
    detailLabel = findViewById(ResourceIds.productTileDetailLabel);
    sponsoredLabel = findViewById(ResourceIds.productTileSponsoredLabel);
    detailImage1 = findViewById(ResourceIds.productTileDetailImage1);
    detailImage2 = findViewById(ResourceIds.productTileDetailImage2);
    detailImage3 = findViewById(ResourceIds.productTileDetailImage3);
    detailImage4 = findViewById(ResourceIds.productTileDetailImage4);
    oldPriceLabel = findViewById(ResourceIds.productTileOldPriceLabel);
    priceLabel = findViewById(ResourceIds.productTilePriceLabel);
    discountImage1 = findViewById(ResourceIds.productTileDiscountImage1);
    discountImage2 = findViewById(ResourceIds.productTileDiscountImage2);
    purchaseButton = findViewById(ResourceIds.productTilePurchaseButton);
    discountLabels = findViewById(ResourceIds.productTileDiscountLabels);
    lineView = findViewById(ResourceIds.productTileLineView);

    familyContainer = findViewById(ResourceIds.productTileFamilyContainer);
    familyLabel = findViewById(ResourceIds.productTileFamilyLabel);
    familyImage = findViewById(ResourceIds.productTileFamilyImage);
  }

  /**
   * Width comes from the screen and height is fixed, so a 1080 px screen at density 2.75 gives 972
   * by 577 px. The float width is cast, which drops any fraction.
   */
  private void setupLayoutParams() {
    float width = computeWidth();
    int height = dpToPx(getContext(), 210);
    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) width, height);
    setLayoutParams(params);
  }

  @Override
  public void setOnTextChangeListener(TextChangeListener onQuantityChangeListener) {

  }

  @Override
  public void setQuantity(CharSequence positiveValue) {

  }

  /**
   * The decrement callback hides the purchase button label, and the increment callback below shows
   * it again. Both dereference the button found by initViews.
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
  public ElementQuery getViewElements() {
    // Built once and cached. The "this" key maps to the inner container rather than to the tile
    // itself. Image entries use the builder form to attach an expression, a visibility constant
    // and data flags given as keys with empty-string values.
    if (viewElements == null) {
      // The clock and product images carry fitImageWidth, while the detail images carry no flag
      // and the discount images and offer icon carry fitImageHeight. The product image alone adds
      // loadingPlaceholder, and the family image adds noLoadingPlaceholder. The product image is
      // the only image entry given View.VISIBLE; the others use View.GONE.
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.GONE, container)
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageWidth", ""))
              .setOnlineExpression("this.clockImg")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(clockImage)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .putData("fitImageWidth", "")
              .putData("loadingPlaceholder", "")
              .setOnlineExpression("this.img")
              .setOnlineFallbackVisibility(View.VISIBLE)
              .setView(productImage)
              .build())

          .addAnnotation("this.titleLabel", View.GONE, titleLabel)
          .addAnnotation("this.detailLabel", View.GONE, detailLabel)
          .addAnnotation("this.sponsoredLabel", View.GONE, sponsoredLabel)
          .add(AbstractViewAnnotationBuilder.builder()
              .setOnlineExpression("this.detailImg1")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(detailImage1)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setOnlineExpression("this.detailImg2")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(detailImage2)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setOnlineExpression("this.detailImg3")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(detailImage3)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setOnlineExpression("this.detailImg4")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(detailImage4)
              .build())

          .addAnnotation("this.oldPriceLabel", View.GONE, oldPriceLabel)
          .addAnnotation("this.priceLabel", View.GONE, priceLabel)

          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("this.discountImg1")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(discountImage1)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("this.discountImg2")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(discountImage2)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("this.offerIcon1")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(offerIcon)
              .build())
          .addAnnotation("this.animatedPurchaseButton", View.GONE, purchaseButton)
          .addAnnotation("this.discountLabelsItem", View.GONE, discountLabels)
          .addAnnotation("this.lineView", View.GONE, lineView)

          .addAnnotation("this.familyContainer", View.GONE, familyContainer)
          .addAnnotation("this.familyContainer.familyLabel", View.GONE, familyLabel)
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
              .setOnlineExpression("this.familyContainer.familyImg")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(familyImage)
              .build())
          .build();
    }

    // Every call after the first returns this same instance.
    return viewElements;
  }

  /**
   * Sets the click listener of the family selection container.
   *
   * @param onClickListener listener to handle family selector click events
   */
  @Override public void setFamilySelectionClickListener(OnClickListener onClickListener) {
    // Relies on initViews having found the family container, which every constructor ensures
    // before this can be called.
    familyContainer.setOnClickListener(onClickListener);
  }

  /**
   * Sets the text of the family selection label; null is shown as empty text.
   *
   * @param string The text to display. Can be null.
   */
  public void setFamilySelectionText(CharSequence string) {
    string = string != null ? string : "";
    familyLabel.setText(string);
  }

  /**
   * Binding group for this tile. Its constructor registers three bindings, each paired with a
   * target chosen by view class or by view id.
   */
  public static class ProductTileViewBinder extends BindingGroup {

    public ProductTileViewBinder() {
      super();
      // The two bindings for ItemArticle and ItemDiscountLabels are matched by class. The purchase
      // button binding is matched by the same id that initViews uses to find purchaseButton.
      createBinding(new DefaultQuantityProductBinding())
          .forViewClass(ItemArticle.class);
      createBinding(new AnimatedPurchaseButtonLiveDatabinding())
          .forViewId(ResourceIds.productTilePurchaseButton);
      createBinding(new ItemDiscountLabelsBinding())
          .forViewClass(ItemDiscountLabels.class);
    }
  }
}
