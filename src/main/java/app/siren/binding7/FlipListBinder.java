package app.siren.binding7;

import app.siren.binding4.ViewGroupRenderer;

/**
 * Binds a FlipListView: the view itself, then its front ("this.list") and back ("this.rearList")
 * lists against the same object.
 */
public class FlipListBinder extends ViewGroupRenderer {
}
