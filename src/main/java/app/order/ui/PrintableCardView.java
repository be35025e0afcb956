/*
 * Printable card showing a title, description, quantity and status with their labels, a divider
 * line and a print button. The constructors inflate the layout once and cache the children.
 * getViewElements lazily maps each child to a name under this.bgView, with the card itself VISIBLE
 * and the background and every child GONE by default.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class PrintableCardView extends FrameLayout implements AnnotatedViewSource {
  /**
   * Built on the first getViewElements call and then reused, so it always points at the views
   * cached by initViews.
   */
  private AbstractViewElements viewElements;

  private CardView bgView;
  private TextView titleLabel;
  private TextView descriptionLabel;
  private TextView quantityLabel;
  private TextView quantity;
  private TextView statusLabel;
  private TextView status;
  private View line;
  private TextView printButton;

  private void initViews(Context context) {
    // Checking bgView keeps a repeated call from inflating the layout a second time into this
    // frame.
    if (bgView == null) {
      LayoutInflater.from(context).inflate(LayoutIds.printableCard, this);
      {
        bgView = findViewById(ResourceIds.printableBgView);
        titleLabel = findViewById(ResourceIds.printableTitleLabel);
        descriptionLabel = findViewById(ResourceIds.printableDescriptionLabel);
        quantityLabel = findViewById(ResourceIds.printableQuantityLabel);
        quantity = findViewById(ResourceIds.printableQuantity);
        statusLabel = findViewById(ResourceIds.printableStatusLabel);
        status = findViewById(ResourceIds.printableStatus);
        line = findViewById(ResourceIds.printableLine);
        printButton = findViewById(ResourceIds.printablePrintButton);
      }
    }
  }

  @Override
  public ViewElementsSource.ElementQuery getViewElements() {
    if (viewElements == null) {
      // Entries follow the field order. Each name under this.bgView mirrors the child's position
      // inside the card background, and the visibility argument is the default applied to that
      // view. Only the card itself defaults to VISIBLE; the background and all nine children
      // default to GONE.
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("this", View.VISIBLE, this)
        .addAnnotation("bgView", View.GONE, bgView)
        .addAnnotation("this.bgView.titleLabel", View.GONE, titleLabel)
        .addAnnotation("this.bgView.descriptionLabel", View.GONE, descriptionLabel)
        .addAnnotation("this.bgView.quantityLabel", View.GONE, quantityLabel)
        .addAnnotation("this.bgView.quantity", View.GONE, quantity)
        .addAnnotation("this.bgView.statusLabel", View.GONE, statusLabel)
        .addAnnotation("this.bgView.status", View.GONE, status)
        .addAnnotation("this.bgView.line", View.GONE, line)
        .addAnnotation("this.bgView.printButton", View.GONE, printButton)
        .build();
    }
    return viewElements;
  }

  /**
   * All four constructors pass their arguments to FrameLayout and then call initViews, so the
   * cached child fields are filled before any other method runs.
   */
  public PrintableCardView(Context context) {
    super(context);
    initViews(context);
  }

  public PrintableCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public PrintableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public PrintableCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }
}
