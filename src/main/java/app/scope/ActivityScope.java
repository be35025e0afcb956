/*
 * Gives one activity its own Toothpick scope, opened beneath the application context's scope. The
 * activity module and any caller modules are installed in it. inject and getInstance resolve from
 * it until shutdown closes it.
 */
package app.scope;

import android.app.Activity;

import it.galrivex.mobile.commonassets.ServiceInjector;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;
import toothpick.smoothie.module.SmoothieActivityModule;

public class ActivityScope implements ServiceInjector {

    private final Activity activity;
    private Scope scope;

    public ActivityScope(Activity activity, Module... modules) {
        this.activity = activity;
        this.scope = Toothpick.openScopes(activity.getApplicationContext(), activity);
        this.scope.installModules(new SmoothieActivityModule(activity));
        // installModules is overridable and runs from this constructor, so an override executes
        // before any subclass field initialisers.
        installModules(modules);

    }

    @Override
    public void shutdown() {
        if (scope != null) {
            Toothpick.closeScope(activity);
        }
    }

    @Override
    public void inject(Object o) {
        Toothpick.inject(o, scope);
    }

    @Override
    public Object getInstance(Class c) {
        return scope.getInstance(c);
    }

    protected void installModules(Module... modules) {
        if (modules != null && modules.length > 0) {
            scope.installModules(modules);
        }
    }
}
