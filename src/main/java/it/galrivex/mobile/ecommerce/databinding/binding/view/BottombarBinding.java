/*
 * Binds an EcommerceBottombar to a "bottomBar" configuration entity, renders a view for the
 * configuration's first embedded entity as the bar's content, and wires a click action on the bar.
 * onBind and unbindView both call clearBottombar. clearBottombar passes each child to linkViews
 * and removes it, so rebinding does not stack old content under new. Every bind first sets the bar
 * GONE, and a configuration with no embedded entities leaves it GONE. Clicks go through the
 * context delegate unless the rendered content reports clicks disabled.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.view.View;

import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.siren.binding4.SirenViewBinder;
import app.widget.ClickableContent;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.bottomBar.EcommerceBottombar;

import java.util.Collections;
import java.util.Map;

public class BottombarBinding extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext context, Object targetObject, View parentView, Object value, Map parameters) throws BindingException {
        bindBottombar(context, (EcommerceBottombar) targetObject, parentView, (ISirenObject) value, parameters);
    }

    @Override
    protected void onBind(BindingContext context, Object targetObject, View parentView) {
        EcommerceBottombar bottombar = (EcommerceBottombar) targetObject;
        clearBottombar(context, bottombar, parentView);
    }

    public void bindBottombar(BindingContext context, EcommerceBottombar bottombar, View parentView, ISirenObject value, Map parameters) throws BindingException{
        // A child named bottomBar takes priority. The root entity is used only as a fallback, when
        // its class list contains "bottomBar".
        ISirenEntity config = value.getChildrenByName("bottomBar", ISirenEntity.class);

        // the bottom bar data may also be on the root entity
        if ((config == null) && value instanceof ISirenEntity) {
            final ISirenEntity valueE = (ISirenEntity) value;

            if (valueE.getClassType().contains("bottomBar")) {
                config = valueE;
            }
        }

        // GONE is set before the configuration is checked, so missing or empty data always leaves
        // the bar hidden.
        bottombar.setVisibility(View.GONE);
        if (config != null && config.getEmbeddedEntities()!= null && config.getEmbeddedEntities().size() >0) {
			super.bindSirenObject(context, bottombar, parentView, config, parameters);

			// isLocked must be exactly the string "true" to call show(). Any other value,
			// including "TRUE" or a missing key, calls hide().
			if(config.getPropertiesAsRawMap().get("isLocked") != null && "true".equals(config.getPropertiesAsRawMap().get("isLocked"))){
                bottombar.show();
            }
			else{
                bottombar.hide();
            }

            // Only the first embedded entity is rendered as content. Any further embedded entities
            // are ignored by this binder.
            ISirenEntity firstFigli = CollectionUtils.getFirstOrNull(config.getEmbeddedEntities());
            ViewDescriptor builder = context.createRenderer(null, firstFigli);
            boolean isDisabled = false;
            
            if (builder != null) {
                View titleRoot = (View) builder.createView(context.getContext(), Collections.<String, Object>emptyMap());
                bottombar.addView(titleRoot);

                // The new view is bound with the configuration entity as its parent model, not the
                // value passed in.
                context.bindPair(titleRoot, bottombar, firstFigli, config);
                // isDisabled stays false when no renderer exists or the content is not a
                // ClickableContent, so the bar then gets a click listener.
                if(titleRoot != null && titleRoot instanceof ClickableContent){
                    isDisabled = ((ClickableContent)titleRoot).isClickDisabled();
                }
            }
            if(isDisabled){
                bottombar.setClickable(false);
                bottombar.setFocusable(false);
            }
            else{
                // The listener is built from the original value and its parent, not from the
                // configuration entity, and uses the default action key.
                View.OnClickListener listener = context.getDelegate().decorateOnClickListener(context, bottombar, value, value.getParent(), Collections.emptyMap(), ClickActionRegistry.DEFAULT_ACTION);
                setClickListener(bottombar, listener);
            }
        }
    }

    /**
     * The child count is read once before the loop. This is sound because nothing is removed until
     * removeAllViews runs after the loop. The bar's parent is passed to linkViews with null before
     * the children are dropped.
     */
    protected void clearBottombar(BindingContext context, EcommerceBottombar bottombar, View parentView) {
        int n = bottombar.getChildCount();

        for (int ci = 0; ci < n; ci++) {
            View c = bottombar.getChildAt(ci);

            context.linkViews(c, parentView);
        }
        context.linkViews((View) bottombar.getParent(), null);

        bottombar.removeAllViews();
    }

    @Override
    public void bindSirenObject(BindingContext context, View view, View parentView, ISirenObject value, Map parameters) throws BindingException {
        bindBottombar(context, (EcommerceBottombar) view, parentView, value, parameters);
    }

    @Override
    protected void unbindView(BindingContext context, View targetObject, View parentView) {
        EcommerceBottombar bottombar = (EcommerceBottombar) targetObject;
        clearBottombar(context, bottombar, parentView);
    }
}
