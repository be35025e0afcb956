/*
 * Inflates a product selection layout with an image, title, description, selection button and
 * divider line into this LinearLayout, and describes them to the elements framework. All four
 * constructors call initViews to store the children. getViewElements builds the path entries under
 * "this" on its first call and caches the result.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class ProductSelectionView extends LinearLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private Button selectionButton;
    private View line;
    private ImageView image;
    /**
     * Cached element description; null until getViewElements first runs.
     */
    private AbstractViewElements elements;

    public ProductSelectionView(Context context) {
        super(context);
        initViews();
    }

    public ProductSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * LinearLayout's four-argument constructor only exists from API level 21, so this constructor
     * can only be used on that level or later.
     */
    public ProductSelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.productSelectionView, this);
        image = findViewById(AppRes.ResourceIds.productSelectionImage);
        titleLabel = findViewById(AppRes.ResourceIds.productSelectionTitle);
        descriptionLabel = findViewById(AppRes.ResourceIds.productSelectionDescription);
        selectionButton = findViewById(AppRes.ResourceIds.productSelectionButton);
        line = findViewById(AppRes.ResourceIds.productSelectionLine);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Only the first call builds the description.
        if (elements == null) {
            // The view and its labels, button and line all start as 8 (View.GONE). The image uses
            // the path "this.img" with a "centerInside" data key and fallback 4 (View.INVISIBLE).
            elements = AbstractViewElements.ViewElementsBuilderBase.builder().addAnnotation("this", 8, this)
                    .addAnnotation("this.titleLabel", 8, titleLabel)
                    .addAnnotation("this.descriptionLabel", 8, descriptionLabel)
                    .addAnnotation("this.selectionButton", 8, selectionButton)
                    .addAnnotation("this.line", 8, line)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "centerInside",
                                    ""
                            ))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(4)
                            .setView(image)
                            .build()
                    )
                    .build();
        }
        return elements;
    }
}
