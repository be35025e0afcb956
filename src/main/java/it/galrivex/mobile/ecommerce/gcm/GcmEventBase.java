/*
 * Abstract base with no members, usable only as a common supertype.
 */
package it.galrivex.mobile.ecommerce.gcm;

public abstract class GcmEventBase {
}
