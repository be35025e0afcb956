/*
 * Inflates a reported-product row with product, remove and checkbox images, detail, amount,
 * quantity, info and reported labels and a divider, and registers all of them with the
 * view-elements system. Both constructors inflate first, so every field is set before
 * getViewElements is used. The element set is then built once and reused. The three images go
 * through the annotation builder with a "fitImageWidth" data entry, and the labels use the shorter
 * name, visibility and view form.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

import it.galrivex.mobile.databinding.annotation.UI;

import java.util.Collections;

@UI.Factory("itemOrderedArticle")
public class ItemReportIssueProduct extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView image;
    private ImageView removeReportedImage;
    private TextView detailLabel;
    private TextView amountLabel;
    private TextView amount1Label;
    private TextView infoMessage;
    private TextView quantityLabel;
    private TextView quantity1Label;
    /**
     * An ImageView, not a CheckBox widget; it is registered as an image like the other two.
     */
    private ImageView checkbox;
    private TextView reportedLabel;

    private View lineView;

    private AbstractViewElements elements;

    public ItemReportIssueProduct(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each id must exist in the inflated layout. A missing one leaves its field null, and that
     * null view is then passed to the element builder.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.itemReportIssueProduct, this);

        image = findViewById(ResourceIds.reportIssueProductImage);
        removeReportedImage =  findViewById(ResourceIds.reportIssueProductRemoveImage);
        detailLabel = findViewById(ResourceIds.reportIssueProductDetail);
        amountLabel = findViewById(ResourceIds.reportIssueProductAmount);
        amount1Label = findViewById(ResourceIds.reportIssueProductAmount1);
        infoMessage = findViewById(ResourceIds.reportIssueProductInfoMessage);
        quantityLabel = findViewById(ResourceIds.reportIssueProductQuantity);
        quantity1Label = findViewById(ResourceIds.reportIssueProductQuantity1);
        lineView = findViewById(ResourceIds.reportIssueProductLine);
        checkbox = findViewById(ResourceIds.reportIssueProductCheckbox);
        reportedLabel = findViewById(ResourceIds.reportIssueProductReported);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on first request and cached; later calls return the same set.
        if(elements == null) {
            // Every image entry falls back to GONE, and every label is passed GONE except
            // amount1Label and quantity1Label, which are passed INVISIBLE. In Android an INVISIBLE
            // view still takes its layout space while a GONE view does not. Key strings need not
            // follow field names, as "this.amountLabel1" for amount1Label shows, so renaming a
            // field leaves its key unchanged.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(image)
                            .build()
                    )
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.removeReportedProductImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(removeReportedImage)
                            .build()
                    )
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.checkbox")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(checkbox)
                            .build()
                    )
                    .addAnnotation("this.detailLabel", GONE, detailLabel)
                    .addAnnotation("this.amountLabel", GONE, amountLabel)
                    .addAnnotation("this.quantityLabel", GONE, quantityLabel)
                    .addAnnotation("this.amountLabel1", INVISIBLE, amount1Label)
                    .addAnnotation("this.quantity1Label", INVISIBLE, quantity1Label)
                    .addAnnotation("this.infoMessage", GONE, infoMessage)
                    .addAnnotation("this.reportedLabel", GONE, reportedLabel)
                    .addAnnotation("this.lineView", GONE, lineView)
                    .build();
        }

        return elements;
    }

    public ItemReportIssueProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ItemReportIssueProduct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
