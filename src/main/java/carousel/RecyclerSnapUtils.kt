package carousel

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

// Returns -1 when there is no layout manager or no snapped view
fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return -1
    val snapView = findSnapView(layoutManager) ?: return -1
    // Layout position of the snapped child, not its index among attached children.
    return layoutManager.getPosition(snapView)
}
