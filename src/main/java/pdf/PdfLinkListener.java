package pdf;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.security.SirenLinks;
import app.siren.binding4.NoOpNavigationListener;
import logging.Logger;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.IntentUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

/**
 * Subscribed to the "pdfLink" channel by a page: when the server answers with an entity holding
 * an external link (the document), the link is opened outside the app while the page is shown.
 */
public class PdfLinkListener extends NoOpNavigationListener {
    private final Fragment fragment;
    private final CommonBaseActivity activity;

    public PdfLinkListener(Fragment fragment, CommonBaseActivity activity) {
        super(true);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity sirenEntity) {
        if (!fragment.isAdded()) {
            return;
        }
        ISirenLink link = SirenLinks.getExternalLink(sirenEntity);
        if (link != null && !StringUtils.isNullOrEmpty(link.getHref())) {
            try {
                activity.startActivity(IntentUtils.createBrowserIntent(activity, link.getHref()));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, IntentUtils.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
            }
        } else {
            Logger.d("Cannot find pdf link in received siren.");
        }
    }
}
