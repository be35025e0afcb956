/*
 * Builds a listener that leaves the app when the bound entity has an "openExternal" child. If both
 * are present, an "androidSetting" property is used instead of "uri". The setting starts an
 * activity for that intent action, and the uri is opened through IntentUtils' browser intent. With
 * neither property, with no child, or with a non-entity, the factory returns null.
 */
package app.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.IntentUtils;

import java.util.Map;

public class OpenExternalActionFactory implements ClickActionFactory {

    @Override
    public OnClickListener createOnClickListener(BindingContext bindingContext, View view, ISirenObject dataObject, ISirenObject contextObject, Map params) {
        if (!(dataObject instanceof ISirenEntity)) {
            return null;
        }

        ISirenEntity sirenEntity = (ISirenEntity) dataObject;
        ISirenEntity openExternalEntity = sirenEntity.getChildrenByName("openExternal", ISirenEntity.class);
        if (openExternalEntity != null) {
            Map<String, String> props = openExternalEntity.getPropertiesAsMap();
            String androidSetting = props.get("androidSetting");
            if (androidSetting != null) {
                return new AndroidSettingClickListener(androidSetting);
            }

            String uri = props.get("uri");
            if (uri != null) {
                return new UriClickListener(uri);
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * The property value becomes the intent action, so it has to be an action string, such as one
     * of the constants in android.provider.Settings.
     */
    private static class AndroidSettingClickListener implements OnClickListener {

        private String settingAction;

        private AndroidSettingClickListener(String settingAction) {
            this.settingAction = settingAction;
        }

        @Override
        public void onClick(View v) {
            Intent settingsIntent = new Intent(settingAction);
            try {
                // Started from the clicked view's context, so no binding context is needed at
                // click time.
                v.getContext().startActivity(settingsIntent);
            } catch (ActivityNotFoundException e) {
                // No activity on this device handles the action; ignore the click.
            }
        }
    }

    /**
     * Unlike the setting listener, this one tells the user when nothing can handle the intent.
     */
    private static class UriClickListener implements OnClickListener {

        private String uri;

        private UriClickListener(String uri) {
            this.uri = uri;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // When no app can open the intent, the user sees IntentUtils' no-browser message in a
            // long toast.
            Intent intent = IntentUtils.createBrowserIntent(context, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, IntentUtils.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
            }
        }
    }
}
