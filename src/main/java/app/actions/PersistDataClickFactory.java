/*
 * Makes a click write the properties of an entity's "persistData" child into SharedPreferences as
 * strings. Because the properties are read at click time rather than when the listener is created,
 * later changes to that child are picked up. Entities without the child, and non-entity targets,
 * get no listener.
 */
package app.actions;

import android.content.SharedPreferences;
import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class PersistDataClickFactory implements ClickActionFactory
{
    private final SharedPreferences preferences;

    public PersistDataClickFactory( SharedPreferences preferences)
    {
        this.preferences = preferences;
    }

    @Override
    public View.OnClickListener createOnClickListener(final BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        if (target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;
            ISirenEntity persistData = entity.getChildrenByName("persistData", ISirenEntity.class);
            if (persistData != null)
            {
                // Only persistData and the preferences are captured; source, parent and params
                // play no part.
                return (view) ->
                {
                    Map<String, String> data = persistData.getPropertiesAsMap();

                    SharedPreferences.Editor editor = preferences.edit();
                    // Keys that are already stored are overwritten, and keys not in this map stay
                    // untouched.
                    for (Map.Entry<String, String> entry : data.entrySet())
                    {
                        editor.putString(entry.getKey(), entry.getValue());
                    }

                    // apply writes asynchronously, so the click returns without waiting for the
                    // disk write.
                    editor.apply();

                };
            }
        }
        return null;
    }
}
