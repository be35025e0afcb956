/*
 * Autocomplete text field with only the attribute-set constructor, so it can be inflated from XML
 * but not built from a context alone.
 */
package it.galrivex.mobile.ecommerce.ui.widget.searchBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search bar's text field, inflated from the search bar layouts.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
