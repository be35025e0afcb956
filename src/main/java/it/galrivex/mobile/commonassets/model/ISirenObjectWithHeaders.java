/*
 * Lets callers read string headers from any Siren object that carries them.
 */
package it.galrivex.mobile.commonassets.model;

import java.util.Map;

public interface ISirenObjectWithHeaders {
    Map<String, String> getHeaders();
}
