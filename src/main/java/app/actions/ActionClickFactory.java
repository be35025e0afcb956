/*
 * Builds click listeners that run a Siren action. For an entity target it takes the child action
 * named "default", or else the entity's first action; an action target is used as is. The chosen
 * action is wrapped in a SirenActionClickListener together with the binding context's activity and
 * strategy and the parameters resolved by the base class. When no action is found, no listener is
 * returned.
 */
package app.actions;

import app.siren.ui.SirenActionClickListener;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.Collections;
import java.util.Map;

public class ActionClickFactory extends BaseClickListenerFactory
{
    /**
     * Constructor
     */
    public ActionClickFactory()
    {
        // -1 turns off the view-id filter in the base class, so any source view is accepted.
        this(-1, Collections.EMPTY_MAP);
    }

    /**
     * Constructor
     *
     * @param defaults Default parameters
     */
    public ActionClickFactory(Map<String, String> defaults)
    {
        this(-1, defaults);
    }

    /**
     * Constructor
     *
     * @param requiredViewId Required view ID
     * @param defaults       Default parameters
     */
    public ActionClickFactory(int requiredViewId, Map<String, String> defaults)
    {
        super(requiredViewId, defaults);
    }

    @Override
    protected View.OnClickListener createListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        ISirenAction action = null;
        // The named "default" child takes precedence over list order, and the first action is only
        // a fallback. A target that is neither an entity nor an action leaves action null.
        if (target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;
            action = entity.getChildrenByName("default", ISirenAction.class);
            if (action == null)
            {
                action = CollectionUtils.getFirstOrNull(entity.getActions());
            }
        }
        else if (target instanceof ISirenAction)
        {
            action = (ISirenAction) target;
        }

        if (action != null)
        {
            // resolveParams replaces null or empty params with the constructor defaults before the
            // listener is built.
            return new SirenActionClickListener(action, context.getContext(), context, context.getStrategy(), false, resolveParams(params));
        }
        else
        {
            return null;
        }
    }
}
