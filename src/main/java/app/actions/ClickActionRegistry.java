/*
 * Declares a registry that holds click action factories and click decorators and turns a view's
 * Siren data into a listener. createOnClickListener builds a listener from the registered
 * factories, and decorateOnClickListener wraps a given listener with the registered decorators.
 * Every default method only forwards to one of these two, chosen by whether a wrapped listener is
 * passed. Factories are added through registerProvider, addActionFactory or addProviderLast, and
 * decorators through addDecorator or addDecoratorFirst.
 */
package app.actions;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public interface ClickActionRegistry {
    /**
     * Shared listener whose click does nothing, since NoOpClickHelper.consume ignores its view.
     */
    public static final OnClickListener noOpListener = NoOpClickHelper::consume;

    /**
     * No listener to decorate: the factories build the listener from the object.
     */
    public static final OnClickListener DEFAULT_ACTION = null;

    public abstract OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params);

    /**
     * The five-argument aliases take no wrapped listener, so they go to createOnClickListener.
     */
    default OnClickListener createClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params) {
        return createOnClickListener(bindingContext, view, dataObject, contextObject, params);
    }

    default OnClickListener createListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params) {
        return createOnClickListener(bindingContext, view, dataObject, contextObject, params);
    }

    // The forms the callers name for decorateOnClickListener.
    default OnClickListener createClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params, OnClickListener wrapped) {
        return decorateOnClickListener(bindingContext, view, dataObject, contextObject, params, wrapped);
    }

    default OnClickListener createListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params, OnClickListener wrapped) {
        return decorateOnClickListener(bindingContext, view, dataObject, contextObject, params, wrapped);
    }

    default OnClickListener buildClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params, OnClickListener wrapped) {
        return decorateOnClickListener(bindingContext, view, dataObject, contextObject, params, wrapped);
    }

    default OnClickListener decorate(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params, OnClickListener wrapped) {
        return decorateOnClickListener(bindingContext, view, dataObject, contextObject, params, wrapped);
    }

    default OnClickListener wrapClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params, OnClickListener wrapped) {
        return decorateOnClickListener(bindingContext, view, dataObject, contextObject, params, wrapped);
    }
    public abstract void registerProvider(ClickActionFactory factory);

    /**
     * Same as registerProvider; it adds nothing of its own.
     */
    default void addActionFactory(ClickActionFactory factory) {
        registerProvider(factory);
    }
    public abstract void addDecorator(ClickDecorator decorator);
    public abstract void addDecoratorFirst(ClickDecorator decorator);
    public abstract void addProviderLast(ClickActionFactory factory);
    /**
     * The map is named defaultValues here, but the aliases pass it the same params they received.
     */
    public abstract OnClickListener decorateOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map defaultValues, OnClickListener wrapped);
}
