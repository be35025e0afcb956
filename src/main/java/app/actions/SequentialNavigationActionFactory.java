/*
 * Builds a listener for an entity with a "sequentialNavigation" child. On a click, it reloads that
 * child's external links in the current activity under the activity's foreground tag. The links
 * are read once, when the listener is built, not at click time.
 */
package app.actions;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;

import java.util.List;
import java.util.Map;

public class SequentialNavigationActionFactory implements ClickActionFactory {

    @Override
    public OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params) {
        if (!(dataObject instanceof ISirenEntity)) {
            return null;
        }
        ISirenEntity payloadEntity = (ISirenEntity) dataObject;

        ISirenEntity sequentialNavigationEntity = payloadEntity.getChildrenByName("sequentialNavigation", ISirenEntity.class);
        if (sequentialNavigationEntity != null) {
            List<ISirenLink> externalLinks = sequentialNavigationEntity.getExternalLinks();
            return view1 -> {
                Context context = view1.getContext();
                // Clicks on views whose context is not a CommonBaseActivity do nothing.
                if (context instanceof CommonBaseActivity) {
                    CommonBaseActivity activity = (CommonBaseActivity) context;
                    // The tag is read at click time, so the links go to whatever is in the
                    // foreground then.
                    activity.reloadLinks(externalLinks, activity.getForegroundTag());
                }
            };
        }

        return null;
    }
}
