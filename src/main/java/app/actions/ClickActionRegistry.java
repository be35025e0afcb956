package app.actions;

import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

/**
 * Holds the factories and decorators that turn siren objects into click listeners.
 */
public interface ClickActionRegistry {
    /**
     * Shared listener whose clicks do nothing.
     */
    public static final OnClickListener noOpListener = NoOpClickHelper::consume;

    public abstract OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params);
    public abstract void registerProvider(ClickActionFactory factory);
    public abstract void addDecorator(ClickDecorator decorator);
    public abstract void removeDecorator(ClickDecorator decorator);
    public abstract void unregisterProvider(ClickActionFactory factory);
    public abstract OnClickListener decorateOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map defaultValues, OnClickListener wrapped);
}
