/*
 * Binds siren data into a view group through the base renderer, and for list containers also
 * rebuilds the bottom indicator row. Both binding entry points cast their component to ViewGroup
 * and pass into renderGroupChildren, which runs the base rendering before touching the indicator.
 */
package app.siren.binding

import app.siren.binding4.ViewGroupRenderer
import app.ui.views.CircleIndicatorView
import app.databinding2.BindingContext
import carousel.ListContainer
import it.galrivex.mobile.commonassets.model.ISirenObject
import it.galrivex.mobile.commonassets.model.SirenEntity

import android.view.View
import android.view.ViewGroup

/**
 * Binds a [ViewGroup] to a siren object and, when the group is a [ListContainer],
 * adds one indicator dot per embedded entity of the container's named child list.
 */
class EmbeddedEntityBinder : ViewGroupRenderer() {

  private fun createDotView(dataBindingContext: BindingContext): View {
    return CircleIndicatorView(dataBindingContext.context)
  }

  override fun bindValue(
    dataBindingContext: BindingContext,
    component: Any,
    view: View?,
    value: Any,
    metadata: Map<String, Any>?
  ) {
    // Any value that is not an ISirenObject throws ClassCastException here.
    val sirenObject = value as ISirenObject

    this.renderGroupChildren(dataBindingContext, component as ViewGroup, view, sirenObject, metadata)
  }

  override fun bindSirenObject(
    dataBindingContext: BindingContext,
    component: View,
    view: View?,
    sirenObject: ISirenObject,
    metadata: Map<String, Any>?
  ) {
    this.renderGroupChildren(
      dataBindingContext,
      component as ViewGroup,
      view,
      sirenObject,
      metadata
    )
  }

  override fun renderGroupChildren(
    dataBindingContext: BindingContext,
    component: ViewGroup,
    view: View?,
    sirenObject: ISirenObject,
    metadata: Map<String, Any>?
  ) {
    super.renderGroupChildren(dataBindingContext, component, view, sirenObject, metadata)

    // Non-list groups get only the base rendering.
    if (component !is ListContainer) {
      return
    }

    val listName = component.listClassName

    // Both casts are unchecked: the object and its child named by listName must each be a
    // SirenEntity, or this throws.
    val sirenEntity = (sirenObject as SirenEntity).getChildByName(listName) as SirenEntity

    // Clearing first stops dots piling up across rebinds, so three embedded entities give exactly
    // three dots each time.
    component.bottomIndicator.removeAllViews()
    sirenEntity.embeddedEntities.forEachIndexed { _, _ ->
      val dot = createDotView(dataBindingContext)
      component.bottomIndicator.addView(dot)
    }
    // With zero embedded entities no dots exist, yet position 0 is still set.
    component.setIndicatorPosition(0)
  }
}
