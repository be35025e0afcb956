/*
 * Declares no fields or methods, so subclasses inherit only Object's behavior.
 */
package it.galrivex.mobile.ecommerce.gcm;

public abstract class NotificationBase {

}
