/*
 * Registry that builds a click listener from an ordered list of factories and then wraps it with
 * an ordered list of decorators. The first factory that returns a non-null listener wins. Each
 * decorator then receives the result of the one before it, so the first decorator in the list
 * wraps innermost and the last one outermost.
 */
package app.actions;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClickListenerChainImpl implements ClickActionRegistry
{
    private final List<ClickActionFactory> factories = new ArrayList<>();
    private final List<ClickDecorator> decorators = new ArrayList<>();

    @Override
    public View.OnClickListener createOnClickListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        // Passing null as the current listener makes the factories get consulted.
        return decorateOnClickListener(context, source, target, parent, params, null);
    }

    @Override
    public View.OnClickListener decorateOnClickListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params, View.OnClickListener currentListener)
    {
        View.OnClickListener baseListener = currentListener;
        // A listener supplied by the caller bypasses every factory but is still decorated.
        if (baseListener == null)
        {
            for (ClickActionFactory factory : factories)
            {
                baseListener = factory.createOnClickListener(context, source, target, parent, params);
                if (baseListener != null)
                {
                    break;
                }
            }
        }

        // Decorators run only when some listener exists; when there is none, null is returned
        // undecorated.
        if (baseListener != null)
        {
            for (ClickDecorator decorator : decorators)
            {
                baseListener = decorator.decorate(context, source, target, parent, params, baseListener);
            }
        }

        return baseListener;
    }

    @Override
    public void registerProvider(ClickActionFactory provider)
    {
        // Inserting at index 0 means the most recently registered provider is tried first, ahead
        // of all earlier ones.
        this.factories.add(0, provider);
    }

    @Override
    public void addDecorator(ClickDecorator decorator)
    {
        this.decorators.add(decorator);
    }

    @Override
    public void addDecoratorFirst(ClickDecorator decorator)
    {
        // Places this decorator as the innermost wrapper, directly around the base listener.
        this.decorators.add(0, decorator);
    }

    @Override
    public void addProviderLast(ClickActionFactory provider)
    {
        this.factories.add(provider);
    }
}
