/*
 * Stores string analytics values in a map under "analytics-" prefixed keys, expands "$name"
 * placeholders from them, and turns named parameters into typed Bundle entries. putValue and
 * getValue are the write and read paths: "#null" deletes an entry and a missing entry reads as "".
 * The ecommerce and debug flags together decide whether "gauId" is readable. A temporary copy of
 * the previous virtual path can be copied back with restorePreviousVirtualPath.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;

import logging.Logger;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalyticsParams {

    private boolean debugEnabled;

    private boolean ecommerceEnabled;

    private static final List<String> PRODUCT_NUMERIC_KEYS =
            Collections.unmodifiableList(Arrays.asList("price", "discount", "transactionRevenue", "transactionShipping"));
    private static final List<String> QUANTITY_KEYS = Collections.unmodifiableList(Arrays.asList(
            "quantity", "cd_risultati_ricerca", "cm_risultati_ricerca",
            "cm_sconto_coupon", "cm_punti_ixrotia_maturati", "cm_punti_ixrotia_utilizzati",
            "cm_oggetti_iniziativa_maturati", "cm_oggetti_iniziativa_utilizzati"));
    private Map transientValues;
    /**
     * Entries written by putValue carry the "analytics-" prefix; only the constructor's "empty"
     * entry sits under its bare name.
     */
    Map values;

    public AnalyticsParams(Context context) {
        values = new HashMap();
        String empty = " ";
        values.put("empty", empty);
        setPreviousVirtualPath("#null");
        setTmpPreviousVirtualPath("#null");
        transientValues = new HashMap();
    }

    public void clearTransient() {
        this.transientValues = new HashMap();
    }

    /**
     * A missing key yields "". The key "empty" skips the prefix and returns the bare " " entry.
     * "gauId" returns null unless both flags are on, whatever is stored.
     */
    public String getValue(String key) {
        boolean enabled = isEnabled() && isDebug();
        Object object = values.get("analytics-" + key);
        String value = object == null ? "" : (String) values.get("analytics-" + key);
        if ("$empty".equalsIgnoreCase("$" + key)) {
            value = (String) values.get(key);
        }
        if ("gauId".equalsIgnoreCase(key) && !enabled)
            return null;
        return value;
    }

    // Replaces every $name placeholder with its value, repeating while placeholders remain
    public String expandPlaceholders(String template) {
        String value = null;
        if (template != null) {
            value = new String(template);
            Matcher matcher = Pattern.compile("(\\$\\w+)").matcher(template);
            while (matcher.find()) {
                String replacement = getValue(matcher.group().substring(1));
                // A null replacement, such as a hidden gauId, becomes empty text; each name is
                // replaced everywhere it occurs.
                value = value.replace(matcher.group(), replacement == null ? "" : replacement);
            }
        }
        // A replacement that contains a placeholder triggers another pass: with a="x-$b" and
        // b="y", "$a" becomes "x-$b" and then "x-y".
        if (value != null && Pattern.compile("(\\$\\w+)").matcher(value).find()) {
            value = expandPlaceholders(value);
        }
        return value;
    }

    public String resolveDebugFlag(CookieConsentRepository ccr, String key, String value) {
        // For "$gaDebug" with a non-empty value, the result is performance and targeting consent
        // as bits, e.g. "1|0" when only performance is allowed.
        if ("$gaDebug".equals(key) && !StringUtils.isNullOrEmpty(value))
            return MessageFormat.format("{0}|{1}", ccr.isPerformanceAllowed() ? "1" : "0", ccr.isTargetingAllowed() ? "1" : "0");
        return value;
    }

    public boolean isDebug() {
        return debugEnabled;
    }

    public boolean isEnabled() {
        return ecommerceEnabled;
    }

    public boolean isPriceKey(String key) {
        return PRODUCT_NUMERIC_KEYS.contains(key);
    }

    public boolean isQuantityKey(String key) {
        return QUANTITY_KEYS.contains(key);
    }

    /**
     * A comma decimal separator is accepted for price keys, so "12,50" becomes 12.5. value must be
     * non-null for those keys because replace is called on it.
     */
    public void putParam(Bundle bundle, String key, String value) {
        if (bundle == null)
            bundle = new Bundle();
        if (isPriceKey(key)) {
            value = value.replace(",", ".");
            bundle.putDouble(key, ParseUtils.parseDouble(value, 0.0));
            return;
        }
        if (isQuantityKey(key)) {
            bundle.putInt(key, ParseUtils.parseInt(value, 0));
            Logger.log("Quantity converted: %s", bundle.get("quantity"));
            return;
        }
        bundle.putString(key, value);
    }

    // Enabled only for three '|'-separated flags whose first two are "1"
    public void setDebugFlags(String flags) {
        // The flag is reset first so rejected input leaves debug off. split drops trailing empty
        // parts, so "1|1|" yields two parts and stays off, while "1|1|0" turns it on.
        this.debugEnabled = false;
        if (!StringUtils.isNullOrEmpty(flags) && flags.contains("|")) {
            String[] parts = flags.split("\\|");
            if (parts != null && parts.length == 3 && "1"
                    .equalsIgnoreCase(parts[0]) &&
                    "1".equalsIgnoreCase(parts[1]))
                this.debugEnabled = true;
        }
    }

    public void setPreviousVirtualPath(String previousVirtualPath) {
        putValue("gaPreviousVirtualPath", previousVirtualPath);
    }

    public void putValue(String key, String value) {
        if ("#null".equalsIgnoreCase(value)) {
            values.remove("analytics-" + key);
            return;
        }
        values.put("analytics-" + key, value);
    }

    public void setEcommerceEnabled(boolean ecommerceEnabled) {
        this.ecommerceEnabled = ecommerceEnabled;
    }

    public void setTmpPreviousVirtualPath(String tmpPreviousVirtualPath) {
        putValue("TMP_gaPreviousVirtualPath", tmpPreviousVirtualPath);
    }

    public void restorePreviousVirtualPath() {
        // If no temporary path is stored, getValue yields "", so the previous path becomes ""
        // instead of being removed.
        setPreviousVirtualPath(getValue("TMP_gaPreviousVirtualPath"));
    }

}
