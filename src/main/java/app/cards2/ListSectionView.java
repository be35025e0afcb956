/*
 * A section layout that inflates a title text and a RecyclerView into itself, gives itself equal
 * padding on all sides and exposes both children. getViewElements lazily builds annotations for
 * the section, its title and the list. The list annotation binds to the online expression "list".
 * The nested ListSectionConfig binding group attaches a FlexboxConfig binding to the recycler
 * through the same view id that initView looks up.
 */
package app.cards2;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.recycler.layouts.FlexboxConfig;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class ListSectionView extends LinearLayout implements AnnotatedViewSource {

	private RecyclerView recyclerView;
	private TextView titleText;
	private AbstractViewElements viewElements;

	public ListSectionView(Context context) {
		super(context);
		initView();
	}

	public ListSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ListSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public ListSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {
		// Inflating with this as the root attaches the children directly to the layout.
		LayoutInflater.from(getContext()).inflate(LayoutIds.listSection, this);
		int side = getResources().getDimensionPixelSize(DimenResources.listSectionPadding);
		// Both values read the same dimension, so the top, bottom and side padding are all equal.
		int top = getResources().getDimensionPixelSize(DimenResources.listSectionPadding);
		setPadding(side, top, side, top);
		recyclerView = findViewById(ResourceIds.listSectionRecycler);
		titleText = findViewById(ResourceIds.listSectionTitle);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public TextView getTitleTxt() {
		return titleText;
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// The recycler goes through the full annotation builder so that it can carry the
			// online expression "list" with a VISIBLE fallback. The plain addAnnotation calls here
			// set only a path, a visibility and a view.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("this.titleLabel", View.VISIBLE, titleText)
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setOnlineExpression("list")
							.setOnlineFallbackVisibility(View.VISIBLE)
							.setView(recyclerView)
							.build())
					.build();
		}
		return viewElements;
	}

	public static class ListSectionConfig extends BindingGroup {

		public ListSectionConfig() {
			// The binding is keyed by view id, so it only reaches the recycler while the layout
			// keeps that id.
			createBinding(new FlexboxConfig())
					.forViewId(ResourceIds.listSectionRecycler);
		}

	}
}
