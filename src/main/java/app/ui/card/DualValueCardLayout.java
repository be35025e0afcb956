/*
 * Constraint layout for a card with an image, a title and two title/value pairs with a line. Each
 * constructor inflates the card layout into this view. getViewElements lazily builds, then caches,
 * an element set that describes the root, the image and each label.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class DualValueCardLayout extends ConstraintLayout implements AnnotatedViewSource {
  private AbstractViewElements viewElements;

  public DualValueCardLayout(Context context) {
    super(context);
    this.initViews(context);
  }

  /**
   * Inflation is skipped when children already exist, so a second call adds no duplicate children.
   */
  private void initViews(Context context) {
    if (this.getChildCount() == 0) {
      LayoutInflater.from(context).inflate(LayoutIds.dualValueCard, this);
    }
  }

  @Override
  public ElementQuery getViewElements() {
    // Built on the first call and reused afterwards, so the findViewById lookups run once and
    // views replaced later are not picked up. The root is registered as "this" with 0, the image
    // through its own builder with an expression and fallback visibility 0, and each label and the
    // line with 8.
    if (this.viewElements == null) {
      this.viewElements = ViewElementsBuilderBase.builder().addAnnotation("this", 0, this).add(AbstractViewAnnotationBuilder.builder().putData("fitImageWidth", "").putData("loadingPlaceholder", "").setOnlineExpression("this.leftImage").setOnlineFallbackVisibility(0).setView(this.findViewById(ResourceIds.dualValueLeftImage)).build()).addAnnotation("titleLabel", 8, this.findViewById(ResourceIds.dualValueTitle)).addAnnotation("leftTitleLabel", 8, this.findViewById(ResourceIds.dualValueLeftTitle)).addAnnotation("leftValueLabel", 8, this.findViewById(ResourceIds.dualValueLeftValue)).addAnnotation("rightTitleLabel", 8, this.findViewById(ResourceIds.dualValueRightTitle)).addAnnotation("rightValueLabel", 8, this.findViewById(ResourceIds.dualValueRightValue)).addAnnotation("line", 8, this.findViewById(ResourceIds.dualValueLine)).build();
    }
    return this.viewElements;
  }

  public DualValueCardLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.initViews(context);
  }

  public DualValueCardLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    this.initViews(context);
  }
}
