/*
 * Compound row that inflates a layout holding an icon image, a second image, a title label and a
 * line, and exposes them by name through getViewElements. Every constructor passes its arguments
 * to RelativeLayout and then runs initViews. initViews inflates into this view and looks up the
 * children. getViewElements reads those child references, and the constructors have always set
 * them before it can be called.
 */
package app.product.view;

import app.resources.R;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static app.elements.AbstractViewAnnotation.Builder.builder;
import static java.util.Collections.singletonMap;

public class IconLabelView extends RelativeLayout implements AnnotatedViewSource {

    private ImageView iconView;
    private ImageView imageView;
    private TextView titleLabel;
    private AbstractViewElements viewElements;
    private View lineView;

    public IconLabelView(Context context) {
        super(context);
        initViews(context);
    }

    public IconLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IconLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public IconLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Guarded on titleLabel being null so that a repeated call does not inflate a second copy of
     * the layout; passing this as the root attaches the inflated children directly to this view.
     */
    private void initViews(Context context) {
        if (titleLabel == null) {
            LayoutInflater.from(context).inflate(R.layout.view_icon_label, this);
            iconView = (ImageView) findViewById(R.id.icon_label_icon);
            imageView = (ImageView) findViewById(R.id.icon_label_image);
            titleLabel = (TextView) findViewById(R.id.icon_label_title);
            lineView = findViewById(R.id.icon_label_line);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and cached, so later calls return the same object. The names
        // "this" and "view" both refer to this layout. Each integer matches an Android View
        // visibility constant: 0 is VISIBLE and 8 is GONE. The two images go in as annotations
        // carrying a noLoadingPlaceholder parameter with an empty value.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addElement("this", 0, this)
                    .addAnnotation(builder()
                            .parameters(singletonMap("noLoadingPlaceholder", ""))
                            .name("icon")
                            .visibility(8)

                            .view(iconView)
                            .build())
                    .addAnnotation(builder()
                            .parameters(singletonMap("noLoadingPlaceholder", ""))
                            .name("img")
                            .visibility(8)
                            .view(imageView)
                            .build())
                    .addElement("labelTitle", 0, titleLabel)
                    .addElement("view", 0, this)
                    .addElement("line", 8, lineView)
                    .build();
        }
        return viewElements;
    }
}
