/*
 * A constraint-layout row that inflates a title, a description, an info description, an image, a
 * mark icon and a divider line into itself. Each constructor runs initView once, which keeps
 * references to those six children. getViewElements builds and caches annotations for them. The
 * image and the mark icon are bound through online expressions, and every annotation here is
 * paired with GONE.
 */
package app.ui.components;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;

public class InfoRowLayout extends ConstraintLayout implements ViewElementsSource {

	private TextView titleLabel;
	private TextView infoDescriptionLabel;
	private TextView descriptionLabel;
	private ImageView image;
	private ImageView markIcon;
	private View line;
	private AbstractViewElements viewElements;


	public InfoRowLayout(final Context context) {
		super(context);
		initView(context);
	}

	public InfoRowLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public InfoRowLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}


	private void initView(final Context context) {
		// titleLabel stays null until the first inflation, so the guard prevents a second
		// inflation of the row.
		if (titleLabel == null) {

			final LayoutInflater inflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Attaching to this layout lets the lookups below find all six children.
			inflater.inflate(LayoutIds.infoRow, this, true);
			titleLabel = (TextView) findViewById(ResourceIds.infoRowTitle);
			descriptionLabel = (TextView) findViewById(ResourceIds.infoRowDescription);
			infoDescriptionLabel = (TextView) findViewById(ResourceIds.infoRowInfoDescription);
			image = (ImageView) findViewById(ResourceIds.infoRowImage);
			markIcon = (ImageView) findViewById(ResourceIds.infoRowMarkIcon);
			// The divider is kept as a plain View, so no cast is needed.
			line = findViewById(ResourceIds.infoRowLine);
		}
	}

	@Override
	public ViewElementsSource.ElementQuery getViewElements() {
		if (viewElements == null) {
			// Every entry uses GONE, unlike ImageTitleRow, whose image falls back to VISIBLE. Both
			// images carry the noLoadingPlaceholder key and are bound to the online expressions
			// "img" and "markIcon".
			viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("img")
							.setOnlineFallbackVisibility(GONE)
							.setView(image)
							.build())
					.addAnnotation("titleLabel", GONE, titleLabel)
					.addAnnotation("descriptionLabel", GONE, descriptionLabel)
					.addAnnotation("infoDescriptionLabel", GONE, infoDescriptionLabel)
					.addAnnotation("line", GONE, line)
					.add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
							.setData(Collections.singletonMap("noLoadingPlaceholder", ""))
							.setOnlineExpression("markIcon")
							.setOnlineFallbackVisibility(GONE)
							.setView(markIcon)
							.build())
					.build();
		}
		return viewElements;
	}
}
