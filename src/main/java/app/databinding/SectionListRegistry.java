/*
 * Registers item view factories by key when an instance is built. All entries of ItemViewBindings
 * come first, then a factory that builds InflatedFrameView for the loading row, and one
 * ItemListPath shared by the single-text and empty section keys.
 */
package app.databinding;

import android.view.View;

import app.databinding2.ValueProvider;
import app.ui.item.ItemListPath;
import app.ui.item.ViewFactoryItem;
import app.ui.items.ItemViewBindings;
import ui.swipe.InflatedFrameView;

public class SectionListRegistry extends ValueProvider.ValueSet {
  {
    this.addAll(new ItemViewBindings());
    // The cast through the raw Class is needed because Java generics make Class<InflatedFrameView>
    // incompatible with Class<View>.
    createEntry("this.itemLoadingRow").setFactory(new ViewFactoryItem((Class<View>) (Class) InflatedFrameView.class, InflatedFrameView::new));

    ItemListPath coll = new ItemListPath();
    this.createEntry("this.sectionSingleText").setFactory(coll);
    this.createEntry("this.sectionEmpty").setFactory(coll);


  }

}
