package it.galrivex.mobile.commonassets.util;

import logging.Logger;

import app.databinding2.BindingContext;
import app.siren.binding3.ActionRequests;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Utilities to work with fields
 *
 **/
public class SirenFieldUtils
{

	/**
	 * Keys and values must be Strings, otherwise the cast throws ClassCastException. Every entry
	 * overwrites its label.
	 */
	public static void putAllProperties(Map pArgs, BindingContext pBindingContext)
	{
		if (pArgs == null || pBindingContext == null)
		{
			return;
		}
		Set<Entry> set = pArgs.entrySet();
		for (Entry entry : set)
		{
			pBindingContext.setLabel((String) entry.getKey(), (String) entry.getValue());
		}
	}

	/**
	 * Add the fields of the action to the binding context with an empty value
	 *
	 * @param action           where to find fields
	 */
	public static void addActionFields(BindingContext bindingContext, ISirenAction action)
	{
		{
			if (action != null)
			{
				List<ISirenActionField> fields = action.getFields();
				if (fields != null)
				{
					for (ISirenActionField iSirenActionField : fields)
					{
						// Every field is reset to "", which overwrites any existing value.
						bindingContext.setProperty(iSirenActionField.getName(), "", false);
					}
				}
			}
		}
	}


	/**
	 * Strip field ID prefix (<code>id_</code>) from the given attribute name
	 *
	 * @param fullAttributeName prefixed field id
	 * @return the name without the prefix, or an empty string if it does not have the prefix
	 */
	public static String stripIdPrefix(String fullAttributeName)
	{
		return stripPrefix("id_", fullAttributeName);
	}

	private static String stripPrefix(String prefix, String fullAttributeName)
	{
		int prefixLen = prefix.length();
		// The name must be strictly longer than the prefix. For example "id_qty" gives "qty",
		// while "id_" or "qty" gives "".
		if (fullAttributeName.length() > prefix.length() && fullAttributeName.startsWith(prefix))
		{
			return fullAttributeName.substring(prefixLen);
		}
		return "";
	}


	public static String stripTextIdPrefix(String fullAttributeName)
	{
		return stripPrefix("text_id_", fullAttributeName);
	}

	/**
	 * Get the field IDs of this ISiren along with the default value
	 *
	 * @return list of fields with the id inside <code>text_id_</code>
	 */
	public static List getTextFields(AbstractSirenObjectWithProperties actionTemplate)
	{
		// Only "text_id_" keys are kept. For example "text_id_qty" = "2" becomes NameValuePair("qty",
		// "2"). The order follows the map's iteration order.
		Map map = actionTemplate.getPropertiesAsMap();
		if ( !map.isEmpty())
		{
			List fields = new ArrayList();
			Set<Entry> set = (Set<Entry>) map.entrySet();
			for (Entry entry : set)
			{
				String fieldName = stripTextIdPrefix((String) entry.getKey());
				if ( !StringUtils.isNullOrEmpty(fieldName))
				{
					fields.add(new NameValuePair(fieldName, (String) entry.getValue()));
				}
			}
			return fields;
		}
		return Collections.emptyList();
	}


	/**
	 * Get the field IDs of this ISiren
	 *
	 * @return list of fields with the id inside <code>text_id_</code>
	 */
	public static List getTextIdKeys(AbstractSirenObjectWithProperties actionTemplate)
	{
		Map map = actionTemplate.getPropertiesAsMap();
		if ( !map.isEmpty())
		{
			List fields = new ArrayList();
			Set<Entry> set = (Set<Entry>) map.entrySet();
			for (Entry entry : set)
			{
				String fieldName = stripTextIdPrefix((String) entry.getKey());
				if ( !StringUtils.isNullOrEmpty(fieldName))
				{
					fields.add(fieldName);
				}
			}
			return fields;
		}
		return Collections.emptyList();
	}

	public static void addEntityProperties(BindingContext bindingContext, ISirenEntity entity)
	{
		// Only "id_" properties survive stripIdPrefix. Each one is set to "" and the property
		// values are ignored.
		Set<Entry<String, String>> entrySet = entity.getPropertiesAsMap().entrySet();
		for (Entry<String, String> fl : entrySet)
		{
			String name = fl.getKey();
			addIdField(name, "", bindingContext, false);
		}
	}

	/**
	 * Add fields from a siren object, only those not yet having a value in the binding context
	 *
	 * @param action           where to find fields
	 */
	public static void addActionFieldsIfAbsent(BindingContext bindingContext, ISirenAction action)
	{
		{
			if (action != null)
			{
				List<ISirenActionField> fields = action.getFields();
				if (fields != null)
				{
					for (ISirenActionField iSirenActionField : fields)
					{
						String fieldName = iSirenActionField.getName();
						String v = bindingContext.formatText(fieldName, true);
						// A field counts as absent only when formatText returns null. An empty
						// string already counts as a value and is kept.
						if (v == null)
						{
							bindingContext.setProperty(fieldName, iSirenActionField.getValue(), false);
						}
					}
				}
			}
		}
	}


