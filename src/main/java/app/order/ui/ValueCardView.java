/*
 * Card showing a title, an icon, a value and an expiration with their labels, plus a divider line.
 * The constructors inflate the layout once and cache the children. getViewElements then lazily
 * maps each child to a name under this.bgView, with the card itself VISIBLE and the background and
 * every child GONE by default.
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

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ValueCardView extends FrameLayout implements AnnotatedViewSource {
  /**
   * Cached by getViewElements after the first build and returned unchanged afterwards.
   */
  private AbstractViewElements viewElements;

  private CardView bgView;
  private TextView titleLabel;
  private View line;
  private TextView expirationLabel;
  private TextView expiration;
  private TextView valueLabel;
  private TextView value;
  private ImageView icon;

  private void initViews(Context context) {
    // The bgView check prevents the layout from being inflated twice into this frame.
    if (bgView == null) {
      LayoutInflater.from(context).inflate(LayoutIds.valueCard, this);
      {
        bgView = findViewById(ResourceIds.valueBgView);
        titleLabel = findViewById(ResourceIds.valueTitleLabel);
        line = findViewById(ResourceIds.valueLine);
        expirationLabel = findViewById(ResourceIds.valueExpirationLabel);
        expiration = findViewById(ResourceIds.valueExpiration);
        valueLabel = findViewById(ResourceIds.valueValueLabel);
        value = findViewById(ResourceIds.valueValue);
        icon = findViewById(ResourceIds.valueIcon);
      }
    }
  }

  @Override
  public ViewElementsSource.ElementQuery getViewElements() {
    if (viewElements == null) {
      // The entry order differs from the field order: icon and the value pair are listed before
      // the expiration pair. Each entry carries GONE as its default visibility, except the card
      // itself.
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("this", View.VISIBLE, this)
        .addAnnotation("bgView", View.GONE, bgView)
        .addAnnotation("this.bgView.titleLabel", View.GONE, titleLabel)
        .addAnnotation("this.bgView.line", View.GONE, line)
        .addAnnotation("this.bgView.icon", View.GONE, icon)
        .addAnnotation("this.bgView.valueLabel", View.GONE, valueLabel)
        .addAnnotation("this.bgView.value", View.GONE, value)
        .addAnnotation("this.bgView.expirationLabel", View.GONE, expirationLabel)
        .addAnnotation("this.bgView.expiration", View.GONE, expiration)
        .build();
    }
    return viewElements;
  }

  /**
   * Each constructor calls initViews right after the superclass constructor, so the child fields
   * are ready before any other method runs.
   */
  public ValueCardView(Context context) {
    super(context);
    initViews(context);
  }

  public ValueCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ValueCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public ValueCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }
}
