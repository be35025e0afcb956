/*
 * Map that holds its values through weak references, so a value can be garbage-collected while its
 * key is still present. Each value is wrapped in a WeakEntry that remembers its key and is
 * registered with the shared ReferenceQueue. Most operations first call expungeStaleEntries, which
 * drains that queue and drops the entries whose wrappers were cleared. entrySet and values return
 * new snapshot collections, while keySet returns the backing map's live key set.
 */
package it.galrivex.mobile.commonassets.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class WeakValueMap extends AbstractMap 
{
	private HashMap map;
	
	public WeakValueMap() 
	{
		this(1);
	}
	
	public WeakValueMap(int pCapacity) 
	{
		map = new HashMap(pCapacity);
		queue = new ReferenceQueue();
	}

    public WeakValueMap(Map<Object, Object> pMap) 
    {
        // Capacity matches the source size, and each value is wrapped through put.
        this(pMap.size());
        for(Entry<Object, Object> entry : pMap.entrySet())
        {
        	put(entry.getKey(), entry.getValue());
        }
    }
	
	private Object getReferent(WeakEntry pEntry) 
	{
		// An absent key and a collected value both yield null, so callers cannot tell the two
		// apart.
		if (pEntry == null) return null;
		return pEntry.get();
	}

	private void expungeStaleEntries() 
	{
		for (WeakEntry entry; (entry = (WeakEntry) queue.poll()) != null;)
			if (map.get(entry.getKey()) == entry) map.remove(entry.getKey());
	}

	public void clear() 
	{
		map.clear();
	}

	public boolean containsKey(Object pKey) 
	{
		expungeStaleEntries();
		return map.containsKey(pKey);
	}

	public boolean containsValue(Object pValue) 
	{
		expungeStaleEntries();
		
		Set set = map.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) 
		{
			Entry entry = (Entry) it.next();
			// Values are compared by identity, not equals.
			if (pValue == getReferent((WeakEntry<?>) entry.getValue())) return true;
		}
		return false;
	}

	public Set entrySet() 
	{
		expungeStaleEntries();
		Set results = new LinkedHashSet();
		
		Set set = map.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) 
		{
			Entry entry = (Entry) it.next();
			// A value collected after the expunge appears in the snapshot as null.
			results.add(new SimpleEntry(entry.getKey(), getReferent((WeakEntry<?>) entry.getValue())));
		}
		return results;
	}

	public Object get(Object pKey) 
	{
		expungeStaleEntries();
		return getReferent((WeakEntry<?>) map.get(pKey));
	}

	public Set keySet() 
	{
		expungeStaleEntries();
		return map.keySet();
	}

	public Object put(Object pKey, Object pValue) 
	{
		expungeStaleEntries();
		WeakEntry<?> entry = new WeakEntry(pKey, pValue, queue);
		// Returns the previous value, or null if there was none or it was already collected.
		return getReferent((WeakEntry<?>) map.put(pKey, entry));
	}

	public Object remove(Object key) 
	{
		return getReferent((WeakEntry<?>) map.remove(key));
	}

	public int size() 
	{
		expungeStaleEntries();
		return map.size();
	}

	public Collection values() 
	{
		expungeStaleEntries();
		
		Collection results = new ArrayList();
		for (Iterator it = (map.values()).iterator(); it.hasNext();) 
		{
			WeakEntry<?> entry = (WeakEntry<?>) it.next();
			results.add(getReferent(entry));
		}
		return results;
	}

	/**
	 * Every WeakEntry registers with this queue, which is how expungeStaleEntries finds the
	 * cleared values.
	 */
	private ReferenceQueue queue;

	private final class WeakEntry<T> extends WeakReference<T>
	{
		/**
		 * The key is kept so that a cleared wrapper polled from the queue can be traced back to
		 * its map entry.
		 */
		private final Object key;

		private Object getKey() 
		{
			return key;
		}

		private WeakEntry(Object pKey, T pValue, ReferenceQueue<? super T> pQueue) 
		{
			super(pValue, pQueue);
			key = pKey;
		}
	}
}
