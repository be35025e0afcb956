/*
 * A fragment registered as storeSearch, with cache bypass, that binds search results from entities
 * delivered on the storeSearchList channel. onCreate builds a listener, onFragmentResume
 * subscribes it through the base activity and onFragmentPause unsubscribes the same object. Each
 * loaded entity is narrowed to its storeSearchList child when one is present, then bound with its
 * parent to the results view.
 */
package app.ui.storesearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SearchBarBinding
import logging.Logger
import app.siren.binding4.NoOpNavigationListener
import it.galrivex.mobile.commonassets.model.INavigableEntity
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.model.SirenLink
import it.galrivex.mobile.databinding.annotation.Navigation
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment

@Navigation.Factory(value = "storeSearch", strategy = "BYPASS_CACHE", catchAllConfigurations = false)
class StoreSearchFragment : EcommerceDataBindingFragment() {
    private lateinit var binding: SearchBarBinding
    private var sirenListener: NoOpNavigationListener? = null

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchBarBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is created once per fragment instance, so the same object is passed to both
        // subscribe and unsubscribe.
        sirenListener = object : NoOpNavigationListener(true) {
            override fun onEntityLoaded(enclosingEntity: INavigableEntity?, entity: ISirenEntity) {
                // Reads classType[0], which throws if the entity has no class entries.
                Logger.log("ZZ- Component.onConfiguration: %s", entity.classType[0])
                updateList(enclosingEntity, entity)
            }
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (baseActivity != null && sirenListener != null) {
            // The subscription lasts only from onFragmentResume to onFragmentPause, so entities loaded while
            // paused never reach this listener.
            baseActivity?.subscribeToChannel("storeSearchList", null, sirenListener!!)
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        if (baseActivity != null && sirenListener != null) {
            baseActivity?.unsubscribeFromChannel("storeSearchList", null, sirenListener!!)
        }
    }

    private fun updateList(entity: INavigableEntity?, currentEntity: ISirenEntity?) {

        // Starts as the whole entity and is narrowed to its storeSearchList child when one exists.
        // A null entity stays null.
        var sirenEntity: ISirenObject? = currentEntity
        if (currentEntity != null) {
            val storeSearchList = currentEntity.getChildByName("storeSearchList")
            if (storeSearchList != null) {
                sirenEntity = storeSearchList
            }
        }

        // Only logs the first rel of a link. It does not change what gets bound.
        if (entity is SirenLink) {
            val rel = entity.rel
            if (!rel.isEmpty()) {
                Logger.log("ZZ- link rel: %s", entity.rel[0])
            }
        }

        // Binds the chosen object and its parent to the results view and its parent view. When
        // currentEntity is null, both values passed are null.
        binder.bindPair(binding.results, binding.results.parent as View, sirenEntity, sirenEntity?.getParent())
    }

    companion object
}
