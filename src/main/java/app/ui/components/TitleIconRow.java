/*
 * A full-width horizontal row with a title icon, a title, an image and a description, inflated
 * into itself by each constructor. Sizing, orientation and padding are applied on every attach,
 * because they edit the layout params set by the parent. getViewElements binds the title icon and
 * image through online expressions and annotates the two texts, caching the set. The title icon
 * carries fitImageHeight, whereas TitleIconCompactRow uses fitImageWidth.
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

public class TitleIconRow extends LinearLayout implements ViewElementsSource {

	private TextView titleText;
	private AbstractViewElements viewElements;
	private ImageView image;
	private TextView descriptionText;
	private ImageView titleIcon;

	public TitleIconRow(final Context context) {
		super(context);
		initView(context);
	}

	public TitleIconRow(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleIconRow(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public TitleIconRow(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(final Context context) {
		// Guarding on titleText keeps a second initView call from inflating the row again.
		if (titleText == null) {

			final LayoutInflater inflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(LayoutIds.titleIconRow, this, true);
			// The casts assume the inflated layout uses ImageViews and TextViews for these ids.
			titleIcon = (ImageView) findViewById(ResourceIds.rowTitleIcon);
			titleText = (TextView) findViewById(ResourceIds.rowTitle);
			image = (ImageView) findViewById(ResourceIds.rowImage);
			descriptionText = (TextView) findViewById(ResourceIds.rowDescription);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Layout params are only assigned once the view is added to a parent, so the setup runs
		// here rather than in the constructor.
		setupLayoutParameters(getContext());
	}

	private void setupLayoutParameters(Context context) {
		// The parent's params are changed in place and then set back, forcing full width and
		// wrapped height on each attach regardless of XML values.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		setOrientation(HORIZONTAL);
		setLayoutParams(params);

		// Math.round rounds the pixel floats, e.g. 11.5 becomes 12.
		int padding = Math.round(
				context.getResources().getDimension(DimenResources.rowHorizontalPadding));

		// This variable holds the vertical padding, applied to both top and bottom.
		int height = Math.round(
				context.getResources().getDimension(DimenResources.rowVerticalPadding));
		setPadding(padding, height, padding, height);
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// The title icon is paired with GONE and carries fitImageHeight and
			// noLoadingPlaceholder. The image falls back to VISIBLE. The title is paired with GONE
			// and the description with VISIBLE.
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.putData("fitImageHeight", "")
							.putData("noLoadingPlaceholder", "")
							.setOnlineExpression("titleIcon")
							.setOnlineFallbackVisibility(GONE)
							.setView(titleIcon)
							.build())
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("img")
							.setOnlineFallbackVisibility(VISIBLE)
							.setView(image)
							.build())
					.addAnnotation("titleLabel", GONE, titleText)
					.addAnnotation("descriptionLabel", VISIBLE, descriptionText)
					.build();
		}
		return viewElements;
	}
}
