/*
 * Custom address-form layout that inflates its own content and exposes it to the data-binding
 * system. Every constructor calls initViews, which inflates the layout into this view and caches
 * the child widgets. getViewElements then maps expression paths such as this.container.titleLabel
 * to those widgets, and the nested binding module ties a CheckButtonBinder to this view class.
 * Click handling for the close icon is left to callers through setCloseButtonClickListener.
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

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding5.CheckButtonBinder;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.Collections;

public class AddressFormView extends LinearLayout implements ViewElementsSource {

    private ImageView topImage;
    private ImageView closeIcon;
    private TextView title;
    private TextView detailLabel;
    private TextView insertAddressLabel;
    private EcommerceTextInputLayout addressField;
    private EcommerceTextInputLayout capField;
    private Button checkButton;
    private Button signInButton;

    private AbstractViewElements viewElements;

    /**
     * Returns a new module on each call; the module attaches a CheckButtonBinder to every
     * AddressFormView.
     */
    public static BindingGroup getDataBindingModule(){
        return new AddressFormBindingModule();
    }

    public AddressFormView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Must run in every constructor before getViewElements, since the element map reads the fields
     * set here.
     */
    private void initViews() {
        // Passing this as root attaches the inflated children directly to this layout, so
        // findViewById below searches them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.address_form_view, this);
        this.topImage = (ImageView)findViewById(ResourceIds.address_top_image);
        this.closeIcon = (ImageView) findViewById(ResourceIds.address_close_icon);
        this.title = (TextView)findViewById(ResourceIds.address_title);
        this.detailLabel = (TextView)findViewById(ResourceIds.address_detail_label);
        this.capField = (EcommerceTextInputLayout)findViewById(ResourceIds.address_cap_field);
        this.insertAddressLabel = (TextView)findViewById(ResourceIds.address_insert_label);
        this.addressField = (EcommerceTextInputLayout)findViewById(ResourceIds.address_field);
        this.signInButton = (Button)findViewById(ResourceIds.address_sign_in_button);
        this.checkButton = (Button)findViewById(ResourceIds.address_check_button);
    }

    public Button getCheckBtn(){
        return this.checkButton;
    }

    public ImageView getCloseIcon(){
        return this.closeIcon;
    }

    /**
     * Built on the first call and cached, so later calls return the same object.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        if(viewElements == null){

            // The top image gets its own annotation so it can carry the fitImageHeight flag and an
            // INVISIBLE fallback; every other widget is registered with View.GONE as its
            // visibility argument.
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                .add(
                    AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                        .setData(Collections.singletonMap("fitImageHeight",""))
                        .setOnlineExpression("this.container.topImg")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setView(topImage)
                    .build()
                )
                .addAnnotation("this.container.titleLabel",View.GONE,title)
                .addAnnotation("this.container.detailLabel",View.GONE,detailLabel)
                .addAnnotation("this.container.capTextField",View.GONE,capField)
                .addAnnotation("this.container.insertAddressLabel",View.GONE,insertAddressLabel)
                .addAnnotation("this.container.addressTextField",View.GONE,addressField)
                .addAnnotation("this.container.signInButton",View.GONE,signInButton)
                .addAnnotation("this.container.checkButton",View.GONE,checkButton)
                .build();

        }
        return this.viewElements;
    }

    public AddressFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddressFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AddressFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Only the close icon is wired here, and it is not among the annotated elements.
     */
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    /**
     * Its constructor is package-private, so outside code obtains the module through
     * getDataBindingModule.
     */
    public static class AddressFormBindingModule extends BindingGroup {
        AddressFormBindingModule(){
            createBinding(new CheckButtonBinder())
                .forViewClass(AddressFormView.class);
        }
    }
}
