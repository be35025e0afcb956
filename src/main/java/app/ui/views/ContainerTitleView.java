/*
 * Inflates a title layout into this frame and exposes its views as keyed annotation entries. Each
 * constructor runs initViews, which caches the container and the title label from the inflated
 * layout. getViewElements then builds its annotation set once from those cached references, so the
 * views must already exist before the first call.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ContainerTitleView extends FrameLayout implements AnnotatedViewSource {

  private AbstractViewElements viewElements;
  private ViewGroup container;
  private TextView titleLabel;

  public ContainerTitleView(Context context) {
    super(context);
    initViews();
  }

  public ContainerTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ContainerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Inflating with attachToRoot true adds the layout's views as children of this frame and returns
   * the frame itself, so both lookups search inside it.
   */
  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    ViewGroup topProductView = (ViewGroup) inflater.inflate(LayoutIds.containerTitleView, this, true);
    container = topProductView.findViewById(ResourceIds.containerTitleContainer);
    titleLabel = topProductView.findViewById(ResourceIds.containerTitleLabel);
  }

  @Override
  public ElementQuery getViewElements() {
    // The set is built on the first call and reused after that. The dotted keys follow the label's
    // place inside the container, and only the root entry uses View.VISIBLE.
    if (viewElements == null) {
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.VISIBLE, this)
          .addAnnotation("this.container", View.GONE, container)
          .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
          .build();
    }
    return viewElements;
  }
}
