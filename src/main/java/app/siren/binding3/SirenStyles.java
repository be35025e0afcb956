/*
 * Resolves style values for bindings: typefaces from asset paths found in a string map, integer
 * ids from an integer map, and text from the raw properties of a bound style entity. The static
 * create method builds an instance and binds the entity it gets from a cache for a style URL.
 * bindEntity replaces the property map, and resolveInt goes through resolveText before parsing.
 * resolveText and bindEntity are synchronized on the instance.
 */
package app.siren.binding3;

import android.app.Application;
import android.graphics.Typeface;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.util.DrawableUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;
import it.galrivex.mobile.commonassets.util.WeakValueMap;

import siren.io.SirenParseException;

import cache.SirenCache;

import logging.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SirenStyles implements FieldResolver {

    private final Application application;

    /**
     * Maps keys to asset paths, which getTypeface then loads as fonts.
     */
    private final Map strings;
    /**
     * Holds typefaces by asset path, so getTypeface can return a stored typeface instead of
     * creating it from the assets again.
     */
    private final Map typefaces;
    private final String resourcePrefix;
    private Map integers;
    /**
     * Filled by bindEntity and read by resolveText.
     */
    private Map properties;

    public SirenStyles(Application application) {
        // With empty maps, resolveColor and resolveString return null for every name and
        // getTypeface returns null for every key.
        this(application, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
    }

    public SirenStyles(Application application, Map<String, Integer> integers, Map<String, String> strings) {
        this.application = application;
        this.integers = integers;
        this.strings = strings;
        this.typefaces = new WeakValueMap();
        this.properties = new HashMap();
        this.resourcePrefix = "android.resource://" + application.getPackageName() + "/";
    }

    @Override
    public Typeface getTypeface(String key) {
        Typeface typeface = null;

        String path = (String) strings.get(key);

        // A missing or empty path returns null and never reads the assets.
        if (StringUtils.isNullOrEmpty(path) == false) {
            typeface = (Typeface) typefaces.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(application.getAssets(), path);
                this.typefaces.put(path, typeface);
            }
        }

        return typeface;
    }

    /**
     * Removes one leading marker character if it is there: "^primary" becomes "primary", "primary"
     * stays as it is, and null is returned as null.
     */
    private String stripPrefix(String value, char c) {
        if (value != null && value.length() > 0 && value.charAt(0) == c) {
            return value.substring(1);
        } else {
            return value;
        }
    }

    @Override
    public Integer resolveColor(String name) {
        // "^accent" and "accent" look up the same entry.
        return ((Map<String, Integer>) integers).get(stripPrefix(name, '^'));
    }

    @Override
    public Integer resolveInt(String name) {
        String colorValue = resolveText(name);

        // When no property has this name, the name itself goes to DrawableUtils.parseColor, so the
        // caller can pass a literal value instead of a property reference.
        if (colorValue == null) {
            colorValue = name;
        }

        return DrawableUtils.parseColor(colorValue);
    }

    @Override
    public String resolveString(String name) {
        String result = null;
        Integer colorResId = resolveColor(name);
        if (colorResId != null) {
            result = resourcePrefix + colorResId.toString();
        }
        return result;
    }

    @Override
    public synchronized String resolveText(String name) {
        // "$title" and "title" read the same property.
        Object value = properties.get(stripPrefix(name, '$'));
        return (value != null) ? value.toString() : null;
    }

    @Override
    public synchronized void bindEntity(ISirenEntity entity) {
        // The map is cleared first, so a null entity leaves no properties from an earlier binding.
        properties.clear();

        if (entity != null) {
            Map<String, Object> propertiesMap = entity.getPropertiesAsRawMap();
            properties.putAll(propertiesMap);
        }
    }

    /**
     * A cache miss, a parse error or an I/O error is logged, and the caller still gets a resolver,
     * which then has no properties.
     */
    public static FieldResolver create(Application application, String styleUrl, SirenCache cache, Map<String, Integer> integers, Map<String, String> strings) {
        SirenStyles result = new SirenStyles(application, integers, strings);

        try {
            SirenCache.Entry styleEntry = cache.getEntry(styleUrl);
            if (styleEntry != null) {
                result.bindEntity((ISirenEntity) styleEntry.getValue());
            }
        } catch (SirenParseException | IOException e) {
            Logger.error(e, "Error while loading data in styles object");
        }
        return result;
    }
}
