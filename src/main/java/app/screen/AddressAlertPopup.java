/*
 * List item for SignInPromptView; BaseViewItem receives the view class, and createView builds one
 * for the given Context.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.SignInPromptView;

/**
 * Popup item: tells an anonymous user to sign in or sign up before choosing an address (SignInPromptView).
 */
public class AddressAlertPopup extends BaseViewItem implements ListItem {
    public AddressAlertPopup() {
        // The raw cast lets SignInPromptView.class pass as Class<View>, with an unchecked warning.
        super((Class<View>) (Class) SignInPromptView.class);
    }

    @Override
    public Object createView(Context context) {
        return new SignInPromptView(context);
    }
}
