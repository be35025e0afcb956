/*
 * Handles a loaded Siren entity that points to an outside link. If the entity has an external link
 * with a non-empty href, its "alertMessage" property decides the path: with no message a browser
 * is launched at once, otherwise a confirmation dialog is built from the message and the link.
 * When the link is missing, the miss is logged and a NavigationException goes to the activity's
 * error handler. The activity and dialog factory come in through the injected constructor, and the
 * generated factory resolves them from the current scope.
 */
package it.galrivex.mobile.appuni.ui.fragment;

import app.siren.binding4.NoOpNavigationListener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.widget.Toast;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.DialogFactory;
import it.galrivex.mobile.commonassets.util.DialogUtils;
import it.galrivex.mobile.commonassets.util.IntentUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import javax.inject.Inject;

import app.security.SirenLinks;

import app.navigation.transition.NavigationException;

import logging.Logger;

public class BrowserActionLinkUpdatableComponent extends NoOpNavigationListener {

	protected final CommonBaseActivity activity;
	protected final DialogFactory navigator;
	/**
	 * Last dialog this component showed. A new one is built only when this is null or no longer
	 * showing, so repeated loads don't stack dialogs on top of each other.
	 */
	protected Dialog dialog;

	@Inject
	public BrowserActionLinkUpdatableComponent(CommonBaseActivity activity,
	                                           DialogFactory navigator) {
		super(true);
		this.activity = activity;
		this.navigator = navigator;
	}

	@Override
	public void onEntityLoaded(INavigableEntity navigableEntity, ISirenEntity sirenEntity) {
		ISirenLink linkSiren = SirenLinks.getExternalLink(sirenEntity);
		if(linkSiren != null && !StringUtils.isNullOrEmpty(linkSiren.getHref())) {
			String message = SirenModelUtil.getProperty("alertMessage", sirenEntity);
			String link = linkSiren.getHref();
			openLinkOrDialog(activity, navigator, message, link);
		} else {
			Logger.d("Cannot find browser action link in received siren.");
			NavigationException e = new NavigationException("Impossibile aprire il link. Riprova più tardi.");
			activity.handleError(e, navigableEntity);
		}
	}

	// Without an alert message the link opens directly, otherwise a confirmation dialog is shown
	private void openLinkOrDialog(CommonBaseActivity activity, DialogFactory navigator, String message, String link) {
		if (StringUtils.isNullOrEmpty(message)) {
			try {
				activity.startActivity(IntentUtils.createBrowserIntent(activity, link));
			} catch (ActivityNotFoundException e) {
				// Thrown when no installed app handles the browser intent; a long toast reports it
				// instead of letting the exception escape.
				Toast.makeText(activity, IntentUtils.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
			}
		} else {
			if (dialog == null || !dialog.isShowing()) {
				dialog = DialogUtils.createConfirmDialog(activity, navigator, message, link);
				dialog.show();
			}
		}
	}
}
