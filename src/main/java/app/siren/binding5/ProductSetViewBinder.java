/*
 * Binds a ProductPiecesView for a product set. After the base Siren binding, it applies quantities
 * to the entity through PurchaseButtonRefreshWrapper, announces a summary for accessibility and
 * then binds the child elements. The summary is built from three labels under the object's
 * container, resolved by path through the activity's child resolver.
 */
package app.siren.binding5;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.siren.resolve.ChildResolver;
import app.ui.view.ProductPiecesView;

import android.view.View;

import it.galrivex.mobile.commonassets.AccessibilityHelper;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.util.productset.PurchaseButtonRefreshWrapper;

import java.util.Map;

public class ProductSetViewBinder extends SirenViewBinder {
    /**
     * Announces the title and the total pieces of the product set for accessibility.
     */
    private void showSummary(ISirenEntity obj, BindingContext ctx) {
        // Any failure, such as a missing label, a missing text property or a result that is not an
        // entity, is printed and ignored, so binding goes on without an announcement.
        try {
            ChildResolver childResolver = ctx.getContext().getSpathExecutor();


            String title = ((ISirenEntity) childResolver.resolve(obj, "this.container.titleLabel")).getPropertiesAsRawMap().get("text").toString();
            String piecesLabel = ((ISirenEntity) childResolver.resolve(obj, "this.container.totalPiecesLabel")).getPropertiesAsRawMap().get("text").toString();
            String quantity = ((ISirenEntity) childResolver.resolve(obj, "this.container.totalPiecesNumberLabel")).getPropertiesAsRawMap().get("text").toString();

            // Example: title "Garden set", pieces label "Pieces:" and quantity "12" give "Garden
            // set\nPieces: 12".
            String summary = title + "\n" + piecesLabel + " " + quantity;
            AccessibilityHelper.announceForAccessibility(ctx.getContext(), summary);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void bindValue(BindingContext ctx, Object view, View viewParent, Object obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (ProductPiecesView) view, viewParent, (ISirenObject) obj, anOptAllBindings);
    }

    public void bindContent(BindingContext ctx, ProductPiecesView v, View viewParent, ISirenObject obj, Map<String, Object> anOptAllBindings) throws BindingException {
        // Explicit super call, because the override below forwards back to bindContent.
        super.bindSirenObject(ctx, v, viewParent, obj, anOptAllBindings);
        CommonBaseActivity activity = ctx.getContext();
        // The bound object must be an ISirenEntity, or this cast fails.
        ISirenEntity entity = (ISirenEntity) obj;

        PurchaseButtonRefreshWrapper.applyQuantities(activity, entity, false, false);

        showSummary(entity, ctx);

        ctx.bindCollection(v.getViewElements().getAll(), viewParent, obj);
    }

    @Override
    public void bindSirenObject(BindingContext ctx, View view, View viewParent, ISirenObject obj, Map anOptAllBindings) throws BindingException {
        bindContent(ctx, (ProductPiecesView) view, viewParent, obj, anOptAllBindings);
    }
}
