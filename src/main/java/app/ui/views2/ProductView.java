/*
 * Builds a constraint-layout product widget with a type image, an arrow image, a share image, a
 * category label, a product-number label and a line view. Each constructor inflates the layout
 * into this widget and binds those six views by id. getViewElements turns them into a keyed list
 * on the first call and then returns the cached list. It gives each of the three images a
 * builder-made entry with the same fitImageHeight data and a GONE fallback, and gives the text and
 * line views plain GONE entries.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class ProductView extends ConstraintLayout implements AnnotatedViewSource {

    /**
     * Null until getViewElements first builds the list, then holds that list.
     */
    private AbstractViewElements viewElements;

    private View lineView;
    private TextView categoryLabel;
    private ImageView typeImage;
    private ImageView arrowImage;
    private ImageView shareImage;
    private TextView productNumberLabel;

    public ProductView(Context context) {
        super(context);
        initViews();
    }

    public ProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * With this as root, the inflated views become children here, so the six lookups succeed as
     * long as each id is in the layout; otherwise that field is null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.product_view, this);

        arrowImage = findViewById(ResourceIds.product_arrow_img);
        shareImage = findViewById(ResourceIds.product_share_img);
        typeImage = findViewById(ResourceIds.product_type_img);
        categoryLabel = findViewById(ResourceIds.product_category_label);
        productNumberLabel = findViewById(ResourceIds.product_number_label);
        lineView = findViewById(ResourceIds.product_line_view);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The image entries come in the order arrow, type, share, each with an expression
            // built from this and the image name and a GONE fallback. The keys are literal
            // strings, not field names: the number label is keyed this.productNumber while its
            // field is productNumberLabel. Only the widget's own this entry is VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.arrowImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(arrowImage)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.typeImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(typeImage)
                            .build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.shareImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(shareImage)
                            .build())
                    .addAnnotation("this.lineView", GONE, lineView)
                    .addAnnotation("this.categoryLabel", GONE, categoryLabel)
                    .addAnnotation("this.productNumber", GONE, productNumberLabel)
                    .build();
        }

        return viewElements;
    }
}
