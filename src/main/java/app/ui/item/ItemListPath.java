/*
 * Navigable entity whose getHref2 always returns the fixed string "this.itemList".
 */
package app.ui.item;

import app.navigation.DefaultNavigableEntity;

public class ItemListPath  extends DefaultNavigableEntity {

    @Override
    public String getHref2() {
        return "this.itemList";
    }
}
