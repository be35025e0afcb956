/*
 * Switch binding that persists a switch's on/off state in CookieConsentRepository, keyed by the
 * entity's "keyToStore" property. When binding, a stored flag for that key overrides the entity's
 * "on" property by rebuilding the entity from a copied property map. Whenever a state is applied,
 * it is written back into the repository's cookie map as a string, and the switch's accessibility
 * text is rebuilt from the parent's title. Every binding entry point here routes to bindSwitch.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion;

import android.view.View;

import app.siren.binding3.BindingException;
import app.databinding2.BindingContext;
import resources.R;

import it.galrivex.mobile.commonassets.ServiceInjector;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SirenSwitchBinding;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

import java.util.HashMap;
import java.util.Map;

public class SirenSwitchBindingAdapter extends SirenSwitchBinding {

	@Override
	public void bindValue(BindingContext ctx, Object componentView, View expanderView, Object objectView, Map configuration) throws BindingException {
		// Both the view and the object are cast without checking.
		bindSwitch(ctx, (SirenSwitch) componentView, expanderView, (ISirenObject) objectView, configuration);
	}

	@Override
	public void bindSwitch(final BindingContext ctx, final SirenSwitch componentView, final View expanderView, final ISirenObject objectView, final Map configuration) throws BindingException {
		// The repository is looked up from the injector on every bind.
		final CookieConsentRepository cookieConsentRepository = ServiceInjector.InjectorLocator.fromContext(ctx.getContext())
				.getInstance(CookieConsentRepository.class);
		// This cast is unconditional, unlike the instanceof check in applyEntityState.
		ISirenEntity sirenObject = (ISirenEntity) objectView;
		final String key = sirenObject.getPropertiesAsMap().get("keyToStore");
		// With no key, the entity reaches the superclass unchanged.
		if (!StringUtils.isNullOrEmpty(key)) {
			final Boolean cachedValue = cookieConsentRepository.readFlag(key);
			// Null means nothing is stored for the key, so the entity's own "on" value is kept.
			if (cachedValue != null) {
				// Replace the "on" property with the stored value
				final Map<String, Object> newRawMap = new HashMap<>();
				// Keys come from the raw map, but values are copied from getPropertiesAsMap; only
				// "on" gets the cached Boolean, e.g. a stored false puts Boolean.FALSE under "on".
				for (final String property : sirenObject.getPropertiesAsRawMap().keySet()) {
					if (!"on".equals(property))
						newRawMap.put(property, sirenObject.getPropertiesAsMap().get(property));
					else
						newRawMap.put(property, cachedValue);
				}
				// A new entity is built from the original with the copied map put over it, and is
				// then passed to the superclass in place of the original.
				sirenObject = ISirenEntity.Builder.builder().from(sirenObject).putAllPropertiesAsRawMap(newRawMap).build();
			}
		}
		super.bindSwitch(ctx, componentView, expanderView, sirenObject, configuration);
	}

	@Override
	protected void applyEntityState(BindingContext ctx, SirenSwitch componentView, ISirenObject objectView, boolean state, Map config) {
		super.applyEntityState(ctx, componentView, objectView, state, config);
		// The parent entity comes from the config map and may be null, which leaves the
		// description without a title.
		final ISirenEntity parentObject = (ISirenEntity) config.get("parentObject");
		updateContentDescription(componentView, objectView, state, parentObject);
		if (objectView instanceof ISirenEntity) {
			final String key = ((ISirenEntity) objectView).getPropertiesAsMap().get("keyToStore");
			if (!StringUtils.isNullOrEmpty(key)) {
				final CookieConsentRepository cookieConsentRepository = ServiceInjector.InjectorLocator.fromContext(ctx.getContext())
						.getInstance(CookieConsentRepository.class);
				// The state is stored as "true" or "false" via String.valueOf, and only when the
				// key is non-empty.
				cookieConsentRepository.getCookieMap().put(key, String.valueOf(state));
			}
		}
	}

	public void updateContentDescription(SirenSwitch componentView, ISirenObject objectView, boolean state, ISirenEntity parentObject) {
		String contentDescription = "";
		// The title text is read from the parent's "title" child; a missing parent or title leaves
		// an empty suffix.
		if (parentObject != null && parentObject.getChildByName("title") != null) {
			contentDescription = ((AbstractSirenObjectWithProperties) parentObject.getChildByName("title")).getPropertiesAsMap().get("text");
		}

		// E.g. state true with title "Analytics" gives the "active" resource string directly
		// followed by "Analytics".
		if (state) {
			componentView.setContentDescription(componentView.getContext().getString(R.string.a11y_cookie_active) + contentDescription);
		} else {
			componentView.setContentDescription(componentView.getContext().getString(R.string.a11y_cookie_not_active) + contentDescription);
		}
	}

	@Override
	public void bindSirenObject(BindingContext ctx, View componentView, View expanderView, ISirenObject objectView, Map configuration) throws BindingException {
		// A View-typed entry point; the cast to SirenSwitch fails for any other view.
		bindSwitch(ctx, (SirenSwitch) componentView, expanderView, objectView, configuration);
	}
}
