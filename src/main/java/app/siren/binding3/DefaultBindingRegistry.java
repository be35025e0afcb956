/*
 * Registers the default view binders for each widget class in a BindingGroup. Some binder
 * instances are shared across classes: one ImageViewBinder serves ImageView and ImageButton, and
 * one CheckBoxBinding serves the four toggle-style widgets. View gets a generic SirenViewBinder.
 */
package app.siren.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding2.BindingGroup;
import app.siren.binding4.ButtonBinding;
import app.siren.binding4.CardBinding;
import app.siren.binding4.CheckBoxBinding;
import app.siren.binding4.EditTextRenderer;
import app.siren.binding4.ImageViewBinder;
import app.siren.binding4.SirenViewBinder;
import app.siren.binding4.TextInputBinding;
import app.siren.binding4.TextViewBinding;
import app.siren.recycler.PullToRefreshBinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public class DefaultBindingRegistry extends BindingGroup {

    public DefaultBindingRegistry() {
        // FIT_CENTER is the scale type used by the image binder that both image widgets share.
        ImageViewBinder ivBinder = new ImageViewBinder(ImageView.ScaleType.FIT_CENTER);
        this.createBinding(ivBinder).forType(ImageView.class);
        this.createBinding(ivBinder).forType(ImageButton.class);
        TextViewBinding tvBinder = new TextViewBinding();
        // Button is registered twice, first with the shared text binder and then with a
        // ButtonBinding; BindingGroup decides how both are applied.
        this.createBinding(tvBinder).forType(Button.class);
        this.createBinding(new ButtonBinding()).forType(Button.class);
        this.createBinding(new EditTextRenderer()).forType(EditText.class);
        CheckBoxBinding cbBinder = new CheckBoxBinding();
        this.createBinding(cbBinder).forType(Switch.class);
        this.createBinding(cbBinder).forType(SwitchCompat.class);
        this.createBinding(cbBinder).forType(CheckBox.class);
        this.createBinding(cbBinder).forType(ToggleButton.class);
        this.createBinding(tvBinder).forType(TextView.class);
        this.createBinding(new TextInputBinding()).forType(TextInputLayout.class);
        this.createBinding(new SirenViewBinder()).forType(View.class);
        this.createBinding(new PullToRefreshBinder()).forType(SwipeRefreshLayout.class);
        this.createBinding(new CardBinding()).forType(MaterialCardView.class);
    }

}
