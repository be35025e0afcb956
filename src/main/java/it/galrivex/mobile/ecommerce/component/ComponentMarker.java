package it.galrivex.mobile.ecommerce.component;

/**
 * Marker interface.
 */
public interface ComponentMarker {
}
