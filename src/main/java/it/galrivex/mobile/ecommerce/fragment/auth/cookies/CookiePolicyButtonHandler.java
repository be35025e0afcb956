/*
 * Binds a button so that a click passes the cookie repository's cookie map to the tracker, flushes
 * the repository's pending state, stores the policy version read from the bound entity,
 * unregisters the embedded "cookiePolicy" route, pops the siren fragment back stack and then runs
 * the delegate's own click listener. The three binding overrides cast their arguments and funnel
 * into bindWithProperties. That method resolves the repository and tracker from the injector of
 * the binding context's context. It then wraps the delegate listener in a
 * CookiePolicyClickListener.
 */
package it.galrivex.mobile.ecommerce.fragment.auth.cookies;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EmbeddedEntityRouter;

import tracking.EcommerceTracker;

import java.util.Collections;
import java.util.Map;

public class CookiePolicyButtonHandler extends ButtonBinding {

    @Override
    public void bindValue(BindingContext c, Object o, View view, Object value, Map properties) throws BindingException {
        // The target is cast to Button and the value to ISirenObject, so binding this handler to
        // any other widget type fails with a ClassCastException.
        bindWithProperties(c, (Button)o, view, (ISirenObject)value, properties);
    }

    @Override
    public void bindTextView(BindingContext c, TextView v, View p, ISirenObject s, Map parameters) throws BindingException {
        // The TextView is cast to Button, which only works when the bound view really is a Button.
        bindWithProperties(c, (Button)v, p, s, parameters);
    }

    @Override
    public void bindSirenObject(BindingContext c, View view, View p, ISirenObject s, Map parameters) throws BindingException {
        bindWithProperties(c, (Button)view, p, s, parameters);
    }

    @Override
    public void bindWithProperties(BindingContext context, Button button, View view, ISirenObject value, Map parameters) throws BindingException {
        // Superclass binding runs first. A View keeps a single click listener, so the
        // setOnClickListener call at the end replaces any listener set before it.
        super.bindWithProperties(context, button, view,value, parameters);
        CookieConsentRepository cookiesManager = ServiceInjector.InjectorLocator.fromContext(context.getContext()).getInstance(CookieConsentRepository.class);
        EcommerceTracker tracker = ServiceInjector.InjectorLocator.fromContext(context.getContext()).getInstance(EcommerceTracker.class);
        ISirenEntity entity = (ISirenEntity) value;
        // Both the value and its parent are cast to ISirenEntity.
        ISirenEntity parent = (ISirenEntity) value.getParent();
        // The version comes from the entity's properties. If the key is absent, the map lookup
        // gives null and that null is what the click later stores.
        String cookiePolicyVersion = entity.getPropertiesAsMap().get("cookiePolicyAppConditionVersion");
        // The delegate builds the entity's usual click behaviour with an empty parameter map. It
        // is kept and run last by CookiePolicyClickListener, which tolerates a null result.
        View.OnClickListener listener = context.getDelegate().createClickListener(context, button, entity, parent, Collections.EMPTY_MAP);
        button.setOnClickListener(new CookiePolicyClickListener(context.getContext(), cookiesManager, tracker,listener, cookiePolicyVersion));
    }

    public static class CookiePolicyClickListener implements View.OnClickListener{

        private CommonBaseActivity activity;
        private CookieConsentRepository cookiesManager;
        private EcommerceTracker tracker;
        private String cookiePolicyVersion;
        private View.OnClickListener listener;
        public CookiePolicyClickListener(CommonBaseActivity activity, CookieConsentRepository cookiesManager, EcommerceTracker tracker, View.OnClickListener listener, String cookiePolicyVersion){
            this.listener = listener;
            this.cookiePolicyVersion = cookiePolicyVersion;
            this.cookiesManager = cookiesManager;
            this.tracker = tracker;
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            // Tracking happens before the pending flush and the version update, so the tracker
            // receives the map before either step runs.
            this.tracker.track(cookiesManager.getCookieMap());
            cookiesManager.flushPending();
            cookiesManager.setPolicyVersion(cookiePolicyVersion);
            // The router is looked up from the activity's injector at click time rather than held
            // as a field.
            EmbeddedEntityRouter embeddedEntityRouter = ServiceInjector.InjectorLocator.fromContext(activity).getInstance(EmbeddedEntityRouter.class);
            embeddedEntityRouter.unregister("cookiePolicy");
            // The back stack is popped before the delegate listener runs, so the delegate acts
            // after the screen change.
            activity.getSirenFragmentManager().popBackStack();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
