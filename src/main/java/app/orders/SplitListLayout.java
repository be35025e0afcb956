package app.orders;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Left column of selectable items beside a right-hand RecyclerView.
 */
public interface SplitListLayout {
    String getItemName(int index);
    void selectItem(int index);
    List getLeftItems();
    RecyclerView getRightList();
}
