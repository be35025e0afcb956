/*
 * A constraint layout that inflates an image and a title into itself and exposes them to the
 * element binding. The image is bound to the online expression "img" with a VISIBLE fallback, and
 * the title is bound by the name "titleLabel". Unlike the card views, it implements
 * ViewElementsSource directly and adds no annotation for itself. Each constructor runs initView
 * once.
 */
package app.ui.components;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

public class ImageTitleLayout extends ConstraintLayout implements ViewElementsSource {

	private TextView titleText;
	private ImageView image;
	private AbstractViewElements viewElements;


	public ImageTitleLayout(final Context context) {
		super(context);
		initView(context);
	}

	public ImageTitleLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ImageTitleLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}


	private void initView(final Context context) {
		// titleText is null only before the first inflation, so the guard keeps a repeated
		// initView call from inflating the layout a second time.
		if (titleText == null) {

			// Fetching the inflater as a system service has the same effect as
			// LayoutInflater.from.
			final LayoutInflater inflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(LayoutIds.imageTitleLayout, this, true);
			// The casts assume the inflated layout uses a TextView and an ImageView for these ids.
			titleText = (TextView) findViewById(ResourceIds.rowTitle);
			image = (ImageView) findViewById(ResourceIds.rowImage);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// Only delegates to the superclass; unlike ImageTitleRow, this view does not adjust its
		// layout params on attach.
		super.onAttachedToWindow();
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// VISIBLE resolves to the constant inherited from View. No annotation covers the
			// layout itself, only its image and title.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("img")
							.setOnlineFallbackVisibility(VISIBLE)
							.setView(image)
							.build())
					.addAnnotation("titleLabel", VISIBLE, titleText)
					.build();
		}
		return viewElements;
	}
}
