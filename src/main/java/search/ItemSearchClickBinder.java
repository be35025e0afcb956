package search;

import app.siren.binding4.SirenViewBinder;

/**
 * Binds the picker's item-search action view like any Siren view: its entity's action or link
 * becomes the view's click listener (see SirenViewBinder.bindSirenObject).
 */
public class ItemSearchClickBinder extends SirenViewBinder {
}
