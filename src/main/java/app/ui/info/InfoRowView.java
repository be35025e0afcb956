/*
 * Linear layout showing an icon and a text label. The constructors inflate the row layout and keep
 * references to the icon and the label. getViewElements later registers those references in a
 * lazily built, cached element set.
 */
package app.ui.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class InfoRowView extends LinearLayout implements AnnotatedViewSource {
  private AbstractViewElements viewElements;
  private ImageView infoIcon;
  private TextView infoLabel;

  public InfoRowView(Context context) {
    super(context);
    this.initViews(context);
  }

  /**
   * infoLabel doubles as the already-initialized flag, so repeated calls inflate only once; the
   * inflater comes from the context's system service.
   */
  private void initViews(Context context) {
    if (this.infoLabel != null) {
      return;
    }
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, inflate returns this view as the root, so the lookups below search
    // this layout's newly added children.
    View rootView = inflater.inflate(LayoutIds.infoRow, this, true);
    this.infoIcon = (ImageView) rootView.findViewById(ResourceIds.infoRowIcon);
    this.infoLabel = (TextView) rootView.findViewById(ResourceIds.infoRowLabel);
  }

  @Override
  public ElementQuery getViewElements() {
    // Built once and cached. Unlike the card layouts, this reuses the fields set during inflation
    // instead of calling findViewById, and it registers the label with 0 rather than 8.
    if (this.viewElements == null) {
      ViewElementsBuilderBase b = ViewElementsBuilderBase.builder();
      b.addAnnotation("this", 0, this);
      AbstractViewAnnotationBuilder b2 = AbstractViewAnnotationBuilder.builder();

      b2.setData(Collections.singletonMap("noLoadingPlaceholder", ""));
      b2.setOnlineExpression("infoIcon");
      b2.setOnlineFallbackVisibility(0);
      b2.setView(this.infoIcon);
      b.add(b2.build());
      b.addAnnotation("infoLabel", 0, this.infoLabel);
      this.viewElements = b.build();
    }

    return this.viewElements;
  }

  public InfoRowView(Context cts, AttributeSet attrs) {
    super(cts, attrs);
    this.initViews(cts);
  }

  public InfoRowView(Context cts, AttributeSet attrs, int defStyle) {
    super(cts, attrs, defStyle);
    this.initViews(cts);
  }

  public InfoRowView(Context cts, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(cts, attrs, defStyle, defStyleRes);
    this.initViews(cts);
  }
}
