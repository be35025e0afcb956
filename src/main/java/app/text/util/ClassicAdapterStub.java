/*
 * Empty subclass that adds only a public no-argument constructor to ClassicAdapterBase.
 */
package app.text.util;

class ClassicAdapterStub extends ClassicAdapterBase {

    public ClassicAdapterStub() {}

}
