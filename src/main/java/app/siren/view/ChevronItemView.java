/*
 * Builds a list row that inflates a card holding an image, title, description and chevron icon,
 * and exposes all of them to the elements framework. Every constructor calls init to inflate the
 * layout and cache the five child views. getViewElements then describes them under keys that
 * mirror the nesting, building the set once and caching it.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

import com.google.android.material.card.MaterialCardView;

public class ChevronItemView extends ConstraintLayout implements AnnotatedViewSource
{
    private MaterialCardView container;
    private ImageView image;
    private TextView title;
    private TextView description;
    private ImageView chevron;
    private AbstractViewElements elements;


    public ChevronItemView(Context context)
    {
        super(context);
        this.init(context);
    }

    public ChevronItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public ChevronItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public ChevronItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleRes);
        this.init(context);
    }


    /**
     * Runs once per instance, from whichever constructor is used. It has no null guard, so each
     * call would inflate another copy of the layout into this view.
     */
    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(AppRes.LayoutIds.chevronItemView, this);
        this.container = (MaterialCardView) findViewById(AppRes.ResourceIds.chevronContainer);
        this.image = (ImageView) findViewById(AppRes.ResourceIds.chevronImage);
        this.title = (TextView) findViewById(AppRes.ResourceIds.chevronTitle);
        this.description = (TextView) findViewById(AppRes.ResourceIds.chevronDescription);
        this.chevron = (ImageView) findViewById(AppRes.ResourceIds.chevron);
    }

    @Override
    public ElementQuery getViewElements()
    {
        if (this.elements == null)
        {
            // Keys use this.container as a prefix to mirror the view nesting. The outer view and
            // the card are paired with VISIBLE, while image, title, description and chevron are
            // paired with GONE. The set is built only on first call.
            this.elements = ViewElementsBuilderBase.builder()
                // outer pane
                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("this.container", View.VISIBLE, this.container)
                .addAnnotation("this.container.image", View.GONE, this.image)
                .addAnnotation("this.container.title", View.GONE, this.title)
                .addAnnotation("this.container.description", View.GONE, this.description)
                .addAnnotation("this.container.chevron", View.GONE, this.chevron)
                .build();
        }
        return this.elements;
    }

}
