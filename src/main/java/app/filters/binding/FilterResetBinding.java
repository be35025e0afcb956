package app.filters.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;
import java.util.Set;

/**
 * Binder for the "Reset" button of a filtering page: on click it copies the filter values to the parent context
 * when they changed, then goes back.
 */
public class FilterResetBinding extends ButtonBinding {

    /**
     * Every bind entry point passes through bindWithProperties, so the reset listener is set
     * however the view is bound. The view must be a Button, or the cast throws ClassCastException.
     */
    @Override
    public void bindValue(BindingContext host, Object rawView, View rendererView, Object sirenObj, Map bindingParams) throws BindingException {
        this.bindWithProperties(host, (Button) rawView, rendererView, (ISirenObject) sirenObj, bindingParams);
    }

    @Override
    public void bindTextView(BindingContext host, TextView title, View rendererView, ISirenObject sirenObj, Map bindingParams) throws BindingException {
        this.bindWithProperties(host, (Button )title, rendererView, sirenObj, bindingParams);
    }

    @Override
    public void bindSirenObject(BindingContext host, View trigger, View rendererView, ISirenObject sirenObject, Map bindingParams) throws BindingException {
        this.bindWithProperties(host, (Button) trigger, rendererView, sirenObject, bindingParams);
    }

    /**
     * Replaces the default entity click handling with the reset listener, so a click never follows
     * the entity link.
     */
    @Override
    protected boolean bindEntityClickListener(final BindingContext host, View trigger, View rendererView, ISirenEntity entity, ISirenObject target) {
        return this.attachResetListener(host, (Button)trigger, rendererView, entity, target);
    }

    /**
     * Binds the button and sets the reset click listener on it.
     */
    @Override
    public void bindWithProperties(BindingContext host, Button button, View rendererView, ISirenObject target, Map bindingParams) throws BindingException {
        super.bindWithProperties(host, button, rendererView, target, bindingParams);

        // Set after the superclass binding, so the reset listener is the last one placed on the
        // button.
        this.setClickListener(button, new ResetClickListener(host));
    }

    /**
     * It replaces the default click listener with the reset one.
     *
     * @param host the current binding context;
     * @param rBn the view which represents the button;
     * @param rendererView the current view;
     * @param navigable the entity/link/action container;
     * @param target the current element;
     *
     * @return always true.
     */
    protected boolean attachResetListener(final BindingContext host, Button rBn, View rendererView, ISirenEntity navigable, ISirenObject target) {
        this.setClickListener(rBn, new ResetClickListener(host));
        return true;
    }

    /**
     * On click, resets the parent context and copies the host values into it when they differ, then navigates back.
     */
    protected static class ResetClickListener implements View.OnClickListener {
        private BindingContext host;

        public ResetClickListener(BindingContext host) {
            this.host = host;
        }

        /**
         * Checks whether any value of the host differs from the one of the parent.
         * @return true when a value differs, or when the host has no values but the parent has.
         */
        private static boolean hasFilterChanges(BindingContext parent, BindingContext host) {
            // A key counts as changed when its texts differ, including when only one side has a
            // text. Keys present only in the parent are compared in the second loop.
            for (Map.Entry<String, String> entry: host.getKeys()) {
                String text1 = parent.formatText(entry.getKey(), false);
                String text2 = host.formatText(entry.getKey(), false);
                if (text1 != null) {
                    if (text1.equals(text2)) {
                        continue;
                    }
                }
                else if (text2 == null) {
                    continue;
                }
                return true;
            }
            for (Map.Entry<String, String> entry: parent.getKeys()) {
                if (parent.formatText(entry.getKey(), false) != null && host.formatText(entry.getKey(), false) == null) {
                    return true;
                }
            }
            // Reached only when no key differed. A host with no keys against a parent that has
            // some counts as a change, so clearing every filter still reaches the parent.
            return host.getKeys().isEmpty() && !parent.getKeys().isEmpty();
        }

        @Override
        public void onClick(View v) {
            BindingContext parent = host.getParent();
            if (FilterResetBinding.ResetClickListener.hasFilterChanges(parent, host)) {
                // The parent is cleared before copying, so keys the host lacks do not survive in
                // it.
                parent.reset();
                ActionRequests.copyParameters(host, parent);
            }
            // Goes back even when nothing changed.
            host.getContext().onBackPressed();
        }
    }
}
