/*
 * Promo product card that sizes its width from the screen, inflates a promo layout and exposes
 * four labels, four images and a purchase button as annotation entries. Every constructor runs
 * initViews, which sets the layout params first and then caches each child by id from the inflated
 * hierarchy. getViewElements wraps those cached views once and reuses the result. The quantity
 * callbacks toggle the purchase button label, and the nested binder registers the button's data
 * binding.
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
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonDatabinding;

import java.util.Collections;

public class PromoProductView extends ConstraintLayout implements QuantityChangeListener,
        TextChangeListenerHolder, AnnotatedViewSource {

  private AnimatedPurchaseButton purchaseButton;
  private ImageView productImage;
  private TextView firstLabel;
  private TextView secondLabel;
  private TextView thirdLabel;
  private TextView fourthLabel;
  private ViewGroup container;
  private ImageView promoImage1;
  private ImageView promoImage2;
  private ImageView promoImage3;
  private AbstractViewElements viewElements;

  public PromoProductView(Context context) {
    super(context);
    initViews();
  }

  public PromoProductView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public PromoProductView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Full width in pixels of the default display, read through the window manager rather than from
   * this view's measured size.
   */
  private int getScreenSize() {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }

  /**
   * Keeps five sixths of the screen width using integer division. For example, 1080 px gives 1080
   * - 180 = 900 px, and 1085 px gives 1085 - 180 = 905 px, because 1085 / 6 truncates to 180.
   */
  private int computeWidth() {
    int screenWidth = getScreenSize();
    return screenWidth - screenWidth / 6;
  }

  private void initViews() {
    // Params are applied before inflating, so the card carries its width from construction on.
    setupLayoutParams();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // With this as root, the call attaches the layout and returns this card, so topProductView is
    // the card itself and the lookups search its new children.
    ViewGroup topProductView = (ViewGroup) inflater.inflate(
            LayoutIds.promoProductView, this);
    firstLabel = topProductView.findViewById(ResourceIds.promoLabel1);
    secondLabel = topProductView.findViewById(ResourceIds.promoLabel2);
    thirdLabel = topProductView.findViewById(ResourceIds.promoLabel3);
    fourthLabel = topProductView.findViewById(ResourceIds.promoLabel4);
    container = topProductView.findViewById(ResourceIds.promoContainer);
    promoImage1 = topProductView.findViewById(ResourceIds.promoImage1);
    promoImage2 = topProductView.findViewById(ResourceIds.promoImage2);
    promoImage3 = topProductView.findViewById(ResourceIds.promoImage3);
    purchaseButton = topProductView.findViewById(ResourceIds.promoPurchaseButton);
    productImage = topProductView.findViewById(ResourceIds.promoProductImage);
  }

  private void setupLayoutParams() {
    int width = computeWidth();
    // Height is left to the content, so only the width is tied to the screen size.
    int height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
    setLayoutParams(params);
  }

  @Override
  public void setQuantity(CharSequence text) {

  }

  @Override
  public void setOnTextChangeListener(TextChangeListener onQuantityChangeListener) {

  }

  /**
   * Decrement hides the purchase button label and increment shows it again; both dereference the
   * button found by initViews.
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
    // Built on the first call and cached. The text labels use View.INVISIBLE, which in Android
    // keeps a view's space in the layout. The images and the button use View.GONE, which removes
    // that space, and the card itself uses View.VISIBLE.
    if (viewElements == null) {
      // Image entries go through the builder to add an expression and a fitImageHeight flag. Their
      // expressions and the label keys have no "this." prefix; only the root and the purchase
      // button keys start with "this".
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.VISIBLE, this)
          .addAnnotation("label1", View.INVISIBLE, firstLabel)
          .addAnnotation("label2", View.INVISIBLE, secondLabel)
          .addAnnotation("label3", View.INVISIBLE, thirdLabel)
          .addAnnotation("label4", View.INVISIBLE, fourthLabel)
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("productImg")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(productImage)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("promoImg1")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(promoImage1)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("promoImg2")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(promoImage2)
              .build())
          .add(AbstractViewAnnotationBuilder.builder()
              .setData(Collections.singletonMap("fitImageHeight", ""))
              .setOnlineExpression("promoImg3")
              .setOnlineFallbackVisibility(View.GONE)
              .setView(promoImage3)
              .build())
          .addAnnotation("this.animatedPurchaseButton", View.GONE, purchaseButton)
          .build();
    }
    return viewElements;
  }
  /**
   * Registers a single binding, matched by the AnimatedPurchaseButton class, which is also the
   * type of the purchaseButton field.
   */
  public static class PromoProductViewBinder extends BindingGroup {

    public PromoProductViewBinder() {
      super();
      createBinding(new AnimatedPurchaseButtonDatabinding<>())
          .forViewClass(AnimatedPurchaseButton.class);
    }
  }
}
