/*
 * A LinearLayout that inflates a title label and an image into itself on construction and exposes
 * them to the elements framework. getViewElements builds its description once and caches it: the
 * root as visible, the label as invisible, and the image with an online expression and an
 * invisible fallback. Each time it is attached to a window, it sets match-parent width,
 * wrap-content height and horizontal orientation.
 */
package app.ui.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class SingleTitleView extends LinearLayout implements AnnotatedViewSource {

	private TextView titleLabel;
	private ImageView imageView;
	private AbstractViewElements elements;
	
	public SingleTitleView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		this.initViews(context);
	}

	public SingleTitleView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		this.initViews(context);
	}

	public SingleTitleView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
		super(context, attributeSet, defStyle, defStyleRes);

		this.initViews(context);
	}

	public SingleTitleView(Context context) {
		super(context);

		this.initViews(context);
	}

	private void initViews(Context context) {
		// The null check makes a repeat call a no-op, so the layout is inflated and its views
		// looked up at most once per instance.
		if (titleLabel == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(LayoutIds.singleTitleView, this, true);

			titleLabel = this.findViewById(ResourceIds.titleLabelId);
			imageView = this.findViewById(ResourceIds.imageViewId);
		}
	}

	private void fillWidth() {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.setLayoutParams(params);
		// Orientation is set here rather than in the constructors, so it is reapplied on each
		// attach and replaces any orientation from XML.
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (elements == null) {
			// titleLabel and imageView were found during construction, so the cached description
			// holds those same view objects.
			elements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("titleLabel", View.INVISIBLE, titleLabel)
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("img")
							.setOnlineFallbackVisibility(View.INVISIBLE)
							.setView(imageView)
							.build())
					.build();
		}
		return elements;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		fillWidth();
	}
}
