/*
 * A constraint-layout search bar that inflates its own layout, keeps references to the embedded
 * ItemSearch and a link button, and hands them out through getters. Every constructor goes through
 * initView, so the widget always starts hidden and callers must make it visible before it shows.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.searchBar;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.databinding.annotation.UI;
import it.galrivex.mobile.ecommerce.databinding.binding.view.SearchbarBinding;
import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

@UI.DatabindWith(SearchbarBinding.class)
public class Searchbar extends ConstraintLayout {
    private Button linkButton;

    private ItemSearch searchItem;

    public Searchbar(Context context) {
        super(context);
        initView();
    }

    public Searchbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Searchbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public Button getLinkButton() {
        return linkButton;
    }

    public ItemSearch getSearchItem() {
        return searchItem;
    }

    private void initView() {
        // This runs after the superclass constructor has applied XML attributes, so it overrides
        // any visibility set in layout XML.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(LayoutIds.searchbar, this);
        searchItem = findViewById(ResourceIds.searchItem);
        linkButton = findViewById(ResourceIds.linkButton);
    }
}
