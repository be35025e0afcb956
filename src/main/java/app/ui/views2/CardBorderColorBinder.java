/*
 * Follows the same flow as BorderColorBinder, but for PromoCardView. The container child's
 * borderColor string is resolved to a colour and handed to PromoCardView.setBorderColor, which
 * rebuilds the border background. A null or empty value leaves the border untouched and only logs
 * the node name. bindValue merely casts target to View and value to ISirenObject before
 * delegating.
 */
package app.ui.views2;

import android.view.View;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;

import logging.Logger;

import java.util.Map;

public class CardBorderColorBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext context, Object target, View parent, Object value, Map props) throws BindingException {
        bindSirenObject(context, (View) target, parent, (ISirenObject) value, props);
    }

    @Override
    public void bindSirenObject(BindingContext context, View target, View parent, ISirenObject value, Map props) throws BindingException {
        // super runs first, so the base class binds value before the border is tinted.
        super.bindSirenObject(context, target, parent, value, props);
        ISirenEntity container = (ISirenEntity) value.getChildByName("container");
        String prop = container.getPropertiesAsMap().get("borderColor");
        if (!StringUtils.isNullOrEmpty(prop)) {
            Integer resolve = context.getColorResolver().resolve(prop);
            ((PromoCardView)target).setBorderColor(resolve);
        } else {
            Logger.log("Missing property for siren %s", value.getNodeName());
        }
    }
}
