/*
 * A horizontal row that inflates an image and a title into itself and annotates them for the
 * element binding. Construction only inflates the children and keeps references to them. Sizing,
 * orientation and padding wait until the view is attached, because they change the layout params
 * that the parent assigns. Every attach forces full width, wrapped height and the row padding.
 */
package app.ui.components;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

public class ImageTitleRow extends LinearLayout implements ViewElementsSource {

	private TextView titleText;
	private ImageView image;
	private AbstractViewElements viewElements;


	public ImageTitleRow(final Context context) {
		super(context);
		initView(context);
	}

	public ImageTitleRow(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ImageTitleRow(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ImageTitleRow(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(final Context context) {
		// The null check keeps a second initView call from inflating the layout again.
		if (titleText == null) {

			final LayoutInflater inflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(LayoutIds.imageTitleRow, this, true);
			// The casts assume the row layout uses a TextView and an ImageView for these ids.
			titleText = (TextView) findViewById(ResourceIds.rowTitle);
			image = (ImageView) findViewById(ResourceIds.rowImage);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// By attach time the parent has assigned layout params, so getLayoutParams is non-null.
		// Called from the constructor, it could still be null.
		setupLayoutParameters(getContext());
	}

	private void setupLayoutParameters(Context context) {
		// The parent's params object is changed in place and then set back, which requests a new
		// layout. Width and height from XML are overridden on every attach.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		setOrientation(HORIZONTAL);
		setLayoutParams(params);

		// Math.round rounds the pixel float, e.g. 15.5 becomes 16, whereas BannerLayout truncates
		// with a cast.
		int padding = Math.round(
				context.getResources().getDimension(DimenResources.rowHorizontalPadding));

		// Despite its name, this value is the vertical padding applied to both top and bottom.
		int height = Math.round(
				context.getResources().getDimension(DimenResources.rowVerticalPadding));
		setPadding(padding, height, padding, height);
	}


	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// The image is bound to the online expression "img" with a VISIBLE fallback and the
			// noLoadingPlaceholder key. The title is paired with VISIBLE under "titleLabel".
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
