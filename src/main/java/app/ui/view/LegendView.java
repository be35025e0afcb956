/*
 * Legend panel that inflates its layout and publishes its parts to data binding under
 * this.legendView paths. Constructors call initViews to cache the container, the title and the
 * close icon. The two list views are looked up only when getViewElements first builds its cached
 * map. The binding module attaches a CloseButtonBinder to the view class.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding2.CloseButtonBinder;

public class LegendView extends LinearLayout implements ViewElementsSource {

    private ViewGroup container;

    private TextView titleLabel;
    private ImageView closeIcon;

    private AbstractViewElements viewElements;

    public static BindingGroup getDataBindingModule(){
        return new LegendBindingModule();
    }

    public LegendView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.legend_view, this);

        this.container = (ViewGroup)findViewById(ResourceIds.legend_container);
        this.titleLabel = (TextView)findViewById(ResourceIds.legend_title);
        this.closeIcon = (ImageView)findViewById(ResourceIds.legend_close_icon);
    }

    public ImageView getCloseIcon(){
        return this.closeIcon;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        // Built on the first call and cached. The two lists are fetched here by id rather than
        // stored in fields, and both are registered with View.GONE, unlike the container and the
        // title.
        if(viewElements == null){

            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this.legendView",View.VISIBLE, container)
                .addAnnotation("this.legendView.titleLabel",View.VISIBLE, titleLabel)
                .addAnnotation("this.legendView.list", View.GONE,findViewById(ResourceIds.legend_list))
                .addAnnotation("this.legendView.listV2", View.GONE,findViewById(ResourceIds.legend_list_v2))
                .build();
        }
        return this.viewElements;
    }

    /**
     * The caller supplies the close handling; the icon is not in the element map.
     */
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LegendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public static class LegendBindingModule extends BindingGroup {
        /**
         * Package-private; obtained through getDataBindingModule, which builds a new module on
         * each call.
         */
        LegendBindingModule(){
            createBinding(new CloseButtonBinder())
                .forViewClass(LegendView.class);
        }
    }
}
