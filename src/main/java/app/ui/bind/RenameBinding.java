/*
 * Binds a renameable view. After the base binding, it links text changes to the first action of
 * the renameButton child, then binds the view's element collection. Every change writes the new
 * text into the action's newName field and navigates at once, with no delay. The target must
 * implement both TextChangeTarget and ViewElementsSource.
 */
package app.ui.bind;

import android.view.View;

import app.databinding2.BindingContext;
import app.ecommerce.view.TextChangeTarget;
import app.elements.ViewElementsSource;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.Map;

public class RenameBinding extends SirenViewBinder
{
	public RenameBinding() {
		super();
	}

	/**
	 * Uses the context's parameters for the action, no navigation strategy, and the activity's
	 * foreground tag as kind.
	 */
	private void navigateToAction(BindingContext context,
			ISirenAction action) {
		Map<String, Object> params = context.getParams(action);
		SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().navigableComponent(action)
				.strategy(INavigableEntity.Strategy.NONE).kind(context.getContext().getForegroundTag()).parameters(params).build();
		context.getContext().getSirenNavigator().navigate(request);

	}



	/**
	 * Delegates to bindSirenObject, so both entry points bind the same way.
	 */
	@Override public void bindValue(BindingContext bindingHandler, Object target, View view, Object value,
			Map<String, Object> params) throws BindingException
	{
		this.bindSirenObject(bindingHandler, (View) target, view, (ISirenObject) value, params);

	}

	/**
	 * Nothing changes unless renameButton exists, has an action, and that action has a newName
	 * field; otherwise any earlier listener stays in place.
	 */
	protected void bindRenameButton(final BindingContext bindingHandler, TextChangeTarget target, ISirenObject value) {

		ISirenEntity renameButton = value.getChildrenByName("renameButton", ISirenEntity.class);

		if (renameButton != null) {
			final ISirenAction action =  CollectionUtils.getFirstOrNull(renameButton.getActions());
			if (action != null) {

				final ISirenActionField newNameField = action.getChildrenByName("newName", ISirenActionField.class);

				if (newNameField != null) {
					target.setOnTextChangeListener(null);
					target.setOnTextChangeListener(newValue -> {
						// The field is written before navigateToAction reads the action's
						// parameters.
						bindingHandler.setFieldValue(newNameField, newValue);
						navigateToAction(bindingHandler, action);
					});
				}
			}
		}
	}


	@Override public void bindSirenObject(BindingContext bindingHandler, View target, View view, ISirenObject value,
			Map<String, Object> params) throws BindingException
	{

		super.bindSirenObject(bindingHandler, target, view, value, params);
		bindRenameButton(bindingHandler,(TextChangeTarget) target, value);

		// The element views come from the target itself and are bound against the same value.
		bindingHandler.bindCollection(((ViewElementsSource) target).getViewElements().getElements(), view, value);

	}

}
