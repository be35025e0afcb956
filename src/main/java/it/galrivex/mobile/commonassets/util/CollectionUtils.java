package it.galrivex.mobile.commonassets.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class CollectionUtils
{
	/**
	 * add an object to the list stored under the key if it weren't present, then return <code>true</code> in this case
	 * @param pMap map of lists
	 * @param pKey key of the list
	 * @param pValue object to add
	 */
	public static boolean addToMultiMap(Map pMap, Object pKey, Object pValue)
	{
		List params = (List) pMap.get(pKey);
		if (params == null)
		{
			params = new ArrayList(2);
			pMap.put(pKey, params);
		}
		// Duplicates are detected with equals. The list is created even when nothing is added.
		boolean contains = params.contains(pValue);
		boolean ret = !contains;
		if (!contains)
		{
			params.add(pValue);
		}
		return ret;
	}

	public static <T> T getFirstOrNull(Collection<T> pCollection)
	{
		if (pCollection == null || pCollection.isEmpty())
		{
			return null;
		}
		// "First" follows the collection's iteration order.
		return pCollection.iterator().next();
	}
}
