/*
 * Binds a label inside a drop-down so that a tap first closes the suggestion list of the
 * surrounding AutoCompleteTextView and then runs the click behaviour the action registry builds
 * for the label's entity. bindValue and bindSirenObject both lead to bindDropDownClick. That
 * method performs the base binding, asks the registry for a listener and wraps it in
 * DropDownClickListenerProvider before installing it on the label.
 */
package app.ui.bind;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.actions.ClickActionRegistry;
import app.actions.ClickDecorator;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.label.LabelView;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Map;

public class DropDownClickBinding extends SirenViewBinder
{

    /**
     * Wraps an existing click listener; owner is the view whose drop-down gets dismissed, and it
     * is acted on only when it is an AutoCompleteTextView.
     */
    private class DropDownClickListenerProvider implements ClickDecorator
    {
        private View target;
        private View owner;

        public DropDownClickListenerProvider(View target, View owner)
        {
            this.target = target;
            this.owner = owner;
        }

        @Override
        public View.OnClickListener decorate(BindingContext bindingHandler, View view, ISirenObject object,
                ISirenObject parent, Map<String, Object> params, View.OnClickListener chain)
        {
            // Of the arguments, only chain is used; a null chain yields a listener that just
            // dismisses the drop-down.
            final View.OnClickListener inner = chain;
            return new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The drop-down is closed before the wrapped listener runs, so the inner
                    // action starts with the list already gone.
                    if (owner instanceof AutoCompleteTextView)
                    {
                        ((AutoCompleteTextView) owner).dismissDropDown();

                    }

                    if (inner != null)
                    {
                        inner.onClick(v);
                    }

                }
            }
                    ;
        }

    }


    @Override
    public void bindValue(BindingContext bindingHandler, Object target, View view, Object value,
            Map<String, Object> params) throws BindingException
    {
        bindDropDownClick(bindingHandler, (LabelView) target, view, (ISirenObject) value, params);
    }

    public void bindDropDownClick(BindingContext bindingHandler, LabelView target, View view, ISirenObject value,
            Map<String, Object> params) throws BindingException {

        super.bindSirenObject(bindingHandler, target, view, value, params);
        ClickActionRegistry delegate = bindingHandler.getDelegate();
        // value must be an ISirenEntity for this cast; the registry is given no chained listener
        // and no extra parameters.
        View.OnClickListener originalListener = delegate.decorateOnClickListener(bindingHandler, target,
                (ISirenEntity) value, value.getParent(), Collections.<String, Object>emptyMap(), null);
        target.setOnClickListener(

                new DropDownClickListenerProvider(target, view).decorate(bindingHandler, target, value,
                        value.getParent(), Collections.<String, Object>emptyMap(),
                        originalListener)

                );

    }
    @Override public void bindSirenObject(BindingContext bindingHandler, View target, View view, ISirenObject value, Map<String, Object> params) throws BindingException
    {
        this.bindDropDownClick(bindingHandler, (LabelView) target, view, value, params);
    }
}
