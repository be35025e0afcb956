/*
 * Barcode card that inflates its layout, caches its four children and exposes them to the binding
 * framework by name. The nested BarcodeCardViewBinding attaches a barcode binding to the image
 * view's resource id. Unlike the other order cards, both this card and its background start
 * VISIBLE, while the title, image and label start GONE.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import it.galrivex.mobile.ecommerce.databinding.binding.view.BarcodeBinding;

/**
 * View composed of different UI elements to inform user about a barcode.
 */
public class BarcodeCardView extends FrameLayout implements AnnotatedViewSource {
  /**
   * Cached after the first getViewElements call.
   */
  private AbstractViewElements viewElements;

  /** Binds the barcode image. */
  public static class BarcodeCardViewBinding extends BindingGroup {

    public BarcodeCardViewBinding() {
      // Bound through the image view's resource id rather than through a reference to this class's
      // field.
      createBinding(new BarcodeBinding()).bindTo(ResourceIds.barcodeImageView);
    }
  }

  private CardView bgView;
  private TextView titleLabel;
  private ImageView barcodeImage;
  private TextView barcodeLabel;

  private void initViews(Context context) {
    // The bgView check keeps the layout from being inflated twice into the same frame.
    if (bgView == null) {
      LayoutInflater.from(context).inflate(LayoutIds.barcodeCard, this);
      {
        bgView = findViewById(ResourceIds.barcodeBgView);
        titleLabel = findViewById(ResourceIds.barcodeTitleLabel);
        barcodeImage = findViewById(ResourceIds.barcodeImageView);
        barcodeLabel = findViewById(ResourceIds.barcodeLabelView);
      }
    }
  }

  @Override
  public ViewElementsSource.ElementQuery getViewElements() {
    if (viewElements == null) {
      // Built once, after initViews has filled the fields; later calls return the same object.
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("this", View.VISIBLE, this)
        .addAnnotation("bgView", View.VISIBLE, bgView)
        .addAnnotation("this.bgView.titleLabel", View.GONE, titleLabel)
        .addAnnotation("this.bgView.barcodeImage", View.GONE, barcodeImage)
        .addAnnotation("this.bgView.barcodeLabel", View.GONE, barcodeLabel)
        .build();
    }
    return viewElements;
  }

  /**
   * Each constructor inflates immediately, so the fields are set before getViewElements can run.
   */
  public BarcodeCardView(Context context) {
    super(context);
    initViews(context);
  }

  public BarcodeCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public BarcodeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public BarcodeCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }
}
