/*
 * Shared base for click factories that can be tied to a single view id and can carry default
 * parameters. createOnClickListener first applies the id filter and then hands off to the
 * subclass's createListener. Subclasses call resolveParams to fall back to the defaults when the
 * caller passes none.
 */
package app.actions;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Collections;
import java.util.Map;

/**
 * Base listener factory that adds optional filtering on the view's id
 */
public abstract class BaseClickListenerFactory implements ClickActionFactory
{
    /**
     * -1 means no filter; any other value limits the factory to views with exactly that id.
     */
    private final int requiredViewId;
    private final Map defaults;

    /**
     * Constructor
     */
    public BaseClickListenerFactory()
    {
        this(-1, Collections.EMPTY_MAP);
    }

    /**
     * Constructor
     * @param defaults Default parameters
     */
    public BaseClickListenerFactory(Map<String, String> defaults)
    {
        this(-1, defaults);
    }

    /**
     * Constructor
     * @param requiredViewId Required view id
     * @param defaults Default parameters
     */
    public BaseClickListenerFactory(int requiredViewId, Map<String, String> defaults) {
        this.requiredViewId = requiredViewId;
        this.defaults = defaults;
    }

    @Override
    public View.OnClickListener createOnClickListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        // With a null source the id filter is skipped, so the subclass still gets a chance to
        // build a listener.
        if (source != null)
        {
            if (requiredViewId != -1 && requiredViewId != source.getId())
            {
                return null;
            }
        }

        return createListener(context, source, target, parent, params);
    }

    protected abstract View.OnClickListener createListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map properties);

    public Map resolveParams(Map params)
    {
        // For example, null or an empty map yields the defaults, while a map with one entry is
        // returned unchanged and is never merged with the defaults.
        return params == null || params.isEmpty()
            ? defaults
            : params;
    }
}
