/*
 * Empty subclass that adds only a public no-argument constructor to ChainLevelA.
 */
package app.text.util;

class ChainLevelB extends ChainLevelA {

    public ChainLevelB() {}

}
