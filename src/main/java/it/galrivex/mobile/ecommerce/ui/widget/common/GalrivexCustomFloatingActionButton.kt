/*
 * A floating action button made of an icon and a title, inflated into a wrap-content
 * ConstraintLayout. It is tagged for the binding framework under the name customFab. Its view
 * elements expose the image and title, both falling back to GONE. shrink slides it sideways by its
 * own width one step at a time, and expand animates it back to full position. Both share the scale
 * field, and the LayoutTransition animates changes to its children.
 */
package it.galrivex.mobile.ecommerce.ui.widget.common

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.elements.AbstractViewElements
import app.elements.AnnotatedViewSource
import app.elements.ViewElementsSource
import it.galrivex.mobile.databinding.annotation.UI
import app.resources.DimenResources
import app.resources.LayoutIds
import app.resources.ResourceIds

@UI.Factories("customFab")
class GalrivexCustomFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnnotatedViewSource {

    private val icon: ImageView
    private val titleView: TextView
    private var viewElementsCache: AbstractViewElements? = null

    /**
     * The elements are built on the first call and reused afterwards. The icon and titleView they
     * point to are assigned in init, so this works once construction is done.
     */
    override fun getViewElements(): ViewElementsSource.ElementQuery {
        if (viewElementsCache == null) {
            viewElementsCache = AbstractViewElements.Builder.builder()
                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("this.image", View.GONE, icon)
                .addAnnotation("this.title", View.GONE, titleView)
                .build()
        }
        return viewElementsCache!!
    }
    private var scale = 1.0f
    private val scaleStep = 0.05f

    /**
     * Uses only the parameter: translationX is width times (1 − scale). For example, a width of
     * 200 and a scale of 0.9 give a shift of 20 px. Before layout the width is 0, so nothing
     * moves.
     */
    fun applyScale(scale: Float) {
        translationX = this.width - this.width * scale
    }

    fun shrink() {
        scale -= scaleStep
        // Clamping keeps the shift between 0 and the full width, so calls past about twenty steps
        // leave the button fully shifted.
        scale = scale.coerceIn(0f, 1f)
        applyScale(scale)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
    }

    fun expand() {
        // Runs from the current scale to 1 over 200 ms with deceleration. Each frame stores its
        // value in the field, so a later shrink starts from where the animation has reached.
        val animator = ValueAnimator.ofFloat(scale, 1f)
        animator.setDuration(200).interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animator ->
            val scale = animator.animatedValue as Float
            this.applyScale(scale)
            this.scale = scale
        }
        animator.start()
    }

    init {
        LayoutInflater.from(context).inflate(LayoutIds.customFab, this)
        // The non-null assertion throws if the inflated layout lacks either id.
        icon = findViewById(ResourceIds.customFabImage)!!
        titleView = findViewById(ResourceIds.customFabTitle)!!

        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The dimension is truncated to whole pixels and applied equally on all four sides.
        val padding = context.resources.getDimension(DimenResources.customFabPadding).toInt()
        setPadding(padding, padding, padding, padding)
        elevation = context.resources.getDimension(DimenResources.customFabPadding)

        // Crea un LayoutTransition
        layoutTransition = LayoutTransition()
    }
}
