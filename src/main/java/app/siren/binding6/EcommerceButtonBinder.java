/*
 * Binds a button so that a click pops the top entry of the ecommerce activity's support fragment
 * back stack, then applies the base button binding. Every entry point casts its arguments and
 * delegates to bindWithProperties. The click listener is attached only when the host context is an
 * EcommerceActivity; under any other activity the button is bound without it.
 */
package app.siren.binding6;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.activity.EcommerceActivity;

import java.util.Map;

public class EcommerceButtonBinder extends ButtonBinding {
	
	/**
	 * Keeps the activity and pops its fragment back stack on click; popBackStack is asynchronous
	 * and has no effect when the back stack is empty.
	 */
	public static class EcommerceClickListener implements View.OnClickListener {

	    private EcommerceActivity activity;
	    
		public EcommerceClickListener(EcommerceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * The view must be a Button and the model an ISirenObject, or the casts throw
	 * ClassCastException.
	 */
	@Override
	public void bindValue(BindingContext host, Object view, View _view, Object modelObject, Map _binding) throws BindingException {
		bindWithProperties(host, (Button)view, _view, (ISirenObject)modelObject, _binding);
	}

	@Override
	public void bindTextView(BindingContext host, TextView text, View _view, ISirenObject modelObject, Map _binding) throws BindingException {
		bindWithProperties(host, (Button)text, _view, modelObject, _binding);;
	}

	@Override
	public void bindSirenObject(BindingContext host, View view, View _view, ISirenObject obj,Map map) throws BindingException {
		bindWithProperties(host, (Button)view, _view, obj, map);
	}

	/**
	 * The instanceof check guards the downcast, so other activities skip the listener instead of
	 * failing; super.bindWithProperties runs in both cases.
	 */
	@Override
	public void bindWithProperties(BindingContext host, Button view, View _view, ISirenObject model, Map properties) throws BindingException {
		CommonBaseActivity cbActivity = host.getContext();
		if (cbActivity instanceof EcommerceActivity) {
			final EcommerceActivity ecActivity = (EcommerceActivity) cbActivity;
			final EcommerceClickListener l = new EcommerceClickListener(ecActivity);
			setClickListener(view, l);
		}
		super.bindWithProperties(host, view, _view, model, properties);
	}
	
}
