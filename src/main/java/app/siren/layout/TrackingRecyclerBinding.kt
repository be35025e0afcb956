/*
 * Adds view tracking on top of the horizontal list binding: after the base binding runs, the
 * list's SirenListAdapter gets an item listener that reports each item as a "view" event. Trackers
 * are held by the topmost fragment when it is an EcommerceDataBindingFragment. They are keyed by
 * an id computed from the bound Siren object, so binding the same object again reuses its batcher.
 */
package app.siren.layout

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsParams
import analytics.EcommerceBatcher
import app.databinding2.BindingContext
import logging.Logger
import app.resources.DimenResources
import tracking.EcommerceTracker
import app.siren.recycler.SirenListAdapter
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity
import it.galrivex.mobile.commonassets.util.BinaryConsumer
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment
import java.util.Collections

open class TrackingRecyclerBinding(
    singleAdapter: Boolean = false,
    private val reverseLayout2: Boolean = false,
    private val stackFromEnd2: Boolean = false,
    private val layoutConfig2: BinaryConsumer? = null,
    private val columnSpacing2: Int = DimenResources.defaultSpacing,
    private val rowSpacing2: Int = DimenResources.defaultSpacing,
    private val padding2: Int = DimenResources.defaultSpacing
): RecyclerBinding(singleAdapter, reverseLayout2, stackFromEnd2, layoutConfig2, columnSpacing2, rowSpacing2, padding2) {


    private fun attachTrackingObserverToRecyclerView(recycler: RecyclerView?, context: Context, sirenObject: ISirenObject, dataBindingContext: BindingContext) {
        recycler?.let {
            Logger.log("zz- attachTrackingObserverToRecyclerView")
            // Nothing is attached unless the adapter is a SirenListAdapter and the fragment list
            // is non-empty; the non-empty check keeps getLastVisibleFragment from indexing at -1.
            // The context must be a CommonBaseActivity.
            if (it.adapter != null && it.adapter is SirenListAdapter && (context as CommonBaseActivity).supportFragmentManager.fragments.isNotEmpty()) {

                val topFragment = getLastVisibleFragment(context)
                if (topFragment is EcommerceDataBindingFragment) {


                    // The id ties the tracker to this Siren object within the fragment, so a
                    // rebind finds the same batcher instead of creating another.
                    val id = dataBindingContext.computeId(sirenObject)

                    // Reuse the fragment's tracker for this list, or create a new one
                    val tracker = topFragment.getTracker(id) ?:
                    EcommerceBatcher(InjectorLocator.fromContext(context).getInstance(EcommerceTracker::class.java), InjectorLocator.fromContext(
                        context).getInstance(AnalyticsParams::class.java))
                    // This runs on both paths, so a reused tracker is registered again under the
                    // same id.
                    topFragment.registerTracker(id, tracker)

                    // Every item the adapter reports goes to the tracker with a single-entry map
                    // marking the action as "view"; the position is used only in the log line.
                    val finalTracker = tracker
                    (it.adapter as SirenListAdapter).setItemListener { position, sirenObject ->
                        finalTracker.track(sirenObject!!, Collections.singletonMap("ecommerce-tracker-action-key", "view"))
                        // The class type is logged only for an ISirenEntity with at least one class type.
                        if (sirenObject is ISirenEntity && sirenObject.classType.isNotEmpty()) {
                            Logger.log("zz- onTrack %s - %s", position, sirenObject.classType[0])
                        }
                    }

                }

            }
        }

    }

    // Returns the topmost visible fragment of the hosting activity
    private fun getLastVisibleFragment(context: Context): Fragment {
        val fragmentList =  (context as CommonBaseActivity).supportFragmentManager.fragments
        // With fragments [A, B, C], size 3 gives index 2, so C is returned.
        return fragmentList[fragmentList.size - 1] as Fragment
    }

    override fun bindRecycler(dataBindingContext: BindingContext, component: RecyclerView, view: View?, sirenObject: ISirenObject, expression: Map<*, *>?) {

        // Tracking is attached only after the base binding, so the adapter check reads the
        // component as the base binding left it.
        super.bindRecycler(dataBindingContext, component, view, sirenObject, expression)

        val context = dataBindingContext.context
        attachTrackingObserverToRecyclerView(component, context, sirenObject, dataBindingContext)
    }
}
