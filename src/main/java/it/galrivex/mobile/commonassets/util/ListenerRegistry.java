/*
 * Registration contract for Listener objects, where Listener is an empty marker interface.
 */
package it.galrivex.mobile.commonassets.util;

/**
 * register listeners of events
 */
public interface ListenerRegistry {

    void register(Listener listener);

    interface Listener {
    }
}
