/*
 * Row that inflates a key/value layout into itself and reports itself, its key label and two value
 * labels as annotation entries keyed by name. No child is kept in a field; the labels are looked
 * up by id only when getViewElements first runs.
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

public class KeyValueRowView extends LinearLayout implements AnnotatedViewSource {

  private AbstractViewElements viewElements;

  public KeyValueRowView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public KeyValueRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  public KeyValueRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout(context);
  }

  /**
   * With a non-null root and no attach flag, inflate attaches the layout's views as children of
   * this row.
   */
  private void inflateLayout(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(LayoutIds.keyValueRowView, this);
  }

  @Override
  public ElementQuery getViewElements() {
    // These lookups run only once, on the first call. An id absent from the layout would make
    // findViewById yield null for that entry. The two labels use View.INVISIBLE, and the row and
    // second value label use View.GONE.
    if (viewElements == null) {
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.GONE, this)
          .addAnnotation("keyLabel", View.INVISIBLE, findViewById(ResourceIds.keyValueKeyLabel))
          .addAnnotation("value1Label", View.INVISIBLE,
              findViewById(ResourceIds.keyValueValue1Label))
          .addAnnotation("value2Label", View.GONE, findViewById(ResourceIds.keyValueValue2Label))
          .build();
    }
    return viewElements;
  }
}
