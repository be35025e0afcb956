/*
 * Binds a sponsored product carousel. Five child views (the purchase button, price, old price,
 * sponsored label and promo list) each get a starting visibility, and each is paired with the
 * same-named child entity when that entity exists. The inherited animated purchase button binding
 * then runs against the object's parent, not the object. onBind and unbindView both run the
 * inherited unbind and then render every direct child view again.
 */
package app.siren.binding7;

import android.view.View;

import app.databinding2.BindingContext;
import app.productcard.ProductSponsoredCarouselView;
import app.siren.binding3.BindingException;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.databinding.binding.product.AnimatedPurchaseButtonBinding;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

import java.util.Map;

public class ProductPurchaseBinding extends AnimatedPurchaseButtonBinding {

	@Override
	public void bindValue(BindingContext cx, Object value, View view, Object object, Map<String, Object> param) throws BindingException {
		bindPurchaseViews(cx, (ProductSponsoredCarouselView)value, view, (ISirenObject)object, param);
	}

	/**
	 * Visibility is set before the lookup, so the child keeps hiddenState whenever the entity or
	 * its named child is missing. A BindingException is printed and swallowed, so a failing child
	 * does not stop the ones after it.
	 */
	private void bindOptionalChild(BindingContext cx, View child, ProductSponsoredCarouselView value,
								   ISirenEntity entity, String childName, int hiddenState) {
		child.setVisibility(hiddenState);
		if (entity != null) {
			ISirenEntity subEntity = (ISirenEntity) entity.getChildByName(childName);
			if (subEntity != null) {
				try {
					cx.bindPair(child, value, subEntity, entity);
				} catch (BindingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void bindSirenObject(BindingContext cx, View component, View view, ISirenObject object, Map<String, Object> param) throws BindingException {
		bindPurchaseViews(cx, (ProductSponsoredCarouselView)component, view, object, param);
	}

	public void bindPurchaseViews(BindingContext cx, ProductSponsoredCarouselView component, View view, ISirenObject object, Map<String, Object> param) throws BindingException {
		AnimatedPurchaseButton button = component.getPurchaseButton();

		ISirenEntity entity = (ISirenEntity) object;
		// The button starts VISIBLE and stays shown even without its child entity. The prices use
		// INVISIBLE, which keeps their layout space; the sponsored label and promo list use GONE,
		// which collapses it.
		bindOptionalChild(cx, button, component, entity, "animatedPurchaseButton", View.VISIBLE);
		bindOptionalChild(cx, component.getDetailPrice(), component, entity, "priceLabel", View.INVISIBLE);
		bindOptionalChild(cx, component.getDetailOldPrice(), component, entity, "oldPriceLabel", View.INVISIBLE);
		bindOptionalChild(cx, component.getSponsoredTxt(), component, entity, "sponsoredLabel", View.GONE);
		bindOptionalChild(cx, component.getHorizontalCollectionView(), component, entity, "productPromoList", View.GONE);
		// The parent of the object is passed to the inherited binding, so it reads data one level
		// above the carousel's own entity.
		super.bindSirenObject(cx, component, view, object.getParent(), param);
	}

	protected void bindChildViews(BindingContext cx, ProductSponsoredCarouselView component, View view) throws BindingException {
		// This must be super.unbindView: this class's own unbindView routes into this method and
		// would recurse.
		super.unbindView(cx, component, view);
		// Each direct child is rendered in index order, with the carousel passed as its parent
		// view.
		for (int i = 0; i < component.getChildCount(); i++) {
			renderView(cx, component.getChildAt(i), component);
		}
	}

	@Override
	protected void onBind(BindingContext cx, Object value, View view) throws BindingException {
		bindChildViews(cx, (ProductSponsoredCarouselView) value, view);
	}

	@Override
	protected void unbindView(BindingContext cx, View component, View view) throws BindingException {
		bindChildViews(cx, (ProductSponsoredCarouselView) component, view);
	}

	@Override
	public boolean isReady() {
		return true;
	}
}
