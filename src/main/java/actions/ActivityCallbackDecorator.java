/*
 * Decorates clicks so they also unwind the fragment manager to the modal start. The manager is
 * looked up from the binding context's injector on every decorate call.
 */
package actions;

import android.view.View;

import app.actions.ClickDecorator;
import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.SirenFragmentManager2;

import java.util.Map;

public class ActivityCallbackDecorator implements ClickDecorator {
    SirenFragmentManager2 activityCallback;

    @Override
    public View.OnClickListener decorate(BindingContext context, View target, ISirenObject data, ISirenObject parent, Map viewAttributes, View.OnClickListener listener) {
        // Stored in an instance field that each returned lambda reads at click time, so earlier
        // listeners use whichever manager was looked up most recently.
        activityCallback = ServiceInjector.InjectorLocator.fromContext(context.getContext()).getInstance(SirenFragmentManager2.class);
        // The original listener runs first, if present, then the back stack goes back to the modal start.
        return v -> {
            if (listener != null)
                listener.onClick(v);
            activityCallback.backToModalStart();
        };
    }
}
