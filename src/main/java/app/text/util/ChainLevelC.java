/*
 * Empty subclass that adds only a public no-argument constructor to ChainLevelB.
 */
package app.text.util;

class ChainLevelC extends ChainLevelB {

    public ChainLevelC() {}

}
