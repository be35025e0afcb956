/*
 * Constraint layout pairing one image with a title label. Each constructor inflates the
 * titled-image layout, and getViewElements lazily builds and caches an element set for the root,
 * the image and the title.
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

public class TitledImageLayout extends ConstraintLayout implements AnnotatedViewSource {
  private AbstractViewElements viewElements;

  public TitledImageLayout(Context context) {
    super(context);
    this.initViews();
  }

  /**
   * There is no child-count check, so every call inflates again; it must run only once per view,
   * and each constructor calls it exactly once.
   */
  private void initViews() {
    LayoutInflater.from(this.getContext()).inflate(LayoutIds.titledImage, this);
  }

  @Override
  public ElementQuery getViewElements() {
    // Cached after the first call. The image annotation uses the expression "this.leftImage" with
    // fallback visibility 0, and the title is registered with 8.
    if (this.viewElements == null) {
      this.viewElements = ViewElementsBuilderBase.builder().addAnnotation("this", 0, this).add(AbstractViewAnnotationBuilder.builder().putData("fitImageWidth", "").putData("loadingPlaceholder", "").setOnlineExpression("this.leftImage").setOnlineFallbackVisibility(0).setView(this.findViewById(ResourceIds.titledImageView)).build()).addAnnotation("titleLabel", 8, this.findViewById(ResourceIds.titledImageTitle)).build();
    }
    return this.viewElements;
  }

  public TitledImageLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.initViews();
  }

  public TitledImageLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    this.initViews();
  }
}
