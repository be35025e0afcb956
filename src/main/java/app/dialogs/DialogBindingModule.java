/*
 * Collects the view bindings for dialog and popup content into one binding group. Buttons and
 * image views get bindings that first build a click listener through the binding context's
 * delegate, using the bound object and the parentObject entry of the properties map, and then run
 * the standard binding. List layout configs are tied to view ids, close binders to card title and
 * list dialog views, and the binding modules exposed by many dialog and sheet views are merged in.
 * DialogDismissingClickListener wraps another listener so that a click first closes the dialog
 * found through a view tag and then runs the wrapped action.
 */
package app.dialogs;

import app.actions.ClickActionRegistry;
import app.databinding2.BindingContext;
import app.databinding2.BindingGroup;
import app.recycler.layouts.GridConfig;
import app.recycler.layouts.SirenLinearConfig;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.screen.ProductHeaderView;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;
import app.siren.binding4.ImageViewBinder;
import app.siren.binding5.BannerCloseBinder;
import app.siren.binding5.PopupCloseBinder;
import app.ui.sheet.BottomSheetView;
import app.ui.sheet.OrderDetailSheetView;
import app.ui.view.AddressFormView;
import app.ui.view.ConfirmDialogView;
import app.ui.view.CreateItemView;
import app.ui.view.DontShowAgainOverlayView;
import app.ui.view.FlipListView;
import app.ui.view.LegendView;
import app.ui.view.ManageDetailView;
import app.ui.view.OverlayListView;
import app.ui.view.PayNowListView;
import app.ui.view.ProductPiecesView;
import app.ui.view.SignInPromptView;
import app.ui.views.CardTitleView;
import app.ui.views.ContactDialogView;
import app.ui.views.ListDialogView;
import app.ui.widget.OrderSummaryView;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

public class DialogBindingModule extends BindingGroup {
	
	/**
	 * Every entry point is routed to bindWithProperties, so a button bound by any path gets the
	 * delegate's click listener; each cast assumes the view is a Button and the value an
	 * ISirenObject.
	 */
	private static class ActionButtonBinding extends ButtonBinding {
		@Override
		public void bindValue (BindingContext context, Object view, View parent, Object value, Map properties) throws BindingException {
			bindWithProperties(context, (Button) view, parent, (ISirenObject) value, properties);
		}
		@Override
		public void bindTextView(BindingContext context, TextView textView, View parent, ISirenObject object, Map properties) throws BindingException {
			bindWithProperties(context, (Button) textView, parent, object, properties);
		}
		@Override
		public void bindSirenObject (BindingContext context, View view, View parent, ISirenObject object, Map properties) throws BindingException {
			bindWithProperties(context, (Button) view, parent, object, properties);
		}
		@Override
		public void bindWithProperties (BindingContext context, Button button, View parent, ISirenObject object, Map properties) throws BindingException {
			// A missing parentObject key yields null, which is handed on to the delegate as is;
			// the properties map itself must not be null.
			ISirenObject parentObject = (ISirenObject) properties.get("parentObject");
			// The listener is set before the superclass binding runs, with an empty extra map and
			// the no-op listener from ClickActionRegistry as the fallback argument.
			setClickListener(button, context.getDelegate().createClickListener(context, button, object, parentObject, Collections.emptyMap(), ClickActionRegistry.noOpListener));
			super.bindWithProperties(context, button, parent, object, properties);
		}
	}
	public static class ImageViewBinding extends ImageViewBinder {
		public ImageViewBinding () {
			// Images bound through this class are scaled with FIT_CENTER.
			super(ImageView.ScaleType.FIT_CENTER);
		}
		@Override
		public void bindValue (BindingContext context, Object view, android.view.View parent, Object value, Map properties) throws BindingException {
			bindObject(context, (ImageView) view, parent, (ISirenObject) value, properties);
		}
		@Override
		public void bindObject (BindingContext context, ImageView imageView, View parent, ISirenObject object, Map properties) throws BindingException {
			// Same flow as the button binding: parentObject is read from the properties, a
			// delegate-built click listener is attached, then the superclass binding runs.
			ISirenObject parentObject = (ISirenObject) properties.get("parentObject");
			setClickListener(imageView, context.getDelegate().createClickListener(context, imageView, object, parentObject, Collections.emptyMap(), ClickActionRegistry.noOpListener));
			super.bindObject(context, imageView, parent, object, properties);
		}
		@Override
		public void bindSirenObject (BindingContext context, View view, View parent, ISirenObject object, Map properties) throws BindingException {
			bindObject(context, (ImageView) view, parent, object, properties);
		}
	}
	/**
	 * Dismisses the dialog that holds the clicked view, then forwards the click to the wrapped listener.
	 */
	public static class DialogDismissingClickListener implements View.OnClickListener {

