/*
 * Tracks which item a RecyclerView has snapped to and reports each change to the callback given at
 * construction. attach stores the list and installs its scroll listener. On each scroll,
 * updateSnapPosition reads the SnapHelper stored in the view's tag and calls back only when the
 * snapped position differs from the last one seen. buildExpression returns null until attach has
 * run.
 */
package carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.elements.AbstractViewAnnotation
import it.galrivex.mobile.commonassets.ViewIds
import logging.Logger
import java.util.Collections

internal class SnapIndicatorController(private val selectIndicator: (Int) -> Unit) {

    private var recyclerView: RecyclerView? = null

    /**
     * Starts at 0, so a first snap onto item 0 fires no callback.
     */
    private var snapPosition = 0

    private fun updateSnapPosition() {
        val recView = recyclerView ?: return

        // Does nothing unless a SnapHelper was stored on the list under this tag.
        val snapHelper = recView.getTag(ViewIds.snapHelperTag) as? SnapHelper ?: return
        val currSnapPosition = snapHelper.findSnapPosition(recView)

        if (snapPosition != currSnapPosition) {
            Logger.log("SNAP POSITION: %s", currSnapPosition as Any)
            snapPosition = currSnapPosition
            selectIndicator(currSnapPosition)
        }
    }

    fun buildExpression(onlineExpression: String): AbstractViewAnnotation? {
        val view = recyclerView ?: return null

        return AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
            .setData(Collections.singletonMap("snapping", "linear"))
            .setOnlineExpression(onlineExpression)
            .setOnlineFallbackVisibility(View.INVISIBLE)
            .setView(view)
            .build()
    }

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ -> updateSnapPosition() }
    }
}
