/*
 * Package-private class with no state and only an empty public constructor.
 */
package app.util.io;

class UtilityHolder {
	public UtilityHolder() {
	}
}
