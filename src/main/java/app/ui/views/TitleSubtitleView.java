/*
 * Two-line text block that inflates its layout into this linear layout and reports itself, a title
 * label and a subtitle label as annotation entries. The labels are not cached. They are looked up
 * by id on the first getViewElements call, and the built set is reused afterwards.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class TitleSubtitleView extends LinearLayout implements AnnotatedViewSource {

  private AbstractViewElements viewElements;

  public TitleSubtitleView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public TitleSubtitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  public TitleSubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout(context);
  }

  /**
   * Passing this as root with no attach flag adds the layout's views as children of this view.
   */
  private void inflateLayout(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(LayoutIds.titleSubtitleView, this);
  }

  @Override
  public ElementQuery getViewElements() {
    if (viewElements == null) {
      // All three entries use View.GONE, the root included.
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.GONE, this)
          .addAnnotation("titleLabel", View.GONE, findViewById(ResourceIds.titleSubtitleTitleLabel))
          .addAnnotation("subtitleLabel", View.GONE,
              findViewById(ResourceIds.titleSubtitleSubtitleLabel))
          .build();
    }
    return viewElements;
  }
}
