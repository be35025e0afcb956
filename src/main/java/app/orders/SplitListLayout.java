/*
 * Contract shared by the split views: item names and left views by index, item selection, and the
 * right-hand list.
 */
package app.orders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface SplitListLayout {
    String getItemName(int index);
    void selectItem(int index);
    List<ViewGroup> getLeftItems();
    RecyclerView getRightList();
}
