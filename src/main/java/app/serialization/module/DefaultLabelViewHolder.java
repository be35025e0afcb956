/*
 * Holds one shared SerializerResolver for default label views.
 */
package app.serialization.module;

import app.common.BindingDefaults;

public abstract class DefaultLabelViewHolder {
    /**
     * Built once when the class loads, from five BindingDefaults.empty() values and false; every
     * caller gets this same instance.
     */
    private static final SerializerResolver defaultLabelView = new SerializerResolverImpl(BindingDefaults.empty(),
            BindingDefaults.empty(), BindingDefaults.empty(), BindingDefaults.empty(), BindingDefaults.empty(), false);

    public static final SerializerResolver getDefaultLabelView() {
        return defaultLabelView;
    }

}
