/*
 * Binds a PayNowListView with no extra wiring: the base Siren binding fills the view, then each of
 * its view elements is bound against the same object. bindValue and bindSirenObject both cast and
 * forward to bindContent.
 */
package app.siren.binding5;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.view.PayNowListView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class PlainViewBinder extends SirenViewBinder {

    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (PayNowListView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, PayNowListView v, View viewParent, ISirenObject obj,
                            Map<String, Object> anOptAllBindings) throws BindingException {

        // Must stay a super call, because this class's bindSirenObject forwards back to
        // bindContent.
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);

        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (PayNowListView) view, viewParent, obj, anOptAllBindings);
    }
}
