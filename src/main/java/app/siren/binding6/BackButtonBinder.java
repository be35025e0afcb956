/*
 * Binds a button so that a click triggers the hosting activity's back press, then lets the base
 * button binding apply the model's properties. All three binding entry points cast their arguments
 * and delegate to bindWithProperties, so the back listener is set before the parent binding runs.
 */
package app.siren.binding6;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.ButtonBinding;

import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.Map;

public class BackButtonBinder extends ButtonBinding {

    /**
     * Keeps the activity it was built with and forwards each click to that activity's back
     * handling.
     */
    public static class BackClickListener implements View.OnClickListener {

        private Activity activity;

        public BackClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /**
     * The view must be a Button and the model an ISirenObject, or the casts throw
     * ClassCastException before anything is bound.
     */
    @Override
    public void bindValue(BindingContext host, Object view, View _view, Object modelObject, Map _binding) throws BindingException {
        bindWithProperties(host, (Button)view, _view, (ISirenObject)modelObject, _binding);
    }

    /**
     * The TextView is cast to Button, so this path only works when the text view really is a
     * Button.
     */
    @Override
    public void bindTextView(BindingContext host, TextView text, View _view, ISirenObject modelObject, Map _binding) throws BindingException {
        bindWithProperties(host, (Button)text, _view, modelObject, _binding);;
    }

    @Override
    public void bindSirenObject(BindingContext host, View view, View _view, ISirenObject obj,Map map) throws BindingException {
        bindWithProperties(host, (Button)view, _view, obj, map);
    }

    /**
     * A new listener is built for each bind from the host context and set before delegating to the
     * parent binding.
     */
    @Override
    public void bindWithProperties(BindingContext host, Button view, View _view, ISirenObject model, Map properties) throws BindingException {
        final BackClickListener l = new BackClickListener(host.getContext());
        setClickListener(view,l);
        super.bindWithProperties(host, view, _view, model, properties);
    }
}
