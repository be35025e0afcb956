/*
 * Binds a ContextToolbar from the "contextToolbar" child of the model, and hides the toolbar
 * completely when that child is missing. When the child is present, the generic binding runs first
 * and the toolbar is made visible. The status-bar color, the trolley view in the right container,
 * the logo and the bottom line are then set from their own child nodes. Binding failures of the
 * logo and the trolley are printed and swallowed, so one bad child does not stop the rest. Both
 * onBind and unbindView remove the toolbar from the view they are given.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.siren.binding3.BindingException;
import app.siren.binding3.ViewDescriptor;
import app.databinding2.BindingContext;
import logging.Logger;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.toolbar.ContextToolbar;

import java.util.Collections;
import java.util.Map;

public class ContextToolbarBinding extends SirenViewBinder
{
    /**
     * Binds one named child onto targetView. A missing child makes the view INVISIBLE, which keeps
     * its space in the toolbar layout, unlike GONE.
     */
    private void bindToolbarChild(BindingContext context, View targetView, ContextToolbar toolbar, ISirenEntity parent, String name)
    {
        ISirenEntity obj = (ISirenEntity) parent.getChildByName(name);

        if (obj != null)
        {
            try
            {
                context.bindPair(targetView, toolbar, obj, parent);
            }
            catch (BindingException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            targetView.setVisibility(View.INVISIBLE);
        }
    }

    private void applyStatusColor(BindingContext context, ISirenEntity obj, ContextToolbar toolbar)
    {
        // Presence is checked on the raw property map, while the value is read as text from the
        // string map before it is parsed.
        Object property = obj.getPropertiesAsRawMap().get("bgColor");

        if (property != null)
        {
            String statusBarBgColor = obj.getPropertiesAsMap().get("bgColor");
            Integer backgroundColor = context.getColorResolver().parseColor(statusBarBgColor);

            toolbar.setSystemStatusColor(backgroundColor);
        }
    }

    @Override
    public boolean isReady()
    {
        return false;
    }

    private void addTrolleyView(BindingContext context, ContextToolbar toolbar, View containerView, ISirenObject obj)
    {
        if (obj != null)
        {
            try
            {
                // Clearing first keeps repeated binds from stacking trolley views; the container
                // is left empty when there is no "trolley" child.
                toolbar.getRightContainer().removeAllViews();

                ISirenEntity trolleyEntity = (ISirenEntity) obj.getChildByName("trolley");

                if (trolleyEntity != null)
                {
                    // Creates the trolley view through its descriptor, then binds it.
                    ViewDescriptor descriptor = context.createRenderer(null, trolleyEntity);

                    if (descriptor != null)
                    {
                        Context adaptedContext = context.getContext();

                        // The view is created with no extra parameters and added to the container
                        // before bindPair, so it already has a parent when it is bound.
                        View view = (View) descriptor.createView(adaptedContext, Collections.EMPTY_MAP);

                        toolbar.getRightContainer().addView(view);

                        context.bindPair(view, toolbar, trolleyEntity, obj);
                    }
                }
            }
            catch (BindingException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindValue(BindingContext context, Object value, View containerView, Object obj, Map extras) throws BindingException
    {
        bindContextToolbar(context, (ContextToolbar) value, containerView, (ISirenObject) obj, extras);
    }

    @Override
    public void bindSirenObject(BindingContext context, View targetView, View containerView, ISirenObject obj, Map extras) throws BindingException
    {
        bindContextToolbar(context, (ContextToolbar) targetView, containerView, obj, extras);
    }

    public void bindContextToolbar(BindingContext context, ContextToolbar targetView, View containerView, ISirenObject obj, Map extras) throws BindingException
    {
        ISirenEntity obj2 = obj.getChildrenByName("contextToolbar", ISirenEntity.class);

        if (obj2 != null)
        {
            // Binds the toolbar itself with the inner "contextToolbar" node, not with the outer
            // object received.
            super.bindSirenObject(context, targetView, containerView, obj2, extras);

            // Shows the toolbar, if was hidden.
            targetView.setVisibility(View.VISIBLE);

            applyStatusColor(context, obj2, targetView);

            addTrolleyView(context, targetView, containerView, obj2);

            bindToolbarChild(context, targetView.getLogoImg(), targetView, obj2, "contextLogo");

            ISirenEntity lineView = (ISirenEntity) obj2.getChildByName("lineView");

            // A "lineView" with a color shows the bottom line in that color. A "lineView" without
            // a color only logs and leaves the line's visibility as it was. No "lineView" hides
            // the line and logs. Both logs name the outer object, not the toolbar node.
            if (lineView != null)
            {
                String lineViewColor = lineView.getPropertiesAsMap().get("bgColor");

                if (!StringUtils.isNullOrEmpty(lineViewColor))
                {
                    Integer color = context.getColorResolver().parseColor(lineViewColor);

                    targetView.setBottomLineVisibility(View.VISIBLE);
                    targetView.setBottomLineColor(color);
                }
                else
                {
                    Logger.log("Missing siren entity for siren %s", obj.getNodeName());
                }
            }
            else
            {
                targetView.setBottomLineVisibility(View.INVISIBLE);

                Logger.log("Missing siren entity for siren %s", obj.getNodeName());
            }
        }
        else
        {
            // There is no toolbar to be shown, thus it is not displayed.
            targetView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBind(BindingContext context, Object value, View targetView)
    {
        // Both onBind and unbindView pass their third argument as the container, so that view must
        // be a ViewGroup or the cast in removeToolbar throws ClassCastException.
        removeToolbar(context, (ContextToolbar) value, targetView);
    }

    protected void removeToolbar(BindingContext context, ContextToolbar targetView, View containerView)
    {
        ViewGroup container = (ViewGroup) containerView;
        container.removeView(targetView);
    }

    @Override
    protected void unbindView(BindingContext context, View view, View targetView)
    {
        removeToolbar(context, (ContextToolbar) view, targetView);
    }
}
