/*
 * Reacts to loaded entities by reading the properties handleInAppNotification, title, message and
 * href, and shows an error dialog built from them. The title and message are joined into an id
 * that is compared with the last id stored for the same entity handle, to suppress repeats. A new
 * dialog appears only when no dialog is showing and that id differs. Pressing the dialog's OK
 * button either navigates to href, bypassing the cache, or only clears currentDialog when there is
 * no link.
 */
package it.galrivex.mobile.commonassets.galrivex.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.collection.SimpleArrayMap;

import app.siren.binding4.NoOpNavigationListener;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

import javax.inject.Inject;

/**
 * Component capable to trigger an user dialog to show a feedback message relative to a process that has generated
 * an error.
 */
public class GenericErrorUpdatableComponent extends NoOpNavigationListener {

    private final CommonBaseActivity activity;

    protected final DialogFactory dialogFactory;

    /**
     * Keyed by entity handle, valued by the title+message id; written only for entities flagged as
     * in-app notifications.
     */
    private SimpleArrayMap lastMessages;

    protected Dialog currentDialog;

    protected final String okLabel;


    @Inject
    public GenericErrorUpdatableComponent(CommonBaseActivity activity, DialogFactory dialogFactory) {
        super(true);
        this.activity = activity;
        this.dialogFactory = dialogFactory;
        this.lastMessages = new SimpleArrayMap();
        // The OK label is resolved once, at construction, from the platform string resource.
        this.okLabel = activity.getResources().getString(android.R.string.ok);
    }


    @Override
    public void onEntityLoaded(INavigableEntity entityHandle, ISirenEntity entity) {
        Map<String, String> properties = entity.getPropertiesAsMap();

        String inApp = properties.get("handleInAppNotification");
        String title = properties.get("title");
        String msg = properties.get("message");
        String link = properties.get("href");

        // To avoid duplicate dialogs to be showed to the user.
        String currentMsgId = title + msg;
        String lastMsgId = (String) lastMessages.get(entityHandle);

        // The comparison ignores case. If "Error"+"Timeout" was stored for this handle, a later
        // "ERROR"+"timeout" is skipped, and so is anything arriving while the current dialog is
        // still showing.
        if ((currentDialog == null || !currentDialog.isShowing()) && !currentMsgId.equalsIgnoreCase(lastMsgId)) {
            // Now storing notification for later checks.
            if (!StringUtils.isNullOrEmpty(inApp) && Boolean.parseBoolean(inApp)) {
                // The id is remembered only when handleInAppNotification parses to true. Other
                // errors on the same handle can therefore show the same dialog again once the
                // previous one is gone.
                lastMessages.put(entityHandle, currentMsgId);
            }
            showErrorDialog(title, msg, link);
        }
    }

    /**
     * Replaces currentDialog with the newly created dialog, which is the reference that
     * onEntityLoaded checks with isShowing.
     */
    protected void showErrorDialog(String title, String msg, String link) {
        currentDialog = dialogFactory.createSimpleDialog(activity, title, msg, okLabel,
                                                         new NavigateOnClickListener(activity, link));
        currentDialog.show();
    }

    /**
     * Click listener that requests a navigation to a given page as reaction of an user interaction.
     */
    protected class NavigateOnClickListener implements DialogInterface.OnClickListener {

        private final CommonBaseActivity activity;
        private final String href;

        public NavigateOnClickListener(CommonBaseActivity activity, String href) {
            this.activity = activity;
            this.href = href;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without a link, the click only clears currentDialog and no navigation is requested.
            if (StringUtils.isNullOrEmpty(href)) {
                currentDialog = null;
                return;
            }

            // The href becomes a link, wrapped in a request that bypasses the cache and is tagged
            // with the activity's foreground tag before it is sent to the activity's navigator.
            ISirenLink navigable = ISirenLink.Builder.builder().href(href).build();
            SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create()
                    .navigableComponent(navigable)
                    .strategy(INavigableEntity.Strategy.BYPASS_CACHE)
                    .kind(activity.getForegroundTag())
                    .build();
            activity.getSirenNavigator().navigate(request);
        }
    }
}
