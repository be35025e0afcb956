/*
 * Shared base for the auth frames: it inflates a container layout into itself, while each subclass
 * supplies a pixel height, calls applyLayoutParams from its own init and exposes createElements
 * through a lazy property.
 */
package it.galrivex.mobile.ecommerce.fragment.auth

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.FrameContainerBinding
import app.elements.AbstractViewElements.ViewElementsBuilderBase
import app.elements.ViewElementsSource

abstract class BaseAuthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var binding: FrameContainerBinding

    init {
        binding = FrameContainerBinding.inflate(LayoutInflater.from(context), this)
    }

    abstract val heightRes: Int

    /**
     * Annotates this view and its inner container under the names shown; because it reads binding,
     * it is only valid after init has inflated it.
     */
    protected fun createElements(): ViewElementsSource.ElementQuery = ViewElementsBuilderBase.builder()
            .addAnnotation("this", 8, this)
            .addAnnotation("this.itemRounded", 8, binding.container)
            .build()

    protected fun applyLayoutParams() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightRes)
    }

}
