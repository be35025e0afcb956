/*
 * Package-private ContractHolder subtype with only an empty public constructor.
 */
package app.util.io;

class DefaultHolder extends ContractHolder {
	public DefaultHolder() {
	}
}
