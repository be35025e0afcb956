/*
 * Opens an Activity through an Intent whose extras carry navigation arguments. transition first
 * fills a Bundle through putTransitionExtras, which builds a forward link from the transition info
 * and gathers the links to follow in order from params. It then creates the Intent, and applyFlags
 * may add clear-top and single-top flags and finish the current activity. The extras are attached
 * last, and the target activity is started from the current context. Subclasses can override
 * buildLink, putTransitionExtras and applyFlags.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import logging.Logger;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.navigation.TransitionFactory;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.ui.activity.TouchSplashActivity;
import it.galrivex.mobile.commonassets.util.DeepLink;
import it.galrivex.mobile.commonassets.util.DeepLinkUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Transition that performs the opening of an Activity
 */
public class ActivityTransition implements Transition {
    private Class activityClass;

    private final String href;

    public ActivityTransition(Class activityClass) {
        // With only a class given, the href passed on in the navigation args is the literal
        // "this".
        this(activityClass, "this");
    }

    public ActivityTransition(Class<Activity> activityClass, String href) {
        this.activityClass = activityClass;
        this.href = href;
    }

    @Override
    public void transition(final Context current, final TransitionFactory.TransitionInfo info, final ISirenEntity linkOwner,final INavigableEntity item, final Map params) {
        Bundle extras = new Bundle();
        // The extras are complete before the Intent exists, so the Intent receives them whole.
        putTransitionExtras(current, extras, info, linkOwner, params);

        Intent intent = new Intent(current, activityClass);
        applyFlags(current, intent, info);
        intent.putExtras(extras);

        Logger
                .channel("send-now")
                .log("SPLASH_TEST - ActivitySectionTransition startActivity()");
        current.startActivity(intent);
    }


    protected ISirenLink buildLink(TransitionFactory.TransitionInfo info) {
        // The transition type's name comes first, followed by the info's own rels; for example,
        // type show with rels ["start"] gives rel ["show", "start"], and the href is the
        // transition name.
        List rels = new ArrayList();
        rels.add(info.getTransitionType().name());
        rels.addAll(info.getRels());
        return ISirenLink.Builder.builder().href(info.getTransitionName()).rel(rels).build();
    }


    @SuppressWarnings("unchecked")
    protected void putTransitionExtras(Context current, Bundle extras, TransitionFactory.TransitionInfo info, ISirenEntity linkOwner, Map params) {
        ISirenLink forward = buildLink(info);
        // Only an ArrayList stored under this key is used; a missing value or any other type gives
        // a new empty list. A list from params is used as is, so a deep-link entry added below
        // goes into that same list.
        ArrayList linkHierarchy = params.get("LINKS_TO_NAVIGATE_SEQUENTIALLY") instanceof ArrayList ?
                (ArrayList) params.get("LINKS_TO_NAVIGATE_SEQUENTIALLY") : new ArrayList(0);

        // A deep-link entry is added only when the current context is the splash activity, its
        // intent has data, and the parsed link is a Siren link. The new link takes its href from
        // the "url" parameter and is appended after any links already in the list.
        if (current instanceof TouchSplashActivity) {
            android.net.Uri uri = ((TouchSplashActivity)current).getIntent().getData();
            if (uri != null) {
                DeepLink deepLink = DeepLinkUri.parse(uri.toString(), null);
                if (deepLink.isSirenLink()) {
                    linkHierarchy.add(new ISirenLink.Builder().href(deepLink.getParameter("url")).build());
                }
            }
        }

        CommonBaseActivity.putNavigationArgs(extras,
                href,
                linkOwner.getNodeName(),
                forward,
                info.getTransitionType(),
                linkHierarchy);

    }

    protected void applyFlags(Context current, Intent intent, TransitionFactory.TransitionInfo info) {
        // A "start" or "backTo" rel, or a show transition, brings an existing instance to the top
        // rather than stacking a new one.
        boolean newTask = info.getRels().contains("start") || info.getRels().contains("backTo");
        boolean show = info.getTransitionType() == ISirenObject.DefaultTransitionType.show;

        if (newTask || show) {
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only a context that is a TransitionStep is finished, and the cast assumes such a
            // context is an Activity.
            if (current instanceof TransitionStep) {
                ((Activity)current).finish();
            }
        }
    }
}
