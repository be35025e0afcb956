/*
 * Binds a NoteView for delivery notes. bindItem runs the base binding and binds the view's
 * elements. When a parent context exists, it shows a trash control only if the parent holds
 * non-empty "deliveryNotes", and wires that control to apply the model's cancelButton.trash
 * properties to the parent, rebind and clear the label. Finally, for models with a property map,
 * it sets the note label from the context value of the first usable property key, falling back to
 * the model's noteLabel entity. bindValue and bindSirenObject both cast to NoteView and delegate
 * to bindItem.
 */
package app.siren.binding2;

import app.action.ParameterizedAction;
import app.databinding2.BindingContext;
import app.elements.ViewElementsSource;
import app.siren.binding3.BindingException;
import app.ui.card.NoteView;

import android.view.View;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.SirenFieldUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DeliveryNotesBinder extends ParameterizedAction {

	/**
	 * Instantiates a new delivery notes binder.
	 */
	public DeliveryNotesBinder() {
		// Delegates with an empty parameter map.
		this(Collections.<String, String> emptyMap());
	}

	/**
	   * Instantiates a new delivery notes binder.
	   * 
	   * @param params the params
	   */
	  public DeliveryNotesBinder(Map<String, String> params) {
	    super(params);
	  }

	/**
	 * Only null and "" count as empty; a string of spaces counts as not empty.
	 */
	private boolean isNotEmpty(String s) {

		return s != null && !s.equals("");
	}

	/**
	 * Fallback label source; leaves the label unchanged when either the noteLabel entity or its
	 * text property is missing.
	 */
	private void bindNoteLabel(NoteView noteView, ISirenObject model) {
	    ISirenEntity noteLabel = model.getChildrenByName("noteLabel", ISirenEntity.class);
        if (null != noteLabel) {
          ISirenProperty text = noteLabel.getChildrenByName("text", ISirenProperty.class);
          if(text!= null) {
            noteView.setNoteLabel(text.getValue());
          }
        }
       
	}
	  
	@Override
	public void bindValue(BindingContext context, Object view, View viewTree, Object model, Map<String, Object> params)
			throws BindingException {

		bindItem(context, (NoteView) view, viewTree, (ISirenObject) model, params);
	}

	protected void bindViewElements(BindingContext bindingContext, ViewElementsSource viewElementsSource, View viewTree, ISirenObject model) {
		bindingContext.bindCollection(viewElementsSource.getViewElements().getElements(), viewTree, model);
	}

	/**
	 * Bind.
	 * 
	 * @param context the context
	 * @param noteView the note view
	 * @param viewTree the view tree
	 * @param model the model
	 * @param params the params
	 * @throws BindingException the binding exception
	 */
	public void bindItem(BindingContext context, final NoteView noteView, View viewTree, final ISirenObject model,
			Map params) throws BindingException {

		// Calls the superclass method directly, since this class's bindSirenObject override routes
		// back into bindItem.
		super.bindSirenObject(context, noteView, viewTree, model, params);

		bindViewElements(context, noteView, viewTree, model);
		
		final BindingContext parent = context.getParent();
		
		if (parent != null) {
			String deliveryNotes = parent.formatText("deliveryNotes", false);

			// The trash control is hidden when the parent's deliveryNotes value is null or "".
			noteView.setTrashVisibility(isNotEmpty(deliveryNotes));
	
			noteView.setTrashClick(view -> {
				// Hidden before any check, so it stays hidden even when the cancelButton or trash
				// entity is missing and the handler returns early.
				noteView.setTrashVisibility(false);
				try {
					ISirenEntity cancelButton = model.getChildrenByName("cancelButton", ISirenEntity.class);
					if (cancelButton == null)
						return;
					ISirenEntity trash = cancelButton.getChildrenByName("trash", ISirenEntity.class);
					if (trash == null)
						return;
					// Read from the raw params map at click time; it is null if the key was absent
					// and is passed to bindPair as is.
					ISirenObject parentObject = (ISirenObject) params.get("parentObject");
					// Copies the trash entity's properties into the parent context before
					// rebinding, so the rebind sees those values.
					SirenFieldUtils.putAllProperties(trash.getPropertiesAsMap(), parent);
	
					context.bindPair(noteView, null, model, parentObject);
	
					TextView noteLabel = noteView.getNoteLabel();
					noteLabel.setText("");
				} catch (BindingException e) {
					// Binding failures are only logged; the trash control stays hidden.
					Logger.error(e.getMessage());
				}
			});
		}
			
		// Models without a property map keep whatever label the earlier binding set.
		if (!(model instanceof AbstractSirenObjectWithProperties))
		    return;
		      
		  final AbstractSirenObjectWithProperties propertiesModel = (AbstractSirenObjectWithProperties) model;
		  List<String> keysList = new ArrayList<String>();
		    
		    // Keys have their text-id prefix stripped, and keys that become empty are dropped; the
		    // key order follows the property map's iteration order.
		    for (Map.Entry<String, String> entry: propertiesModel.getPropertiesAsMap().entrySet()) {
		    	String entryKey = SirenFieldUtils.stripTextIdPrefix(entry.getKey());
		      if(!StringUtils.isNullOrEmpty(entryKey)) {
		        keysList.add(entryKey);
		      }
		    }
		        
		    // Only the first collected key is used to look up the label.
		    String firstKey = CollectionUtils.getFirstOrNull(keysList);
		    if(!StringUtils.isNullOrEmpty(firstKey)) {
		      // A null or empty formatted value sends the label to the noteLabel entity fallback
		      // instead.
		      String noteLabelStore = context.formatText(firstKey, true);
		      if(!StringUtils.isNullOrEmpty(noteLabelStore)) {
		    	  noteView.setNoteLabel(noteLabelStore);
		      }
		      else {
		    	  bindNoteLabel(noteView, model);
		      }
		    }
		    
	}

	@Override
	public void bindSirenObject(BindingContext context, View view, View viewTree, ISirenObject model, Map<String, Object> params)
      throws BindingException {
		bindItem(context, (NoteView) view, viewTree, model, params);
	}
}
