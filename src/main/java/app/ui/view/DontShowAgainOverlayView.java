/*
 * Overlay layout that offers a do-not-show-again choice. Constructors inflate the layout and cache
 * its widgets, and getViewElements maps this.overlayView.container paths to them. The binding
 * module attaches a ConfirmButtonBinder to the view, plus a check-box binding on the
 * do-not-show-again image. That check-box binding writes a static flag, which isDontShowAgain
 * reads, so the choice is shared by every instance of the class and is reset whenever an instance
 * is created.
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
import app.siren.binding5.ConfirmButtonBinder;

import it.galrivex.mobile.ecommerce.databinding.binding.view.CheckBoxDataBinding;

import java.util.Collections;

public class DontShowAgainOverlayView extends LinearLayout implements ViewElementsSource {

    private ViewGroup container;
    private TextView title;
    private TextView description;
    private ImageView logoImage;
    private ImageView textImage;
    private ImageView dontShowAgainImage;
    private TextView dontShowAgainLabel;
    private View line;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Static, so it is one value for the whole class rather than one per overlay; the check-box
     * listener writes it and initViews clears it.
     */
    static boolean dontShowAgain;

    private AbstractViewElements viewElements;

    public static BindingGroup getDataBindingModule(){
        return new DontShowAgainBindingModule();
    }

    public DontShowAgainOverlayView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.dont_show_again_overlay_view, this);
        this.container = (ViewGroup)findViewById(ResourceIds.overlay_container);
        this.title = (TextView)findViewById(ResourceIds.overlay_title);
        this.description = (TextView)findViewById(ResourceIds.overlay_description);
        this.logoImage = (ImageView)findViewById(ResourceIds.overlay_logo_image);
        this.textImage = (ImageView)findViewById(ResourceIds.overlay_text_image);
        this.dontShowAgainImage = (ImageView)findViewById(ResourceIds.overlay_dont_show_again_image);
        this.dontShowAgainLabel = (TextView)findViewById(ResourceIds.overlay_dont_show_again_label);
        this.cancelButton = (Button)findViewById(ResourceIds.overlay_cancel_button);
        this.confirmButton = (Button)findViewById(ResourceIds.overlay_confirm_button);
        this.line = findViewById(ResourceIds.overlay_line);
        // Creating any overlay clears the flag, including a choice made on an earlier overlay.
        dontShowAgain = false;
    }

    /**
     * Reads the shared static flag, so every instance gives the same answer.
     */
    public boolean isDontShowAgain(){
        return dontShowAgain;
    }

    public View getConfirmView(){
        return confirmButton;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements(){
        // Built on the first call and cached.
        if(viewElements == null){

            // The text, line and button elements are registered with View.VISIBLE; the three
            // images are built separately to add the fitImageHeight flag and an INVISIBLE
            // fallback.
            this.viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
            .addAnnotation("this.overlayView.container",View.VISIBLE, container)
            .addAnnotation("this.overlayView.container.titleLabel",View.VISIBLE,title)
            .addAnnotation("this.overlayView.container.descriptionLabel",View.VISIBLE,description)
            .add(
                AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("fitImageHeight",""))
                    .setOnlineExpression("this.overlayView.container.logoImg")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(logoImage)
                .build()
            )
            .add(
                    AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.overlayView.container.textImg")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(textImage)
                    .build()
            )
            .add(
                    AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.overlayView.container.dontShowAnymoreImg")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(dontShowAgainImage)
                    .build()
            )
            .addAnnotation("this.overlayView.container.dontShowAnymoreLabel",View.VISIBLE,dontShowAgainLabel)
            .addAnnotation("this.overlayView.container.descriptionLabel",View.VISIBLE,description)
            .addAnnotation("this.overlayView.container.lineView",View.VISIBLE,line)
            .addAnnotation("this.overlayView.container.cancelButton",View.VISIBLE,cancelButton)
            .addAnnotation("this.overlayView.container.confirmButton",View.VISIBLE,confirmButton)

            .build();

        }
        return this.viewElements;
    }

    public DontShowAgainOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DontShowAgainOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public DontShowAgainOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public static class DontShowAgainBindingModule extends BindingGroup {
        /**
         * Package-private; outside code gets the module through getDataBindingModule, and each
         * call builds new bindings.
         */
        DontShowAgainBindingModule(){
            createBinding(new ConfirmButtonBinder())
                .forViewClass(DontShowAgainOverlayView.class);

            // Apart from initViews, this binding's listener is the only writer of the shared flag.
            CheckBoxDataBinding checkBoxDataBinding = new CheckBoxDataBinding<>();
            checkBoxDataBinding.setListener(
                (v,checked)->{
                    // Each toggle overwrites the shared flag with the new checked state.
                    dontShowAgain = checked;
                }
            );


            // Targets the image by its id, so the image view acts as the check box.
            createBinding(checkBoxDataBinding)
                .forViewId(ResourceIds.overlay_dont_show_again_image);

        }
    }
}
