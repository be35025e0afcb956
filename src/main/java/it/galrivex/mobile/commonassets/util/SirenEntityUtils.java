package it.galrivex.mobile.commonassets.util;

import android.os.Handler;

import app.contract.NavigableEntityView;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utilities for navigable entities
 *
 **/
public abstract class SirenEntityUtils
{

	/**
	 * Deliver the loaded entity to the view after a delay of 100 ms
	 */
	public static void postDelayedUpdate(NavigableEntityView pNavigableEntityView, INavigableEntity pNavigable, ISirenEntity pSirenEntity)
	{
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one. The view and entity stay referenced until the callback runs.
		new Handler().postDelayed(() ->
		{
			pNavigableEntityView.onEntityLoaded(pNavigable, pSirenEntity);
		}, 100);
	}

	/**
	 * Get a list of properties observed for changes. Empty if not values are specified. Values are retrieved from siren attribute <code>observe</code>
	 *
	 * @return a list of properties observed for changes
	 */
	public static List getObservedProperties(ISirenEntity siren)
	{
		String chunks = siren.getPropertiesAsMap().get("observe");
		if (chunks != null)
		{
			// Pieces are not trimmed: "a, b" gives "a" and " b". The returned list has a fixed
			// size.
			return Arrays.asList(chunks.split(","));
		}
		return Collections.emptyList();
	}

	/**
	 * Check if the server wants to show loading indicator
	 *
	 * @return flag to show loading indicator
	 */
	public static boolean shouldShowLoading(ISirenObject object)
	{
		// Only the concrete SirenEntity is checked. A missing value gives false, and only "true"
		// in any case gives true.
		if (object instanceof SirenEntity)
		{
			String s = ((SirenEntity) object).getPropertiesAsMap().get("showLoading");
			return Boolean.parseBoolean(s);
		}
		return false;
	}

	/**
	 * Get the attribute <code>path</code>
	 *
	 * @return value of attribute <code>path</code>
	 */
	public static String getPath(ISirenObject object)
	{
		if (object instanceof ISirenEntity)
		{
			return ((ISirenEntity) object).getPropertiesAsMap().get("path");
		}
		// null for objects that are not entities and for a missing path.
		return null;
	}

	/**
	 * Time interval read from the attribute <code>timeIntervalInMillis</code>, zero by default.
	 *
	 * @return interval in millis
	 */
	public static long getTimeIntervalInMillis(ISirenEntity siren)
	{
		String value = siren.getPropertiesAsMap().get("timeIntervalInMillis");
		return ParseUtils.parseLong(value, 0);
	}

	/**
	 * Find an update link: the first link, or one built from the attribute <code>liveUrl</code>
	 *
	 * @return update link
	 */
	public static ISirenLink getUpdateLink(ISirenEntity siren)
	{
		final ISirenLink link = CollectionUtils.getFirstOrNull(siren.getLinks());
		// liveUrl is used only when the entity has no links. The fallback link is rebuilt on every
		// call.
		if (link == null && !StringUtils.isNullOrEmpty(siren.getPropertiesAsMap().get("liveUrl")))
		{
			return ISirenLink.Builder
					.builder()
					.href(siren.getPropertiesAsMap().get("liveUrl"))
					.addRel("update")
					.addClassType("default")
					.build();
		}
		return link;
	}

	/**
	 * Retrieve the child entity named "updateConfiguration".
	 *
	 * @return unresolved update configuration
	 */
	public static ISirenEntity getUpdateConfiguration(ISirenObject object)
	{
		return object.getChildrenByName("updateConfiguration", ISirenEntity.class);
	}

	/**
	 * Get the <code>catchAll</code> property.
	 * Default value is true. Values are retrieved from siren attribute <code>catchAll</code>.
	 *
	 * @return get property catchAll
	 */
	public static boolean isCatchAll(ISirenObject object)
	{
		if (object instanceof ISirenEntity)
		{
			String value = ((ISirenEntity) object).getPropertiesAsMap().get("catchAll");
			return ParseUtils.parseBoolean(value, true);
		}
		// Objects that are not entities count as catch-all.
		return true;
	}

	public static boolean hasUpdateConfiguration(ISirenObject siren)
	{
		return getUpdateConfiguration(siren) != null;
	}

}
