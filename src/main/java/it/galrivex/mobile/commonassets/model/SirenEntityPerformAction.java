/*
 * Callback interface whose single method performs an action on an ISirenEntity.
 */
package it.galrivex.mobile.commonassets.model;

public interface SirenEntityPerformAction {
    void action(ISirenEntity sirenEntity);
}
