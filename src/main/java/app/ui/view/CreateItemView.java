/*
 * Inflated form for entering a name and creating an item, with a header icon, close icon, title,
 * text field and create button. A TextWatcher installed during construction enables the create
 * button while the name field holds text and disables and dims it when the field is empty. Until
 * the first edit, the button keeps whatever enabled state the layout gives it. getViewElements
 * builds an element list on its first call and caches it. getDataBindingModule supplies a group
 * that registers an ActionButtonBinder for this class.
 */
package app.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.siren.binding5.ActionButtonBinder;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import java.util.Collections;

public class CreateItemView extends LinearLayout implements ViewElementsSource {

    private ImageView headerIcon;
    private ImageView closeIcon;
    private TextView titleLabel;
    private ViewGroup container;
    private EcommerceTextInputLayout nameTextField;
    private Button createButton;
    /**
     * Looked up separately from nameTextField; the text watcher is attached to this view, not to
     * the layout around it.
     */
    private EditText nameEditText;

    public CreateItemView(Context context) {
        super(context);
        initViews();
    }

    public CreateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CreateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CreateItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(Layouts.createItemView, this);
        headerIcon = view.findViewById(ViewIds.idHeaderIcon);
        closeIcon = view.findViewById(ViewIds.idCloseIcon);
        titleLabel = view.findViewById(ViewIds.idCreateItemTitleLabel);
        createButton = view.findViewById(ViewIds.idCreateButton);
        container = view.findViewById(ViewIds.idCreateItemContainer);
        nameTextField = view.findViewById(ViewIds.idNameTextField);
        nameEditText = view.findViewById(ViewIds.idNameEditText);
        // Reacts on every edit, so the button state follows the current text rather than the text
        // at construction time.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing "a" gives length 1, so the button is enabled at full opacity. Deleting
                // back to an empty field gives length 0, so it is disabled at 0.6 alpha.
                if(charSequence!=null && charSequence.length()>0){
                    setEnableActionButton(true);
                }else{
                    setEnableActionButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public static BindingGroup getDataBindingModule() {
        return new CreateItemModule();
    }

    public ImageView getCloseIcon() {
        return closeIcon;
    }

    private AbstractViewElements viewElements;
    @Override
    public ElementQuery getViewElements() {
        if(viewElements == null) {
            // The header icon is registered under the path this.container.topImg with an INVISIBLE
            // fallback. nameTextField is the only entry whose visibility is GONE. closeIcon and
            // nameEditText are left out of the list.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.container.topImg")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(headerIcon)
                            .build()
                    )
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.container.nameTextField", View.GONE, nameTextField)
                    .addAnnotation("this.container.createButton", View.VISIBLE, createButton)
                    .build();
        }
        return viewElements;
    }

    public void setCloseButtonClickListener(OnClickListener onClickListener){
        closeIcon.setOnClickListener(onClickListener);
        // Clears any click handler on the header icon each time a close listener is set, so
        // afterwards only closeIcon responds to this listener.
        headerIcon.setOnClickListener(null);
    }

    public static class CreateItemModule extends BindingGroup {

        CreateItemModule() {
            // Registers ActionButtonBinder for this view class.
            createBinding(new ActionButtonBinder()).forViewClass(CreateItemView.class);
        }
    }

    /**
     * Called from the text watcher and open to callers. The alpha gives a visual cue that matches
     * the enabled state: 0.6 when disabled, 1 when enabled.
     */
    public void setEnableActionButton(boolean enabled){
        createButton.setEnabled(enabled);
        if(!enabled) {
            createButton.setAlpha((float) 0.6);
        }else{
            createButton.setAlpha((float) 1);
        }
        // Requests a redraw so the new alpha shows immediately.
        createButton.invalidate();
    }
}
