/*
 * A vertical layout that inflates a banner image into itself, adds horizontal padding from a
 * dimension resource and exposes the image. The two shorter constructors chain down to the
 * three-argument one, which calls initView. getViewElements annotates the layout and the image
 * once and caches them.
 */
package app.ui.components;

import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class BannerLayout extends LinearLayout implements AnnotatedViewSource {

	private ImageView bannerImage;
	private AbstractViewElements viewElements;

	public BannerLayout(Context context) {
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context, attrs, defStyleAttr);

	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		// Attaching to this layout makes the image findable through findViewById on the next line.
		LayoutInflater.from(context).inflate(LayoutIds.banner, this);

		bannerImage = findViewById(ResourceIds.bannerImage);

		setOrientation(LinearLayout.VERTICAL);
		// getDimension returns a float pixel value and the cast truncates it, e.g. 15.7 becomes
		// 15. Top and bottom padding stay zero.
		int padding = (int) context.getResources().getDimension(DimenResources.bannerHorizontalPadding);
		setPadding(padding, 0, padding, 0);
	}

	public ImageView getBannerImage() {
		return bannerImage;
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.addAnnotation("this", View.VISIBLE, this)
					.addAnnotation("img", View.VISIBLE, bannerImage)
					.build();
		}
		return viewElements;
	}
}