	/**
	 * Add all properties that are field ids (matching <code>id_*</code> prefix) to this binding context
	 */
	public static void addIdProperties(BindingContext bindingContext, ISirenEntity siren)
	{
		Set<Entry<String, String>> entrySet = siren.getPropertiesAsMap().entrySet();
		for (Entry<String, String> fl : entrySet)
		{
			String name = fl.getKey();
			String v = fl.getValue();
			if (name.startsWith("id_"))
			{
				addIdField(name, v, bindingContext, false);
			}
		}
	}

	/**
	 * Add all properties that match any siren field prefix to this binding context
	 */
	public static void addAllFields(BindingContext bindingContext, ISirenEntity siren, boolean overrideExistent)
	{
		Set<Entry<String, String>> entrySet = siren.getPropertiesAsMap().entrySet();
		for (Entry<String, String> fl : entrySet)
		{
			String name = fl.getKey();
			String v = fl.getValue();
			Logger.log("XFILELDS: name: %s - value: %s", name, v);
			// The checks run in order, and "text_id_x" matches none of them, so it is skipped.
			// "selected_id_x" reaches addSelectedField with the field id "id_x".
			if (name.startsWith("id_"))
			{
				addIdField(name, v, bindingContext, false);
			} else if (name.startsWith("selected_"))
			{
				addSelectedField(name, v, bindingContext, overrideExistent);
			} else if (name.startsWith("single_selection_"))
			{
				addSingleSelectionField(name, v, bindingContext, overrideExistent);
			}
		}
	}

	public static void addAllFieldsUnselected(BindingContext bindingContext, ISirenEntity siren)
	{
		addAllFields(bindingContext, siren, false);
	}

	/**
	 * Add the properties prefixed by <code>selected_id_</code> (or <code>unselected_id_</code> when pSelected is false)
	 * without their prefix, then the <code>id_</code> properties
	 */
	public static void addSelectedIds(BindingContext pBindingContext, ISirenEntity pEntity, boolean pSelected)
	{
		Set<Entry<String, String>> entrySet = pEntity.getPropertiesAsMap().entrySet();
		for (Entry<String, String> fl : entrySet)
		{
			String name = fl.getKey();
			// For example, with pSelected true, "selected_id_qty" = "3" sets the label "qty" to
			// "3".
			String prefix = pSelected ? "selected_id_" : "unselected_id_";
			if (name.startsWith(prefix))
			{
				String n = name.substring(prefix.length());
				String v = fl.getValue();
				pBindingContext.setLabel(n, v);
			}
		}
		// This runs afterwards and overwrites labels, so an "id_" value wins over a selected or
		// unselected value with the same name.
		addIdProperties(pBindingContext, pEntity);
	}

	/**
	 * Add id_, selected_ and single_selection_ properties; id_ values are only put if absent
	 */
	public static void addFieldsAsIds(BindingContext pBindingContext, ISirenEntity pEntity)
	{


		Set<Entry<String, String>> entrySet = pEntity.getPropertiesAsMap().entrySet();
		for (Entry<String, String> fl : entrySet)
		{
			String name = fl.getKey();
			String v = fl.getValue();
			if (name.startsWith("id_"))
			{
				// "id_" values are only put if absent, while selected and single selection values
				// are saved through the store.
				addIdField(name, v, pBindingContext, true);
			} else if (name.startsWith("selected_"))
			{
				addSelectedField(name, v, pBindingContext, false);
			} else if (name.startsWith("single_selection_"))
			{
				addSingleSelectionField(name, v, pBindingContext, false);
			}
		}
	}

	private static void addIdField(String pProperty, String pValue, BindingContext pBindingContext, boolean asIfAbsent)
	{
		String id = stripIdPrefix(pProperty);
		// Null values are skipped. "#null#" is the marker for an empty value.
		if ( !StringUtils.isNullOrEmpty(id) && pValue != null)
		{
			String value = pValue.equals("#null#") ? "" : pValue;
			if (asIfAbsent)
			{
				ActionRequests.putIfAbsentParameter(pBindingContext, id, value);
			} else
			{
				pBindingContext.setLabel(id, value);
			}
		}
	}

	private static void addSelectedField(String pProperty, String pValue, BindingContext pBindingContext, boolean asIfAbsent)
	{
		String fieldId = stripPrefix("selected_", pProperty);
		if (!StringUtils.isNullOrEmpty(fieldId))
		{
			// A missing or unparsable value counts as not selected.
			boolean val = ParseUtils.parseBoolean(pValue, false);
			if (asIfAbsent)
			{
				SingleSelectionUtils.putSelected(pBindingContext, fieldId, val);
			} else
			{
				SingleSelectionUtils.saveSelected(pBindingContext, fieldId, val);
			}
		}
	}

	private static void addSingleSelectionField(String pProperty, String pValue, BindingContext pBindingContext, boolean asIfAbsent)
	{
		String fieldId = stripPrefix("single_selection_", pProperty);
		// A null value leaves the group untouched.
		if (!StringUtils.isNullOrEmpty(fieldId) && pValue != null)
		{
			if (asIfAbsent)
			{
				SingleSelectionUtils.putGroupValue(pValue, pBindingContext, fieldId);
			} else
			{
				SingleSelectionUtils.putGroupValueUsingStore(pValue, pBindingContext, fieldId);
			}
		}
	}
}
