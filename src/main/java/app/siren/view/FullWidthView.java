/*
 * Inflates a card item through a generated binding class and stretches its root to the full
 * display width. It exposes the card and its child views to the elements framework under nested
 * keys. init runs from every constructor, so the binding is ready before getViewElements reads its
 * fields.
 */
package app.siren.view;

import app.databinding.CardItemBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;

public class FullWidthView extends ConstraintLayout implements AnnotatedViewSource
{
    private CardItemBinding binding;
    private AbstractViewElements elements;


    public FullWidthView(Context context)
    {
        super(context);
        this.init(context);
    }

    public FullWidthView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public FullWidthView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }


    private void init(Context context)
    {
        // The binding object owns the references to the inflated children. getViewElements reads
        // card, icon, container, title, caption and subtitle from it rather than looking them up
        // by id.
        this.binding = CardItemBinding.inflate(LayoutInflater.from(context), this);
        // Width is taken from the resource display metrics, so on a 1080-pixel-wide display the
        // root becomes 1080 pixels wide with MATCH_PARENT height.
        final int width = (
            (
                this.getResources()
                    .getDisplayMetrics().widthPixels
            )
        );
        ConstraintLayout.LayoutParams layoutParams
            = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

        // the card spans the full screen width
        this.binding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public ElementQuery getViewElements()
    {
        if (this.elements == null)
        {
            // Expression keys do not follow binding field names: badgeContainer.badge wraps the
            // title field, title wraps caption, and description wraps subtitle. Renaming a field
            // therefore does not change the key the content is matched by.
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("this.container", View.VISIBLE, this.binding.card)

                .addAnnotation("this.container.img", View.GONE, this.binding.icon)
                .addAnnotation("this.container.badgeContainer", View.GONE, this.binding.container)
                .addAnnotation("this.container.badgeContainer.badge", View.GONE, this.binding.title)

                .addAnnotation("this.container.title", View.GONE, this.binding.caption)
                .addAnnotation("this.container.description", View.GONE, this.binding.subtitle)

                .build();
        }

        return this.elements;
    }

}
