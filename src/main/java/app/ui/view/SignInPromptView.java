/*
 * Sign-in prompt with a top image, a title, sign-in and sign-up buttons and a close icon.
 * Constructors inflate the layout and cache these widgets. getViewElements maps this.container
 * paths to every widget but the close icon, whose click handling callers set through
 * setCloseButtonClickListener. The binding module attaches a CloseIconBinder to the view class.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.siren.binding5.CloseIconBinder;

import java.util.Collections;

public class SignInPromptView extends LinearLayout implements ViewElementsSource {

    private ViewGroup container;
    private ImageView topImage;
    private ImageView closeIcon;
    private TextView title;
    private Button signUpButton;
    private Button signInButton;

    private AbstractViewElements viewElements;

    public static BindingGroup getDataBindingModule(){
        return new SignInPromptBindingModule();
    }

    public SignInPromptView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called from every constructor; inflating with this as root attaches the content, so the
     * lookups below can find it.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.sign_in_prompt_view, this);
        this.container = (ViewGroup)findViewById(ResourceIds.sign_in_container);
        this.topImage = (ImageView)findViewById(ResourceIds.sign_in_top_image);
        this.closeIcon = (ImageView) findViewById(ResourceIds.sign_in_close_icon);
        this.title = (TextView)findViewById(ResourceIds.sign_in_title);
        this.signInButton = (Button)findViewById(ResourceIds.sign_in_button);
        this.signUpButton = (Button)findViewById(ResourceIds.sign_up_button);
    }

    public ImageView getCloseIcon(){
        return this.closeIcon;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        // Built on the first call and cached; only the top image carries the fitImageHeight flag
        // and an INVISIBLE fallback, and the other widgets are registered with View.VISIBLE.
        if(viewElements == null){

            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this.container",View.VISIBLE, container)
                .add(
                    AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                        .setData(Collections.singletonMap("fitImageHeight",""))
                        .setOnlineExpression("this.container.topImg")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setView(topImage)
                    .build()
                )
                .addAnnotation("this.container.titleLabel",View.VISIBLE,title)
                .addAnnotation("this.container.signInButton",View.VISIBLE,signInButton)
                .addAnnotation("this.container.signUpButton",View.VISIBLE,signUpButton)
                .build();

        }
        return this.viewElements;
    }

    public SignInPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SignInPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SignInPromptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Replaces any listener already set on the icon.
     */
    public void setCloseButtonClickListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public static class SignInPromptBindingModule extends BindingGroup {
        /**
         * Package-private; obtained through getDataBindingModule, which builds a new module on
         * each call.
         */
        SignInPromptBindingModule(){
            createBinding(new CloseIconBinder())
                .forViewClass(SignInPromptView.class);
        }
    }
}
