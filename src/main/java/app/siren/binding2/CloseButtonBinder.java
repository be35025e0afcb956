/*
 * Binds a LegendView whose close button dismisses a dialog through DialogDismissingClickListener.
 * After that the base Siren binding runs, the legend's own view elements are bound against the
 * same model, and the close icon gets a localized content description. bindValue and
 * bindSirenObject both cast the view to LegendView and delegate to bindCloseButton.
 */
package app.siren.binding2;

import app.databinding2.BindingContext;
import app.dialogs.DialogBindingModule;
import app.resources.StringIds;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import app.ui.view.LegendView;

import android.view.View;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class CloseButtonBinder extends SirenViewBinder {

	
	@Override
	public void bindValue(BindingContext context, Object view, View viewTree, Object model,
	      Map<String, Object> params) throws BindingException {
	  bindCloseButton(context, (LegendView) view,  viewTree, (ISirenObject) model, params);
		
	}
	
	public void bindCloseButton(BindingContext context, LegendView legendView, View viewTree, ISirenObject model, Map<String, Object> params) throws BindingException{
	    
		final LegendView legendViewFinal = legendView;
		legendViewFinal.setCloseButtonClickListener(new DialogBindingModule.DialogDismissingClickListener(null));
		

		// Calls the superclass method directly, because this class's bindSirenObject override
		// delegates back into bindCloseButton and would recurse.
		super.bindSirenObject(context, legendView, viewTree, model, params);

		context.bindCollection(legendView.getViewElements().getElements(), viewTree, model);
		
		View closeIcon = legendView.getCloseIcon();
		// The description is read by accessibility services for the icon.
		closeIcon.setContentDescription(context.getContext().getString(StringIds.closeIconDescription));
		
	
  }

	@Override
	public void bindSirenObject(BindingContext context, View view, View viewTree, ISirenObject model,
	      Map<String, Object> params) throws BindingException {
		bindCloseButton(context, (LegendView) view, viewTree, model, params);
		
		
	}
}
