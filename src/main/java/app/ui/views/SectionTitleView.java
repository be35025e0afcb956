/*
 * Section heading that inflates its layout into this frame and exposes the frame, a container, a
 * title label and a bottom line as annotation entries. initViews caches only the title label. The
 * container and the line are found by id when getViewElements first runs, and the resulting set is
 * kept for later calls.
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

public class SectionTitleView extends FrameLayout implements AnnotatedViewSource {

  private AbstractViewElements viewElements;
  private TextView titleLabel;

  public SectionTitleView(Context context) {
    super(context);
    initViews();
  }

  public SectionTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public SectionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Attaching to this frame makes inflate return the frame itself, so the label lookup searches
    // its new children.
    ViewGroup topProductView = (ViewGroup) inflater.inflate(LayoutIds.sectionTitleView, this, true);
    titleLabel = topProductView.findViewById(ResourceIds.sectionTitleLabel);
  }

  @Override
  public ElementQuery getViewElements() {
    // Only the root entry uses View.VISIBLE; the container, the label and the line all use
    // View.GONE.
    if (viewElements == null) {
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.VISIBLE, this)
          .addAnnotation("this.container", View.GONE, findViewById(ResourceIds.sectionTitleContainer))
          .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
          .addAnnotation("this.container.bottomLine", View.GONE,
              findViewById(ResourceIds.sectionTitleBottomLine))
          .build();
    }
    return viewElements;
  }
}
