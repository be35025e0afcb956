/*
 * Price range panel that inflates its layout into itself, becomes focusable in touch mode and
 * reports ten views as annotation entries keyed by dotted paths. No child is cached in a field.
 * getViewElements looks each one up by id on its first call and keeps the built set for every
 * later call.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class RangePriceView extends ConstraintLayout implements AnnotatedViewSource {

  private AbstractViewElements viewElements;

  public RangePriceView(Context context) {
    super(context);
    initViews();
  }

  public RangePriceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public RangePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Attaches the layout's views directly under this constraint layout, so the later findViewById
    // calls search them.
    inflater.inflate(LayoutIds.rangePriceView, this, true);
    // Lets the panel take focus while the device is in touch mode, not only through keys or a
    // trackball.
    setFocusableInTouchMode(true);
  }

  @Override
  public ElementQuery getViewElements() {
    // Keys under this.container name the container's children, while the two top images are keyed
    // outside it. Only the root entry uses View.VISIBLE.
    if (viewElements == null) {
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.VISIBLE, this)
          .addAnnotation("this.container", View.GONE,
              findViewById(ResourceIds.rangePriceContainer))
          .addAnnotation("this.container.rangeLabel", View.GONE,
              findViewById(ResourceIds.rangePriceRangeLabel))
          .addAnnotation("this.container.priceLabel", View.GONE,
              findViewById(ResourceIds.rangePricePriceLabel))
          .addAnnotation("this.container.line", View.GONE,
              findViewById(ResourceIds.rangePriceLine))
          .addAnnotation("this.container.img1", View.GONE,
              findViewById(ResourceIds.rangePriceImage1))
          .addAnnotation("this.container.img2", View.GONE,
              findViewById(ResourceIds.rangePriceImage2))
          .addAnnotation("this.container.img3", View.GONE,
              findViewById(ResourceIds.rangePriceImage3))
          .addAnnotation("this.topLeftImg", View.GONE,
              findViewById(ResourceIds.rangePriceTopLeftImage))
          .addAnnotation("this.topRightImg", View.GONE,
              findViewById(ResourceIds.rangePriceTopRightImage))
          .build();
    }
    return viewElements;
  }
}
