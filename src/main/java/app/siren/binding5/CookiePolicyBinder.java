/*
 * Binds a ManageDetailView showing a cookie policy notice. If the object's container has a button,
 * tapping it saves the button's policy version, tracks the object's properties and copies each
 * property keyed "cookie…" into CookieConsentRepository, then runs the dismissing listener around
 * the registry action. The close icon saves the version and "false" for those keys. The body text
 * gets clickable spans over label1's and label2's texts that dismiss the view and then navigate.
 */
package app.siren.binding5;

import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.resources.StringIds;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.siren.ui.SirenEntityNavigator;
import tracking.EcommerceTracker;
import app.ui.view.ManageDetailView;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.navigation.SirenNavigator;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.component.EmbeddedEntityRouter;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CookiePolicyBinder extends SirenViewBinder {

    /**
     * Holds the object from the latest bindContent call; handleTextClick registers it under
     * "home", so a reused binder registers the most recently bound object.
     */
    ISirenEntity entity;

    /**
     * Accept listener: it records the consent, then hands over to DialogDismissingClickListener,
     * which received the registry action in the constructor.
     */
    public static class CookieAcceptClickListener extends DialogBindingModule.DialogDismissingClickListener {

        private View.OnClickListener listener;
        private ISirenObject entity;
        private String cookieVersion;
        private CookieConsentRepository cookieRepository;
        private EcommerceTracker tracker;

        public CookieAcceptClickListener(EcommerceTracker tracker, CookieConsentRepository cookieRepository, View.OnClickListener listener, String version, ISirenObject entity) {
            super(listener);
            this.listener = listener;
            this.cookieVersion = version;
            this.tracker = tracker;
            this.cookieRepository = cookieRepository;
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            // The version comes from the button's cookiePolicyAppConditionVersion property and is
            // null if that property is missing.
            cookieRepository.setPolicyVersion(cookieVersion);
            // entity must be an ISirenEntity. It is the whole bound object, not the button, so its
            // properties are the ones tracked and stored.
            ISirenEntity source = (ISirenEntity) entity;
            Map<String, String> entityTrackerProperties = source.getPropertiesAsMap();
            tracker.trackProperties(entityTrackerProperties);
            //store new preferences
            Set<String> keys = source.getPropertiesAsRawMap().keySet();
            for(String key : keys) {
                if(key!=null && key.startsWith("cookie")) {
                    String value = source.getPropertiesAsMap().get(key);
                    cookieRepository.putValue(key, value);
                }
            }

            //now close the view
            super.onClick(view);
        }
    }

    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (ManageDetailView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, ManageDetailView v, View viewParent, ISirenObject obj,
                            Map<String, Object> anOptAllBindings) throws BindingException {

        // The cast fails for objects that are not ISirenEntity; the field is read later by
        // handleTextClick.
        this.entity = (ISirenEntity) obj;


        CommonBaseActivity act = ctx.getContext();
        ServiceInjector.InjectorLocator locator = ServiceInjector.InjectorLocator.fromContext(act);
        final CookieConsentRepository cookieRepository = locator.getInstance(CookieConsentRepository.class);
        EcommerceTracker tracker = locator.getInstance(EcommerceTracker.class);

        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);

        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);

        ISirenEntity button = null;
        ISirenEntity container = (ISirenEntity) obj.getChildByName("container");
        if(container!=null) {
            button = (ISirenEntity) container.getChildByName("button");
            if(button!=null) {

				/*
					bind cta button in the same way like the default binder
				 */
                Map<String, String> props = button.getPropertiesAsMap();
                // Captured by both the accept listener and the close listener, so both save the
                // same version.
                final String cookieVersion = props.get("cookiePolicyAppConditionVersion");

                ClickActionRegistry actionRegistry = ctx.getDelegate();
                // The action's parent object is the container, not the bound object.
                View.OnClickListener onClick = actionRegistry.createOnClickListener(ctx, v.getButton(), button, container, Collections.<String, Object>emptyMap());

                CookieAcceptClickListener listener = new CookieAcceptClickListener(
                        tracker,
                        cookieRepository,
                        onClick,
                        cookieVersion,
                        obj
                );


                v.getButton().setOnClickListener(listener);

                //close view by saving the version and save "false" in all the cookie preferences
                v.getCloseIcon().setOnClickListener(new DialogBindingModule.DialogDismissingClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cookieRepository.setPolicyVersion(cookieVersion);
                        //store new preferences
                        Set<String> keys = ((ISirenEntity) obj).getPropertiesAsRawMap().keySet();
                        for(String key : keys) {
                            if(key!=null && key.startsWith("cookie")) {
                                cookieRepository.putValue(key, "false");
                            }
                        }
                    }
                }));
                //localize
                v.getCloseIcon().setContentDescription(ctx.getContext().getString(StringIds.closeDescription));

            }
        }



        //now we modify text interaction
        v.getText().setMovementMethod(LinkMovementMethod.getInstance());

        // label1 and label2 must both exist; their "text" properties are the substrings that
        // become clickable.
        final String[] labels = {
                ((ISirenEntity) obj.getChildByName("label1"))
                        .getPropertiesAsMap().get("text"),
                ((ISirenEntity) obj.getChildByName("label2"))
                        .getPropertiesAsMap().get("text")
        };
        // Each targets[i] pairs with labels[i]: label1's target is its first embedded entity and
        // label2's is its first link, so each list needs at least one item.
        final ISirenObject[] targets = {
                ((ISirenEntity) obj.getChildByName("label1"))
                        .getEmbeddedEntities().get(0),
                ((ISirenEntity) obj.getChildByName("label2"))
                        .getLinks().get(0)
        };

        // Spans are laid over the text already in the view, so a label must appear in it verbatim
        // to become clickable; the LinkMovementMethod set above lets the spans receive taps.
        SpannableStringBuilder span = buildClickableText(ctx, v, v.getText().getText().toString(), labels, targets);
        v.getText().setText(span, TextView.BufferType.SPANNABLE);
        // With accessibility on, after 2000 ms the view takes focus, gets accessibility focus and
        // sends a selection event.
        if (AccessibilityHelper.isAccessibilityActive(ctx.getContext())) {
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            Handler accessibilityHandler = new Handler();
            accessibilityHandler.postDelayed(() -> {
                v.requestFocus();
                v.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }, 2000);

        }
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (ManageDetailView) view, viewParent, obj, anOptAllBindings);
    }

    /*
    * Private part
     */

    private void handleTextClick(final BindingContext ctx, final ManageDetailView v, final ISirenObject target) {
        // Dismisses first, then navigates. An ISirenEntity target opens its own first embedded
        // entity, an ISirenLink is followed while bypassing the cache, and any other type only
        // dismisses. In every case the bound object is then registered as "home".
        CommonBaseActivity act = ctx.getContext();
        ServiceInjector.InjectorLocator locator = ServiceInjector.InjectorLocator.fromContext(act);

        EmbeddedEntityRouter embeddedEntityRouter = locator.getInstance(EmbeddedEntityRouter.class);


        //just dismiss the view as normal dialog
        View.OnClickListener listener = new DialogBindingModule.DialogDismissingClickListener(null);
        // The dismissing listener is triggered directly, with the text view as its source; it
        // wraps no further action.
        listener.onClick(v.getText());

        //get the target object and open it
        if (target instanceof ISirenEntity) {
            ISirenEntity e = (ISirenEntity) target;
            List<ISirenEntity> embeddedEntities = e.getEmbeddedEntities();

            // The target is already label1's first embedded entity, so this opens the first
            // embedded entity of that entity; an empty list throws.
            ISirenEntity entity = embeddedEntities.get(0);
            openEntity(ctx, entity, null);

        } else if (target instanceof ISirenLink) {
            ISirenLink r = (ISirenLink) target;
            navigateToLink(ctx, r, INavigableEntity.Strategy.BYPASS_CACHE);

        }

        embeddedEntityRouter.registerEntity("home", entity);
    }

    /**
     * For each label, marks every occurrence with a ClickableSpan. Example: baseText "Read terms.
     * terms apply" with label "terms" gives spans 5–10 and 12–17, then indexOf returns -1 and the
     * loop ends.
     */
    private SpannableStringBuilder buildClickableText(final BindingContext ctx, final ManageDetailView v, String baseText, String[] labels, final ISirenObject[] targets) {

        SpannableStringBuilder span = new SpannableStringBuilder(baseText);
        for (int i = 0; i < labels.length; i++) {
            final String label = labels[i];
            final ISirenObject target = targets[i];

            // labels and targets must have the same length, and a null label throws here.
            int start = baseText.indexOf(label);
            while (start != -1) {
                int end = start + label.length();

                String substring = baseText.substring(start, end);

                span.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(final View view) {
                                if (target != null) {
                                    handleTextClick(ctx, v, target);
                                }
                            }
                        }, start, end, 0);

                // Searching from end rather than start+1 keeps spans from overlapping; for
                // example, label "aa" in "aaa" marks only 0–2.
                start = baseText.indexOf(label, end);
            }

        }

        return span;
    }


    private void openEntity(BindingContext ctx, ISirenEntity target, View view) {
        // A null context or target skips navigation silently; handleTextClick passes a null view.
        if (ctx != null && target != null) {
            final SirenEntityNavigator navigator = new SirenEntityNavigator(ctx.getContext(), target);
            navigator.navigate(view, Collections.<String, String>emptyMap());
        }
    }
    private void navigateToLink(BindingContext ctx, ISirenLink link, INavigableEntity.Strategy strategy) {

        CommonBaseActivity act = ctx.getContext();
        ServiceInjector.InjectorLocator locator = ServiceInjector.InjectorLocator.fromContext(act);
        final SirenNavigator navigator = locator.getInstance(SirenNavigator.class);

        // The foreground tag is passed to handleAction before the request is built, and is then
        // reused as the request kind.
        navigator.handleAction(ctx.getContext().getForegroundTag());


        // invalidateSessionCache(false) leaves the session cache intact; handleTextClick passes
        // BYPASS_CACHE as the strategy.
        SimpleNavigationRequest request =
                SimpleNavigationRequest.Builder
                        .create()
                        .navigableComponent(link)
                        .strategy(strategy)
                        .kind(ctx.getContext().getForegroundTag())
                        .invalidateSessionCache(false).build();

        navigator.navigate(request);
    }

}
