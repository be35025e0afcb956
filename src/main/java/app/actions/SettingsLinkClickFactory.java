/*
 * Opens a system settings screen when an entity's first external link has a rel containing
 * "settings". The link type picks the screen: "push" opens notification settings through
 * IntentUtils, and "location" opens the location source settings. Any other type, a missing link
 * or a non-entity target gives no listener.
 */
package app.actions;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.IntentUtils;

import java.util.Map;

public class SettingsLinkClickFactory implements ClickActionFactory
{
    @Override
    public View.OnClickListener createOnClickListener(final BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        if (target instanceof ISirenEntity)
        {
            ISirenEntity git = (ISirenEntity) target;

            // Only the first external link is examined, so a settings link further down the list
            // is not found.
            ISirenLink link = CollectionUtils.getFirstOrNull(git.getExternalLinks());
            // The checks run in order, so getRel and getType are read only when a link exists, and
            // a null type is rejected before it reaches the switch, which would throw on null.
            if (link == null || !link.getRel().contains("settings") || link.getType() == null)
            {
                return null;
            }

            switch (link.getType())
            {
                case "push":
                    return (view) ->
                    {
                        Intent intent = IntentUtils.createNotificationSettingsIntent(context.getContext());
                        // The activity is started from the clicked view's context, while the
                        // intent was built with the binding context's activity.
                        view.getContext().startActivity(intent);
                    };
                case "location":
                    return (view) ->
                    {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        view.getContext().startActivity(intent);
                    };
            }
        }
        return null;
    }
}
