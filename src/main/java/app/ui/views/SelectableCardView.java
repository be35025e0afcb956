/*
 * Card that inflates a title layout into this frame, exposes the card, its container and its title
 * label as annotation entries, and swaps the container background when selection changes.
 * initViews caches the container and the label. getViewElements builds its set from them once, and
 * setSelected reuses the cached container.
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
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SelectableCardView extends FrameLayout implements AnnotatedViewSource {

  private AbstractViewElements viewElements;
  private ViewGroup container;
  private TextView titleLabel;

  public SelectableCardView(Context context) {
    super(context);
    initViews();
  }

  public SelectableCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public SelectableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    ViewGroup topProductView = (ViewGroup) inflater.inflate(LayoutIds.selectableCardView, this,
        true);
    // The container is kept in a field because setSelected changes its background rather than the
    // card's own.
    container = topProductView.findViewById(ResourceIds.selectableCardContainer);
    titleLabel = topProductView.findViewById(ResourceIds.selectableCardTitleLabel);
  }

  @Override
  public ElementQuery getViewElements() {
    if (viewElements == null) {
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.VISIBLE, this)
          .addAnnotation("this.container", View.GONE, container)
          .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
          .build();
    }
    return viewElements;
  }

  @Override
  public void setSelected(boolean selected) {
    // Calling super first records the selected state on the card, refreshes its drawable state and
    // passes the state to its children before the background is swapped.
    super.setSelected(selected);
    // Each call sets one of two drawable resources, so repeated calls with the same value simply
    // reapply the same background.
    if (selected) {
      container.setBackgroundResource(DrawableResources.selectedBackground);
    } else {
      container.setBackgroundResource(DrawableResources.unselectedBackground);
    }
  }
}
