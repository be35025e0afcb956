/*
 * One shared Date set to zero milliseconds, the Unix epoch.
 */
package it.galrivex.mobile.commonassets;

import java.util.Date;

public abstract class EpochConstants {
	public static final Date epochDate = new Date(0);
}
