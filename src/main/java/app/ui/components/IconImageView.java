/*
 * An image view that prepares itself for a LinearLayout parent at wrap-content width and
 * match-parent height, with a minimum width from resources. It annotates itself twice: once by the
 * "this" path for visibility, and once as an image bound to the online expression
 * "attributeImage".
 */
package app.ui.components;

import app.resources.DimenResources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class IconImageView extends AppCompatImageView implements AnnotatedViewSource {

	private AbstractViewElements viewElements;

	public IconImageView(Context context) {
		this(context, null);
	}

	public IconImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		configureLayout();
	}

	private void configureLayout() {
		// These params apply until a parent supplies others, for example through addView with
		// params or through XML inflation, which sets params after construction.
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// getDimensionPixelOffset truncates the pixel value to an int.
		int minWidth = getResources().getDimensionPixelOffset(DimenResources.iconMinWidth);
		setMinimumWidth(minWidth);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// Both annotations point at this same view. The second carries the data key
			// noLoadingPlaceholder along with the online image expression.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("attributeImage")
							.setOnlineFallbackVisibility(View.VISIBLE)
							.setView(this)
							.build())
					.build();
		}
		return viewElements;
	}
}
