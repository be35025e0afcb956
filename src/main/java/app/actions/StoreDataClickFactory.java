/*
 * Serves as both a factory and a decorator. On click it copies fields from an entity's "storeData"
 * child into the binding context and then runs any wrapped listener. The child's "force" property,
 * parsed as a boolean with false as the default, is passed to SirenFieldUtils.addAllFields. Used
 * as a factory, it wraps nothing, so the click only stores the data.
 */
package app.actions;

import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;

import java.util.Map;

public class StoreDataClickFactory implements ClickActionFactory, ClickDecorator
{
    @Override
    public View.OnClickListener createOnClickListener(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params)
    {
        // Reuses decorate with no inner listener, so the result is either a StoreDataClickListener
        // or null.
        return decorate(context, source, target, parent, params, null);
    }

    @Override
    public View.OnClickListener decorate(BindingContext context, View source, ISirenObject target, ISirenObject parent, Map params, View.OnClickListener currentListener)
    {
        // Skipping an existing StoreDataClickListener keeps the fields from being stored twice
        // when this class is registered both as a factory and as a decorator.
        if (!(currentListener instanceof StoreDataClickListener) && target instanceof ISirenEntity)
        {
            ISirenEntity entity = (ISirenEntity) target;
            ISirenEntity storeData = entity.getChildByName("storeData", ISirenEntity.class);
            if (storeData != null)
            {
                boolean force = ParseUtils.parseBoolean(storeData.getPropertiesAsMap().get("force"), false);
                return new StoreDataClickListener(context, storeData, force, currentListener);
            }
        }
        return currentListener;
    }

    public static class StoreDataClickListener implements View.OnClickListener
    {
        private final BindingContext context;
        private final ISirenEntity entity;
        private final boolean force;
        private final View.OnClickListener next;

        public StoreDataClickListener(BindingContext context, ISirenEntity entity, boolean force, View.OnClickListener next)
        {
            this.context = context;
            this.entity = entity;
            this.force = force;
            this.next = next;
        }

        @Override
        public void onClick(View v)
        {
            SirenFieldUtils.addAllFields(context, entity, force);            
            // Fields are stored before the wrapped listener runs, so that listener can read them.
            if (next != null) next.onClick(v);
        }
    }

}
