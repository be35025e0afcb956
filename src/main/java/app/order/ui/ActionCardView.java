/*
 * Card view that inflates a fixed layout into itself and exposes its children to the binding
 * framework under path-like names. Each constructor calls initViews, which inflates once and
 * caches the children in fields. getViewElements then builds the name-to-view list lazily from
 * those fields, so it relies on initViews having already run.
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

public class ActionCardView extends FrameLayout implements AnnotatedViewSource {
  /**
   * Built on the first getViewElements call and returned as-is on every later call.
   */
  private AbstractViewElements viewElements;

  private CardView bgView;
  private TextView titleLabel;
  private TextView descriptionLabel;
  private View line;
  private TextView expirationLabel;
  private TextView expiration;
  private TextView statusLabel;
  private TextView status;
  private ImageView actionIcon;

  private void initViews(Context context) {
    // bgView doubles as the inflated flag. Without it, a repeat call would inflate the layout
    // again and add a second set of children to this FrameLayout.
    if (bgView == null) {
      LayoutInflater.from(context).inflate(LayoutIds.actionCard, this);
      {
        bgView = findViewById(ResourceIds.actionBgView);
        titleLabel = findViewById(ResourceIds.actionTitleLabel);
        descriptionLabel = findViewById(ResourceIds.actionDescriptionLabel);
        line = findViewById(ResourceIds.actionLine);
        expirationLabel = findViewById(ResourceIds.actionExpirationLabel);
        expiration = findViewById(ResourceIds.actionExpiration);
        statusLabel = findViewById(ResourceIds.actionStatusLabel);
        status = findViewById(ResourceIds.actionStatus);
        actionIcon = findViewById(ResourceIds.actionIcon);
      }
    }
  }

  @Override
  public ViewElementsSource.ElementQuery getViewElements() {
    if (viewElements == null) {
      // Each entry pairs a name, a default visibility and a cached view. Only the card itself
      // defaults to VISIBLE; the background and every child start GONE. Names under this.bgView
      // mirror the children's nesting inside the card background. Because the list is built once,
      // views replaced after this call are not picked up.
      viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
        .addAnnotation("this", View.VISIBLE, this)
        .addAnnotation("bgView", View.GONE, bgView)
        .addAnnotation("this.bgView.titleLabel", View.GONE, titleLabel)
        .addAnnotation("this.bgView.line", View.GONE, line)
        .addAnnotation("this.bgView.descriptionLabel", View.GONE, descriptionLabel)
        .addAnnotation("this.bgView.expirationLabel", View.GONE, expirationLabel)
        .addAnnotation("this.bgView.expiration", View.GONE, expiration)
        .addAnnotation("this.bgView.statusLabel", View.GONE, statusLabel)
        .addAnnotation("this.bgView.status", View.GONE, status)
        .addAnnotation("this.bgView.actionIcon", View.GONE, actionIcon)
        .build();
    }
    return viewElements;
  }

  /**
   * Every constructor ends in initViews, so the child fields are filled before any other method
   * can be called.
   */
  public ActionCardView(Context context) {
    super(context);
    initViews(context);
  }

  public ActionCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ActionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public ActionCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context);
  }
}
