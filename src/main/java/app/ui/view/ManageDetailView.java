/*
 * Detail panel with a title, text, two buttons and a close icon, bound through element paths
 * rooted at container. initViews inflates the layout and caches the widgets, and getViewElements
 * maps five of them to paths. The getters hand the action button, the close icon and the detail
 * text to other code. The binding module attaches a CookiePolicyBinder to this view class.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding5.CookiePolicyBinder;

public class ManageDetailView extends LinearLayout implements ViewElementsSource {

    private ConstraintLayout container;
    private TextView titleLabel;
    private TextView detailLabel;
    private Button manageButton;
    private Button button;
    private ImageView closeIcon;

    private AbstractViewElements viewElements;

    public static BindingGroup getDataBindingModule(){
        return new ManageDetailBindingModule();
    }

    public ManageDetailView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.manage_detail_view, this);
        this.container = (ConstraintLayout)findViewById(ResourceIds.manage_container);
        this.titleLabel = (TextView)findViewById(ResourceIds.manage_title);
        this.detailLabel = (TextView)findViewById(ResourceIds.manage_detail_label);
        this.manageButton = (Button)findViewById(ResourceIds.manage_button);
        this.button = (Button)findViewById(ResourceIds.manage_action_button);
        this.closeIcon = (ImageView)findViewById(ResourceIds.manage_close_icon);
    }

    /**
     * Returns the action button, not manageButton.
     */
    public View getButton() {
        return button;
    }

    public View getCloseIcon() {
        return closeIcon;
    }

    /**
     * Returns the detail label, which is mapped to the container.detailLabelNew path.
     */
    public TextView getText(){
        return detailLabel;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        // Built on the first call and cached; its paths start at container with no this. prefix.
        if(viewElements == null){

            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("container",View.VISIBLE, container)
            .addAnnotation("container.titleLabel",View.VISIBLE,titleLabel)
            .addAnnotation("container.detailLabelNew",View.VISIBLE,detailLabel)
            .addAnnotation("container.manageButton",View.VISIBLE,manageButton)
            .addAnnotation("container.button",View.VISIBLE,button)
            .build();

        }
        return this.viewElements;
    }

    public ManageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ManageDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static class ManageDetailBindingModule extends BindingGroup {
        /**
         * Package-private; obtained through getDataBindingModule, which builds a new module on
         * each call.
         */
        ManageDetailBindingModule(){
            createBinding(new CookiePolicyBinder())
                .forViewClass(ManageDetailView.class);
        }
    }
}
