/*
 * Empty subclass that adds only a public no-argument constructor to ChainLevelC.
 */
package app.text.util;

class ChainLevelD extends ChainLevelC {

    public ChainLevelD() {}

}
