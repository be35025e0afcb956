/*
 * Binds a complaint button. After the base ButtonBinding setup, it replaces the click listener
 * with one that decides what to do only when the button is clicked. If the selected complaint type
 * needs an image and no image name is set, the enclosing fragment is refreshed when it implements
 * Refreshable. Otherwise the context delegate's decorated listener runs. All entry points cast to
 * Button and go through bindWithProperties.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.Refreshable;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Collections;
import java.util.Map;

public class ComplaintButtonBinding extends ButtonBinding {

    /**
     * Reads the flag through formatText each time it is called. Only a case-insensitive "true"
     * counts, so null or any other text means no image is required.
     */
    private boolean requiresImage(BindingContext context) {
        final String needImage_s = context.formatText("productcomplainttypeId_needImage", true);
        final boolean needImage_b = "true".equalsIgnoreCase(needImage_s);

        return needImage_b;
    }

    /**
     * A null or empty imageName means no image has been supplied yet.
     */
    private boolean hasImageName(BindingContext context) {
        final String imageName = context.formatText("imageName", true);
        final boolean hasImageName = !StringUtils.isNullOrEmpty(imageName);

        return hasImageName;
    }

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object value, Map parameters) throws BindingException {
        bindWithProperties(context, (Button) targetObject, parentView, (ISirenObject) value, parameters);
    }

    @Override
    public void bindTextView(BindingContext context, TextView targetObject, View parentView, ISirenObject value, Map parameters) throws BindingException {
        bindWithProperties(context, (Button) targetObject, parentView, value, parameters);
    }

    @Override
    public void bindSirenObject(BindingContext context, View targetObject, View parentView, ISirenObject entity, Map parameters) throws BindingException {
        bindWithProperties(context, (Button) targetObject, parentView, entity, parameters);
    }

    @Override
    public void bindWithProperties(final BindingContext context, final Button targetObject, final View parentView, final ISirenObject entity, final Map parameters) throws BindingException {
        super.bindWithProperties(context, targetObject, parentView, entity, parameters);

        // This listener replaces whatever the base binding set. Its checks read the context at
        // click time, so they see values written after binding. FragmentManager.findFragment
        // throws if the button is not inside a fragment's view.
        targetObject.setOnClickListener(clickedView -> {
            if (requiresImage(context) && !hasImageName(context)) {
                // The fragment holding the button is looked at, and it is refreshed only if it is
                // Refreshable.
                final Fragment fragment = FragmentManager.findFragment(clickedView);

                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
            else {
                // A new decorated listener is created on every click, with a null action key, and
                // invoked directly on the button.
                final View.OnClickListener listener = context.getDelegate()
                        .decorateOnClickListener(context, targetObject, entity, entity.getParent(), Collections.<String, Object>emptyMap(), null);

                listener.onClick(targetObject);
            }
        });
    }
}
