/*
 * Binds the tool strip of a shopping-list item. After the base binding, the label and three action
 * images are each bound to a named child of the entity, or hidden when that child is absent.
 * bindValue and bindSirenObject both lead to bindTools, which needs the value to be an
 * ISirenEntity and the target an ItemToolsContainer.
 */
package app.ui.bind;

import android.view.View;
import android.widget.TextView;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.ui.widget.shoppingList.ItemToolsContainer;

import java.util.Map;

public class ItemToolsBinding extends SirenViewBinder
{

    /**
     * A missing child sets the view to GONE, and a present one is bound with value as parent. A
     * BindingException is printed and swallowed so the other tools still bind.
     */
    private void bindToolChild(BindingContext bindingHandler, View target, ItemToolsContainer container, ISirenEntity value,
			String fieldName) {
		ISirenEntity fieldValue =  (ISirenEntity) value.getChildByName(fieldName);
		if (fieldValue != null) {
			
			try {
				
				bindingHandler.bindPair(target, container, fieldValue, value);
			} catch (BindingException e) {
				e.printStackTrace();
			}
			
		} else {
			// hide
			target.setVisibility(View.GONE);
		}
	}
    
	public void bindTools(BindingContext bindingHandler, ItemToolsContainer target, View view, ISirenObject value,
			Map<String, Object> params) throws BindingException {
		
		super.bindSirenObject(bindingHandler, target, view, value, params);

		// Children map as follows: infoLabel to the label, and copyButton, shareButton and
		// deleteButton to action images 1 to 3.
		TextView label = target.getLabel();
		bindToolChild(bindingHandler, label, target, (ISirenEntity) value, "infoLabel");
		bindToolChild(bindingHandler, target.getAction1Img(), target, (ISirenEntity) value, "copyButton");
		bindToolChild(bindingHandler,target.getAction2Img(), target, (ISirenEntity) value, "shareButton");
		bindToolChild(bindingHandler,target.getAction3Img(), target, (ISirenEntity) value, "deleteButton");


	}

	
	@Override
	public void bindValue(BindingContext handler, Object object2bind, View dataSource, Object value,
			Map<String, Object> params) throws BindingException {
		
		this.bindTools(handler, (ItemToolsContainer) object2bind, dataSource, (ISirenObject) value, params);
	}

	
	
	@Override
	public void bindSirenObject(BindingContext bindingHandler, View target, View view, ISirenObject value,
			Map<String, Object> params) throws BindingException {
		bindTools(bindingHandler, (ItemToolsContainer) target, view, value, params);
	}



}
