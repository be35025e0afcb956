/*
 * Compound header view that inflates the productHeader layout into itself and exposes its title
 * label and value list to binding code through lazily built view elements. Each of the four
 * constructors funnels into initViews, so child references are resolved whichever constructor
 * inflation uses. The static getDataBindingModule supplies a BindingGroup that attaches an
 * ImageCloseBinder to this view class, and setCloseImgClickListener lets callers react to taps on
 * the close image.
 */
package app.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding5.ImageCloseBinder;

public class ProductHeaderView extends RelativeLayout implements ViewElementsSource{
    private ImageView closeImage;
    private TextView titleLabel;
    private RecyclerView valueList;
    private AbstractViewElements viewElements;

    public ProductHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProductHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        // Passing this as the root makes the layout's views children of this RelativeLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(LayoutIds.productHeader, this);
        closeImage = findViewById(ResourceIds.closeImage);
        titleLabel = findViewById(ResourceIds.titleLabel);
        valueList = findViewById(ResourceIds.valueList);
    }

    public static BindingGroup getDataBindingModule(){
        // Returns a new group on every call.
        return new HeaderBindingModule();
    }

    @Override
    public ElementQuery getViewElements() {
        // The elements are built on the first call and reused afterwards; the close image is not
        // among them.
        if (viewElements == null){
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("titleLabel", 0,titleLabel)
                    .addAnnotation("valueList", 0,valueList)
                    .build();
        }
        return viewElements;
    }

    public void setCloseImgClickListener(OnClickListener listener){
        // If the inflated layout lacks the closeImage id, findViewById returned null and this call
        // throws NullPointerException.
        closeImage.setOnClickListener(listener);
    }

    public static class HeaderBindingModule extends BindingGroup {

        HeaderBindingModule() {

            createBinding(new ImageCloseBinder())
                    .bindTo(ProductHeaderView.class);
        }
    }
}
