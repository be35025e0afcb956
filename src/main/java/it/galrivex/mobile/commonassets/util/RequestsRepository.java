/*
 * Keeps navigation requests grouped under string keys in a map of lists, and can flatten them into
 * a Bundle and rebuild them from it. navigate appends a request to its key's list after removing
 * the first earlier request with the same href (case-insensitive). Lists built only through
 * navigate therefore hold one request per href. saveState writes one LinkBean per saved request
 * under a single bundle key. restoreState reads that list back and replays each entry through
 * navigate.
 */
package it.galrivex.mobile.commonassets.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.INavigableEntity.Strategy;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor;
import it.galrivex.mobile.commonassets.net.business.ISirenUseCasesExecutor.INavigationRequest;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;

public class RequestsRepository implements NavigationState
{
	/**
	 * Raw map from key to a List of INavigationRequest. getParams hands out this same instance, so
	 * callers see and can change it.
	 */
	private Map requests = new HashMap();

	@Inject
	public RequestsRepository()
	{
	}

	@Override
	public void navigate(INavigationRequest pRequest, String key)
	{
		List params = (List) requests.get(key);
		if (params == null)
		{
			params = new ArrayList(2);
			requests.put(key, params);
		}

		for (Iterator it = params.iterator(); it.hasNext(); )
		{
			INavigationRequest nav = (INavigationRequest) it.next();
			String sourceHref = pRequest.getNavigableComponent().getHref();
			String destinationHref = nav.getNavigableComponent().getHref();
			// Example: the list holds "/Orders" and the new href is "/orders"; the old request is
			// removed and the new one appended, so that href moves to the end.
			if (sourceHref.equalsIgnoreCase(destinationHref))
			{
				//se uguale, allora lo rimuovo
				it.remove();
				// Stops after the first match, so at most one earlier request is removed per call.
				break;
			}
		}
		params.add(pRequest);
	}

	@Override
	public void restoreState(Bundle pOutState)
	{
		List<LinkBean> results = pOutState.getParcelableArrayList("REQUEST_REPO_SERIALIZATION");
		for (LinkBean linkBean : results)
		{
			String key = linkBean.key;
			ISirenLink link = linkBean.link;
			String kind = linkBean.kind;
			// Enum.valueOf throws for a null name or an unknown one, and both are caught, so the
			// strategy stays CONDITIONAL_UPDATE_CACHE.
			Strategy strategy = Strategy.CONDITIONAL_UPDATE_CACHE;
			try
			{
				strategy = Enum.valueOf(Strategy.class, (linkBean.strategy));
			} catch (Exception ex)
			{
				//strategy already CONDITIONAL_UPDATE_CACHE
			}
			INavigationRequest navigationRequest = SimpleNavigationRequest.Builder.create().navigableComponent(link).strategy(strategy).kind(kind).build();
			// Replaying through navigate rebuilds each key's list in saved order and collapses any
			// entries that share an href.
			this.navigate(navigationRequest, key);
		}
	}

	@Override
	public void saveState(Bundle pOutState)
	{
		ArrayList<LinkBean> results = new ArrayList<LinkBean>();
		Set<Entry> entries = requests.entrySet();
		// The loop variable named requests shadows the field inside this loop.
		for (Entry<String, List<ISirenUseCasesExecutor.INavigationRequest>> entry : entries)
		{
			String key = entry.getKey();
			List<ISirenUseCasesExecutor.INavigationRequest> requests = entry.getValue();
			for (ISirenUseCasesExecutor.INavigationRequest request : requests)
			{
				INavigableEntity navigableObject = request.getNavigableComponent();
				//facciamo la serializzazione solo dei ISirenLink
				if ( !(navigableObject instanceof ISirenLink))
				{
					continue;
				}
				ISirenLink link = (ISirenLink) navigableObject;
				String kind = request.getKind();
				Strategy strategy = request.getStrategy();
				// NONE is saved as UPDATE_CACHE, so a restored request never carries NONE.
				if (strategy == Strategy.NONE)
				{
					strategy = Strategy.UPDATE_CACHE;
				}
				LinkBean linkBean = new LinkBean(key, link, strategy.name(), kind);
				results.add(linkBean);
			}

		}
		pOutState.putParcelableArrayList("REQUEST_REPO_SERIALIZATION", results);


	}

	@Override
	public void clear()
	{
		requests.clear();
	}

	@Override
	public Map getParams()
	{
		return this.requests;
	}

	/**
	 * Flat Parcelable record of one saved request: its map key, link, strategy name and kind.
	 */
	private static class LinkBean implements Parcelable
	{
		final  String key;
		final ISirenLink link;
		final String strategy;
		final  String kind;

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel pDest, int pFlags)
		{
			pDest.writeString(key);
			// Fields are written in the order key, link, strategy, kind. The Parcel constructor
			// must read them back in that same order.
			pDest.writeValue(link);
			pDest.writeString(strategy);
			pDest.writeString(kind);
		}

		private LinkBean(String pKey, ISirenLink pLink, String pStrategy, String pKind)
		{
			key = pKey;
			link = pLink;
			strategy = pStrategy;
			kind = pKind;
		}

		protected LinkBean(Parcel pIn)
		{
			key = pIn.readString();
			link = (ISirenLink) pIn.readValue(ISirenLink.class.getClassLoader());
			strategy = pIn.readString();
			kind = pIn.readString();
		}

		/**
		 * The Parcelable contract requires this static CREATOR so the framework can rebuild
		 * LinkBean objects and arrays from a Parcel.
		 */
		public static final Creator<LinkBean> CREATOR = new Creator<LinkBean>()
		{
			@Override
			public LinkBean createFromParcel(Parcel pIn)
			{
				return new LinkBean(pIn);
			}

			@Override
			public LinkBean[] newArray(int pSize)
			{
				return new LinkBean[pSize];
			}
		};
	}
}
