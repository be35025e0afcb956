/*
 * Shows up to two product entries inside a ConstraintLayout, each with an image, a title, a pieces
 * label and a pieces count. initViews inflates the layout and caches the widgets of both panels.
 * getViewElements maps this.container paths to the first panel and this.secondContainer paths to
 * the second, and the module binds a ProductSetViewBinder to the view class.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding5.ProductSetViewBinder;

import java.util.Collections;

public class ProductPiecesView extends ConstraintLayout implements ViewElementsSource {

    private ConstraintLayout container;
    private ConstraintLayout secondContainer;
    private ImageView firstImage;
    private ImageView secondImage;
    private TextView firstTitle;
    private TextView secondTitle;
    private TextView firstPiecesLabel;
    private TextView secondPiecesLabel;
    private TextView firstPiecesNumber;
    private TextView secondPiecesNumber;

    private AbstractViewElements viewElements;

    public static BindingGroup getDataBindingModule(){
        return new ProductPiecesBindingModule();
    }

    public ProductPiecesView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Must run before getViewElements, which reads every field set here.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.product_pieces_view, this);
        this.container = (ConstraintLayout)findViewById(ResourceIds.pieces_container);
        this.secondContainer = (ConstraintLayout)findViewById(ResourceIds.pieces_second_container);
        this.firstImage = (ImageView)findViewById(ResourceIds.pieces_first_image);
        this.secondImage = (ImageView)findViewById(ResourceIds.pieces_second_image);
        this.firstTitle = (TextView)findViewById(ResourceIds.pieces_first_title);
        this.secondTitle = (TextView)findViewById(ResourceIds.pieces_second_title);
        this.firstPiecesLabel = (TextView)findViewById(ResourceIds.pieces_first_label);
        this.secondPiecesLabel = (TextView)findViewById(ResourceIds.pieces_second_label);
        this.firstPiecesNumber = (TextView)findViewById(ResourceIds.pieces_first_number);
        this.secondPiecesNumber = (TextView)findViewById(ResourceIds.pieces_second_number);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        // Built on the first call and cached.
        if(viewElements == null){

            // Both images use explicit annotations that carry the fitImageHeight flag and an
            // INVISIBLE fallback. The text views are registered with View.INVISIBLE and the first
            // container with View.VISIBLE, while the second container uses View.GONE.
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this.container",View.VISIBLE, container)
            .add(
                AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("fitImageHeight",""))
                    .setOnlineExpression("this.container.img")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(firstImage)
                .build()
            )
            .addAnnotation("this.container.titleLabel",View.INVISIBLE,firstTitle)
            .addAnnotation("this.container.totalPiecesLabel",View.INVISIBLE,firstPiecesLabel)
            .addAnnotation("this.container.totalPiecesNumberLabel",View.INVISIBLE,firstPiecesNumber)
            .addAnnotation("this.container",View.VISIBLE,container)
            .addAnnotation("this.secondContainer",View.GONE,secondContainer)
            .add(
                AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("fitImageHeight",""))
                    .setOnlineExpression("this.secondContainer.img")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(secondImage)
                .build()
            )
            .addAnnotation("this.secondContainer.titleLabel",View.INVISIBLE,secondTitle)
            .addAnnotation("this.secondContainer.totalPiecesLabel",View.INVISIBLE,secondPiecesLabel)
            .addAnnotation("this.secondContainer.totalPiecesNumberLabel",View.INVISIBLE,secondPiecesNumber)
            .build();

        }
        return this.viewElements;
    }

    public ProductPiecesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductPiecesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static class ProductPiecesBindingModule extends BindingGroup {
        /**
         * Package-private; reached through getDataBindingModule, which builds a new module on each
         * call.
         */
        ProductPiecesBindingModule(){
            createBinding(new ProductSetViewBinder())
                .forViewClass(ProductPiecesView.class);
        }
    }
}
