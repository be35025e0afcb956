/*
 * Sorting panel that inflates a title and a RecyclerView into this linear layout, pads itself and
 * exposes the panel, the title and the list as annotation entries. initViews caches both children,
 * and getViewElements wraps them once, giving the list an expression through the builder. The
 * nested binder attaches a SirenLinearDelegate binding to the list by its id.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.databinding2.BindingGroup;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.layout.SirenLinearDelegate;

public class SortingListView extends LinearLayout implements AnnotatedViewSource {

  private RecyclerView sortingList;
  private TextView titleLabel;
  private AbstractViewElements viewElements;

  public SortingListView(Context context) {
    super(context);
    initViews();
  }

  public SortingListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public SortingListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * The four-argument LinearLayout constructor is only available from API level 21.
   */
  public SortingListView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews();
  }

  private void initViews() {
    // The dimension resource is resolved to whole pixels and applied to all four sides. For
    // example, a 16 dp value at density 2 pads each side by 32 px.
    int paddingSize = getResources().getDimensionPixelSize(
        DimenResources.sortingListPadding);
    LayoutInflater.from(getContext())
        .inflate(LayoutIds.sortingListView, this);
    setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
    sortingList = findViewById(ResourceIds.sortingList);
    titleLabel = findViewById(ResourceIds.sortingListTitleLabel);
  }

  @Override
  public ElementQuery getViewElements() {
    if (viewElements == null) {
      // Built on the first call and reused after that; all three entries use View.VISIBLE.
      viewElements = ViewElementsBuilderBase.builder()
          .addAnnotation("this", View.VISIBLE, this)
          .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
          .add(
              AbstractViewAnnotationBuilder.builder()
                  .setOnlineExpression("sortingList")
                  .setOnlineFallbackVisibility(View.VISIBLE)
                  .setView(sortingList)
                  .build())
          .build();
    }
    return viewElements;
  }

  public static class SortingListViewBinder extends BindingGroup {

    /**
     * The binding targets the same id that initViews used to find sortingList.
     */
    public SortingListViewBinder() {
      super();
      createBinding(new SirenLinearDelegate())
          .forViewId(ResourceIds.sortingList);
    }
  }
}