		/**
		 * May be null, in which case onClick only dismisses the dialog.
		 */
		private View.OnClickListener listener;

		public DialogDismissingClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		// Looks for the dialog stored as a tag on the view or on one of its ancestors.
		protected Dialog findDialog (View view) {
			Object tag = view.getTag(StringIds.dialogTag);
			if (tag instanceof DialogInterface) {
				return (Dialog) tag;
			}
			// Climbs until a parent is not a View, which is where the walk reaches the top of the
			// hierarchy; null is returned when no view on the path carries a DialogInterface tag.
			while (view.getParent() instanceof View) {
				view = (View) view.getParent();
				tag = view.getTag(StringIds.dialogTag);
				if (tag instanceof DialogInterface) {
					return (Dialog) tag;
				}
			}
			return null;
		}

		@Override
		public void onClick(View view) {
			// The dialog is dismissed and the activity's modal state ended before the wrapped
			// listener runs, so that listener sees the dialog already closed; when no dialog is
			// found, the wrapped listener still runs.
			Dialog dialog = findDialog(view);
			if (dialog != null) {
				dialog.dismiss();
				Context ctx = view.getContext();
				if (ctx instanceof EcommerceActivity) {
					((EcommerceActivity)ctx).terminateModal();
				}
			}
			if (listener != null) {
				listener.onClick(view);
			}
		}
	}

	/**
	 * Registers bindings by view class or by view id with createBinding, and merges each view's
	 * own binding module with addAll2; the linearList config is added last, after all merged
	 * modules.
	 */
	public DialogBindingModule () {
		createBinding(new ActionButtonBinding()).forViewClass(Button.class);
		createBinding(new ImageViewBinding()).forViewClass(ImageView.class);
		createBinding(new GridConfig(2, true)).forViewId(ResourceIds.gridList);
		createBinding(new BannerCloseBinder()).forViewClass(CardTitleView.class);
		createBinding(new PopupCloseBinder()).forViewClass(ListDialogView.class);
		addAll2(ContactDialogView.getDataBindingModule());
		addAll2(BottomSheetView.getDataBindingModule());
		addAll2(OrderDetailSheetView.getDataBindingModule());
		addAll2(ProductHeaderView.getDataBindingModule());
		addAll2(ListDialogView.getDataBindingModule());
		addAll2(OverlayListView.getDataBindingModule());
		addAll2(OrderSummaryView.getDataBindingModule());
		addAll2(ConfirmDialogView.getDataBindingModule());
		addAll2(DontShowAgainOverlayView.getDataBindingModule());
		addAll2(SignInPromptView.getDataBindingModule());
		addAll2(LegendView.getDataBindingModule());
		addAll2(CreateItemView.getDataBindingModule());
		addAll2(AddressFormView.getDataBindingModule());
		addAll2(ProductPiecesView.getDataBindingModule());
		addAll2(ManageDetailView.getDataBindingModule());
		addAll2(PayNowListView.getDataBindingModule());
		addAll2(FlipListView.getDataBindingModule());
		createBinding(new SirenLinearConfig(false, true)).forViewId(ResourceIds.linearList);
	}

}
