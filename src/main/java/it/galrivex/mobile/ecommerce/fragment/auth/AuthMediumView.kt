/*
 * Medium variant of the authentication frame: a full-width FrameLayout whose height comes from a
 * dimension resource, with element annotations built by BaseAuthView.
 */
package it.galrivex.mobile.ecommerce.fragment.auth

import android.content.Context
import android.util.AttributeSet
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import app.resources.DimenResources

class AuthMediumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseAuthView(context, attrs), AnnotatedViewSource {

    override val heightRes: Int = resources.getDimension(DimenResources.authMediumHeight).toInt()
    /**
     * Built on the first getViewElements call, after binding exists, and reused afterwards.
     */
    val _viewElements: ViewElementsSource.ElementQuery by lazy(::createElements)

    override fun getViewElements(): ViewElementsSource.ElementQuery = _viewElements

    init {
        applyLayoutParams()
    }

}
