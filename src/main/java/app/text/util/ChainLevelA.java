/*
 * Empty subclass that adds only a public no-argument constructor to AbstractBindingTarget.
 */
package app.text.util;

class ChainLevelA extends AbstractBindingTarget {

    public ChainLevelA() {}

}
