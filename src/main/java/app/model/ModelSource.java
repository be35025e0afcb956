/*
 * Supplies an Item on request and can be told to refresh it.
 */
package app.model;

import data.Item;

public interface ModelSource {
    void refresh();
    Item getItem();
}
