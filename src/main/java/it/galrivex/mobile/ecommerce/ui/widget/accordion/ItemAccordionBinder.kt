/*
 * Binds a server-described entity to an ItemAccordionView: a header view is built from the first
 * entity embedded under "this.topContainer", and a children list shows or hides when that header
 * is tapped. bindValue and bindSirenObject both end in bindItem, which runs the parent binding,
 * then inflateFirstEntity, then bindElements, and sets the list's visibility last. Open state
 * lives in the expanded map, keyed by BindingContext.computeId of the bound object. The click
 * listener writes to the map, and later binds of the same id read it back. The map belongs to one
 * binder instance, and each ItemAccordionViewFactory creates its own binder.
 */
package it.galrivex.mobile.ecommerce.ui.widget.accordion

import android.view.View
import app.siren.binding4.SirenViewBinder
import app.databinding2.BindingContext
import app.elements.ViewElementsSource
import lookup.EntityLookupException
import it.galrivex.mobile.commonassets.model.ISirenEntity
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.util.CollectionUtils
import app.siren.binding3.BindingException
import app.siren.binding3.ViewDescriptor

class ItemAccordionBinder : SirenViewBinder() {
    /**
     * Path resolved by the context's spath executor against the bound object to find the entity
     * that holds the header.
     */
    private val topContainerPath = "this.topContainer"
    private val childrenPath = "childrenList"
    /**
     * The open state of each accordion bound through this binder, by the id of its entity
     * (computeId). An accordion not in it yet is bound for the first time.
     */
    private val expanded = mutableMapOf<String, Boolean>()

    /**
     * Nothing is attached unless the header implements IItemAccordionTop and exposes a non-null
     * clickToOpenView.
     */
    private fun bindClickListener(view: View?, rootView: ItemAccordionView, id: String) {
        if (view == null || view !is IItemAccordionTop) return

        val clickableView = (view as IItemAccordionTop).clickToOpenView

        clickableView?.let {
            // Toggles the children list; state 0 is shown as open, 1 as closed
            val clickListener = View.OnClickListener { v ->
                if (rootView.childrenList.visibility == View.VISIBLE) {
                    rootView.childrenList.visibility = View.GONE
                    expanded[id] = false
                    view.setExpanded(1)
                } else {
                    rootView.childrenList.visibility = View.VISIBLE
                    expanded[id] = true
                    view.setExpanded(0)
                }
            }

            // The same listener goes on the header's click view and on the whole accordion, so a
            // tap on either one toggles the list.
            it.setOnClickListener(clickListener)
            rootView.setOnClickListener(clickListener)
        }
    }

    /**
     * Only the first embedded entity of the top container is rendered, and any others are ignored.
     * If the path resolves to null or has no embedded entities, the header is left as it was.
     */
    private fun inflateFirstEntity(
        dataBindingContext: BindingContext,
        rootView: ItemAccordionView,
        sirenObject: ISirenObject
    ) {
        try {
            val topContainer =
                dataBindingContext.context.spathExecutor
                    .resolve(sirenObject, topContainerPath) as ISirenEntity?
            topContainer?.let { topContainerEntity ->
                CollectionUtils.getFirstOrNull(topContainerEntity.embeddedEntities)?.let { firstTopContainerEntity ->
                    val binder: ViewDescriptor? =
                        dataBindingContext.createRenderer(
                            null,
                            firstTopContainerEntity
                        )
                    binder?.let {
                        // The view is created with an empty argument map, not with the args passed
                        // to bindItem.
                        val boundView = binder.createView(
                            dataBindingContext.context,
                            mutableMapOf<String, Any>()
                        ) as View

                        // Clearing first means a rebind replaces the old header instead of
                        // stacking a second one.
                        rootView.topContainer.removeAllViews()
                        rootView.topContainer.addView(boundView)
                        bindClickListener(boundView, rootView, dataBindingContext.computeId(sirenObject))
                        dataBindingContext.bindPair(
                            boundView,
                            rootView,
                            firstTopContainerEntity,
                            sirenObject
                        )

                        (boundView as? IItemAccordionTop)?.setExpanded(1)
                    }
                }
            }
        } catch (e: EntityLookupException) {
            // A failed lookup is only logged. If it fails before removeAllViews, the previous
            // header stays in place and binding goes on.
            e.printStackTrace()
        }

    }

    @Throws(BindingException::class)
    override fun bindValue(
        dataBindingContext: BindingContext,
        component: Any?,
        view: View?,
        sirenObject: Any?,
        args: MutableMap<String, Any>?
    ) {
        // The casts fail with an exception if the component is not an ItemAccordionView or the
        // object is null or not an ISirenObject.
        bindItem(
            dataBindingContext,
            component as ItemAccordionView,
            view,
            sirenObject as ISirenObject,
            args
        )
    }

    protected fun bindElements(
        dataBindingContext: BindingContext,
        component: ViewElementsSource,
        view: View?,
        sirenObject: ISirenObject?
    ) {
        // Entries whose expression is "this" (in any case) are skipped, so the accordion's own
        // root entry, declared with fallback GONE in ItemAccordionView, is never applied here.
        component.viewElements.elements.forEach { annotation ->
            if (!annotation.onlineExpression.equals("this", ignoreCase = true))
                dataBindingContext.bindAnnotation(annotation, view, sirenObject)
        }
    }

    @Throws(BindingException::class)
    fun bindItem(
        dataBindingContext: BindingContext,
        component: ItemAccordionView,
        view: View?,
        sirenObject: ISirenObject,
        args: MutableMap<String, Any>?
    ) {
        // The parent implementation is called explicitly because this class overrides
        // bindSirenObject to route back into bindItem, and a plain call would loop.
        super.bindSirenObject(
            dataBindingContext,
            component,
            view,
            sirenObject,
            args
        )
        inflateFirstEntity(dataBindingContext, component, sirenObject)
        bindElements(dataBindingContext, component, view, sirenObject)

        // Visibility is set last so it overrides whatever bindElements set on the list. The first
        // bind of an accordion starts collapsed, and its later binds restore its last toggle state.
        val id = dataBindingContext.computeId(sirenObject)
        // Example: an id bound for the first time gets false and is collapsed. A tap stores true,
        // so the next bind of the same id shows the list again.
        if (id !in expanded) {
            component.childrenList.visibility = View.GONE
            expanded[id] = false
        } else {
            component.childrenList.visibility =
                if (expanded[id] == true) View.VISIBLE
                else View.GONE
        }

    }

    @Throws(BindingException::class)
    override fun bindSirenObject(
        dataBindingContext: BindingContext,
        component: View,
        view: View?,
        sirenObject: ISirenObject,
        args: MutableMap<String, Any>?
    ) {
        // Gives the same result as bindValue, so either entry point runs the full bindItem
        // sequence.
        bindItem(
            dataBindingContext,
            component as ItemAccordionView,
            view,
            sirenObject,
            args
        )
    }
}
