/*
 * Binds a PriceRangeView to the "priceFilter" child of a Siren entity. The child's properties give
 * the slider bounds, the names of two host fields that hold the chosen range, and optional
 * currency and separator text. applyPriceRange sets the bounds, reads any earlier selection from
 * the host, and installs a PriceSliderListener that applies that selection when it is constructed.
 * After that, each thumb move rewrites the label and stores both thumb values in the host fields,
 * so a later bind restores them.
 */
package app.siren.binding6;

import android.view.View;

import app.databinding2.BindingContext;
import app.filters.PriceRangeView;
import app.siren.binding4.DefaultBinding;

import io.apptik.widget.MultiSlider;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class PriceFilterBinder extends DefaultBinding{

	/**
	 * Returns the default prefix when the child is missing or its currency property is null or
	 * empty.
	 */
	private String getCurrency(ISirenObject modelObject) {
		String currency = "€ ";
		ISirenEntity priceFilter = modelObject.getChildrenByName("priceFilter", ISirenEntity.class);
		if (priceFilter != null) {
			String actCurrency = getProperty(priceFilter, "currency");
			if (!StringUtils.isNullOrEmpty(actCurrency)) {
				currency = actCurrency;
			}
		}
		return currency;
	}
	
	/**
	 * Uses the same lookup as getCurrency, for the text placed between the two formatted prices.
	 */
	private String getSeparator(ISirenObject modelObject) {
		String separator = " - ";
		ISirenEntity priceFilter = modelObject.getChildrenByName("priceFilter", ISirenEntity.class);
		if (priceFilter != null) {
			String actSeparator = getProperty(priceFilter, "separator");
			if (!StringUtils.isNullOrEmpty(actSeparator)) {
				separator = actSeparator;
			}
		}
		return separator;
	}
	
	/**
	 * Returns null when the property is absent; every caller treats null and empty alike through
	 * StringUtils.isNullOrEmpty.
	 */
	private String getProperty(ISirenEntity priceFilter, String name) {
		return priceFilter.getPropertiesAsMap().get(name);
	}

    /**
     * The view must be a PriceRangeView and the model an ISirenEntity, or the casts throw.
     */
    @Override
    protected void bindValue(BindingContext host, Object view, View _view, Object modelObject, Map binding) {
    	bindPrice(host, (PriceRangeView)view, _view, (ISirenEntity)modelObject, binding);
    }

	protected void bindPrice(BindingContext host, PriceRangeView view,
			View _view, ISirenEntity modelObject, Map binding) {
		applyPriceRange(host, view, modelObject);
	}

	protected void applyPriceRange(BindingContext host, PriceRangeView view, ISirenObject modelObject) {
		ISirenEntity priceFilter = modelObject.getChildrenByName("priceFilter", ISirenEntity.class);
		if (null != priceFilter) {

			String minPriceValueStr = getProperty(priceFilter, "min");
			String maxPriceValueStr = getProperty(priceFilter, "max");
			String minPriceNodeName = getProperty(priceFilter, "id_priceMin");
			String maxPriceNodeName = getProperty(priceFilter, "id_priceMax");

			// All four properties are required; if any is missing or empty, the view is left
			// untouched.
			if (!StringUtils.isNullOrEmpty(minPriceValueStr) &&
				!StringUtils.isNullOrEmpty(maxPriceValueStr) &&
				!StringUtils.isNullOrEmpty(minPriceNodeName) && 
				!StringUtils.isNullOrEmpty(maxPriceNodeName)
			   ) {
				
				// Integer.valueOf throws NumberFormatException for bounds that are not whole
				// numbers, such as "10.5".
				view.setMinValue(Integer.valueOf(minPriceValueStr));
				view.setMaxValue(Integer.valueOf(maxPriceValueStr));

				// The host keeps the last selection under the field names. When a field is absent,
				// the selection falls back to the full range: with min 0 and max 500, the slider
				// selects 0 to 500.
				String defaultMinPriceValueStr = host.getString(minPriceNodeName);
				String defaultMaxPriceValueStr = host.getString(maxPriceNodeName);

				if (null == defaultMinPriceValueStr) {
					defaultMinPriceValueStr = minPriceValueStr;
				}
				
				if (null == defaultMaxPriceValueStr) {
					defaultMaxPriceValueStr = maxPriceValueStr;
				}
				String currency = getCurrency(modelObject);
				String separator = getSeparator(modelObject);
				
				view.setPriceSliderSelectionClickListener(null);
				// Arguments go max before min to match the constructor's parameter order. The
				// constructor applies the selection right away, so the thumbs and label update as
				// soon as the listener is created.
				view.setPriceSliderSelectionClickListener(
					new PriceSliderListener(view,
						Integer.parseInt(defaultMaxPriceValueStr),
						Integer.parseInt(defaultMinPriceValueStr), currency, separator, host, minPriceNodeName, maxPriceNodeName)
				);
			}
		}
	}
	
	private static class PriceSliderListener implements MultiSlider.OnThumbValueChangeListener {
		
		private final PriceRangeView	priceView;
		private final String			currency, separator;
		private final String    		minField, maxField;
		private final BindingContext 	host;

		public PriceSliderListener(
			PriceRangeView priceView,
			int defaultMax, int defaultMin,
			String currency, String separator,
			BindingContext host,
			String minField, String maxField
		) {
			this.priceView = priceView;
			this.currency = currency;
			this.separator = separator;
			this.host = host;
			this.minField = minField;
			this.maxField = maxField;
			
			updateSelection(defaultMax, defaultMin);
		}

		/**
		 * The currency goes before each bound: with currency "$" and separator " - ", the values
		 * 10 and 50 give "$10 - $50".
		 */
		private String formatPrice(int minPrice, int maxPrice) {
				return currency + minPrice + separator + currency + maxPrice;			
		}
		
		private void updateSelection(int max, int min) {
			priceView.setSelectedMinValue(min);
			priceView.setSelectedMaxValue(max);
		
			priceView.setPriceSelectionText(formatPrice(min, max));
		}
		
		@Override
		public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
			// Reads both thumbs, not just the moved one, with thumb 0 as the lower bound and thumb
			// 1 as the upper. Both values are stored in the host so that applyPriceRange can
			// restore them on the next bind.
			int minPrice = multiSlider.getThumb(0).getValue();
			int maxPrice = multiSlider.getThumb(1).getValue();
			
			priceView.setPriceSelectionText(formatPrice(minPrice, maxPrice));
			host.setLabel(minField, String.valueOf(minPrice));
			host.setLabel(maxField, String.valueOf(maxPrice));
		};

	}

}
