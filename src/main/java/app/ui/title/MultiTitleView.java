/*
 * A ConstraintLayout that inflates its own child layout on construction and describes its views to
 * the elements framework through getViewElements. That description is built on the first call and
 * then cached. It registers the root, two title labels and a line by name and visibility. It
 * registers the two images through annotations that carry an online expression, a fallback
 * visibility and a noLoadingPlaceholder data entry. On attachment to a window, the view sets its
 * width to match its parent and its height to wrap its content.
 */
package app.ui.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class MultiTitleView extends ConstraintLayout implements AnnotatedViewSource {
	private AbstractViewElements elements;

	public MultiTitleView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		inflate(context);
	}

	public MultiTitleView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		inflate(context);
	}

	public MultiTitleView(Context context) {
		super(context);
		inflate(context);
	}

	private void inflate(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot true adds the inflated views as children of this view, so the ID lookups in
		// getViewElements search among them.
		inflater.inflate(LayoutIds.multiTitleView, this, true);
	}

	private void fillWidth() {
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.setLayoutParams(params);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		// The child views are looked up by ID only on this first call, after construction has
		// already inflated the layout.
		if (elements == null) {
			elements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("titleLabel1", View.INVISIBLE, this.findViewById(ResourceIds.titleLabel1Id))
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("img1")
							.setOnlineFallbackVisibility(View.INVISIBLE)
							.setView(this.findViewById(ResourceIds.image1Id))
							.build())
					.addAnnotation("titleLabel2", View.INVISIBLE, this.findViewById(ResourceIds.titleLabel2Id))
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("img2")
							.setOnlineFallbackVisibility(View.INVISIBLE)
							.setView(this.findViewById(ResourceIds.image2Id))
							.build())
					.addAnnotation("line", View.INVISIBLE, this.findViewById(ResourceIds.lineId))
					.build();
		}
		return elements;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Applied on every attach, which replaces any width and height given in XML or by the
		// caller.
		fillWidth();
	}
}
