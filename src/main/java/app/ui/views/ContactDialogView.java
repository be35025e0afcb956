/*
 * Contact dialog body that inflates its layout into itself and binds a close icon, a title, a
 * description, a dial button and a contact number image. Each constructor runs init once.
 * getViewElements registers all five children with visibility 0, the value of View.VISIBLE, and
 * caches that set. A static factory supplies a binding group that applies a ModalCloseBinder to
 * views of this class, and setCloseButtonClickListener attaches a listener to the close icon.
 */
package app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.resources.AppRes;
import app.siren.binding5.ModalCloseBinder;

public class ContactDialogView extends LinearLayout implements ViewElementsSource {

    private ImageView closeIcon;
    private TextView titleLabel;
    private TextView descriptionLabel;
    private Button dialUsButton;
    private ImageView contactNumberImage;

    private AbstractViewElements viewElements;

    public ContactDialogView(final Context context) {
        super(context);
        init(context);
    }


    public ContactDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ContactDialogView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void bindViews() {
        closeIcon = (ImageView) findViewById(AppRes.ResourceIds.contactCloseIcon);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.contactTitleLabel);
        descriptionLabel = (TextView) findViewById(AppRes.ResourceIds.contactDescriptionLabel);
        dialUsButton = (Button) findViewById(AppRes.ResourceIds.contactDialUsButton);
        contactNumberImage = (ImageView) findViewById(AppRes.ResourceIds.contactNumberImage);
    }

    private void init(Context context) {
        // closeIcon is only assigned in bindViews, so this guard limits inflation to at most once
        // per instance.
        if (closeIcon == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.contactDialogView, ContactDialogView.this);
            bindViews();

            setFocusable(true);
            setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            setOrientation(VERTICAL);
        }
    }

    /**
     * Returns a new group on each call; its binding is keyed on the ContactDialogView class rather
     * than on a view id.
     */
    public static BindingGroup getDataBindingModule() {
        return new ContactDialogBindingModule();
    }

    /**
     * Keys here carry no "container." or "this." prefix; each child is registered under its field
     * name.
     */
    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                                    .add("closeIcon", 0, closeIcon)
                                    .add("titleLabel", 0, titleLabel)
                                    .add("descriptionLabel", 0, descriptionLabel)
                                    .add("dialUsButton", 0, dialUsButton)
                                    .add("contactNumberImage", 0, contactNumberImage)
                                    .build();
        }
        return viewElements;
    }

    /**
     * Works only after construction has bound closeIcon; a new listener replaces the previous one.
     */
    public void setCloseButtonClickListener(OnClickListener onClickListener) {
        closeIcon.setOnClickListener(onClickListener);
    }

    public static class ContactDialogBindingModule extends BindingGroup {

        /**
         * The constructor is package-private, so code outside this package obtains the group
         * through getDataBindingModule.
         */
        ContactDialogBindingModule() {
            final Binding binder = createBinding(new ModalCloseBinder());
            binder.forViewClass(ContactDialogView.class);
        }
    }
}
