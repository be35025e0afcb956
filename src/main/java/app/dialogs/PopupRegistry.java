/*
 * Maps popup type names to the item objects used for them, with every entry created once in the
 * constructor.
 */
package app.dialogs;

import android.content.Context;

import app.databinding2.ValueProvider;

import app.screen.AddressAlertPopup;
import app.screen.AddressCheckPopup;
import app.screen.AddingProductAlertPopup;
import app.screen.BannerItem;
import app.screen.CartSummaryItem;
import app.screen.CouponItem;
import app.screen.DetailMenuPurchasedPopup;
import app.screen.DividerItem;
import app.screen.FooterItem;
import app.screen.GenericListPopup;
import app.screen.HeaderItem;
import app.screen.NewShoppingListPopup;
import app.screen.OfferItem;
import app.screen.PriceItem;
import app.screen.ProductItem;
import app.screen.PromoCardItem;
import app.screen.ReceiptItem;
import app.screen.ServiceChangeAlertPopup;
import app.screen.SimpleListItem;
import app.screen.SpacerItem;
import app.screen.StoreLocatorItem;
import app.screen.TotalItem;
import app.screen.WishlistItem;

public class PopupRegistry extends ValueProvider.ValueSet {

	/**
	 * The context is used only by the anonymousNavigationWelcomePopup entry, which passes it to
	 * its CartSummaryItem.
	 */
	public PopupRegistry (Context context) {
		// One ReceiptItem instance backs both genericAlert and tooltip, so any state it holds is
		// shared by those two entries.
		ReceiptItem receiptItem = new ReceiptItem();
		createEntry("genericAlert").setValue(receiptItem);
		createEntry("genericAlertWithList").setValue(new FooterItem());
		createEntry("tooltip").setValue(receiptItem);
		// Unlike the receipt item, genericDialog and genericScrollDialog each get their own
		// DividerItem, just as popupActionResult and doublePopupActionResult each get their own
		// TotalItem.
		createEntry("genericDialog").setValue(new DividerItem());
		createEntry("genericDialogWithList").setValue(new SpacerItem());
		createEntry("genericScrollDialog").setValue(new DividerItem());
		createEntry("genericAlertHorizontal").setValue(new HeaderItem());
		createEntry("popupActionResult").setValue(new TotalItem());
		createEntry("doublePopupActionResult").setValue(new TotalItem());
		createEntry("checkoutLegend").setValue(new ProductItem());
		createEntry("shoppingListAddList").setValue(new SimpleListItem());
		createEntry("dial").setValue(new StoreLocatorItem());
		createEntry("anonymousNavigationWelcomePopup").setValue(new CartSummaryItem(context));
		createEntry("anonymousNavigationAddressVerified").setValue(new WishlistItem());
		// From here several entries use classes named after the popup, while others use item
		// classes whose names do not match; the entry name, not the class name, identifies which
		// popup a value is for.
		createEntry("genericListPopup").setValue(new GenericListPopup());
		createEntry("switchFromHeader").setValue(new PriceItem());
		createEntry("serviceChangeAlert").setValue(new ServiceChangeAlertPopup());
		createEntry("detailMenuPurchased").setValue(new DetailMenuPurchasedPopup());
		createEntry("addingProductAlert").setValue(new AddingProductAlertPopup());
		createEntry("addressAlert").setValue(new AddressAlertPopup());
		createEntry("newShoppingList").setValue(new NewShoppingListPopup());
		createEntry("addedProductToCart").setValue(new BannerItem());
		createEntry("addressCheck").setValue(new AddressCheckPopup());
		createEntry("cookiePolicy").setValue(new OfferItem());
		createEntry("summaryCheckOutBottom").setValue(new CouponItem());
		createEntry("voucherDetailsFlip").setValue(new PromoCardItem());
	}

}
