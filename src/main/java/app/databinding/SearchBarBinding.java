/*
 * Gives typed access to a search screen's content area, search widget and results list. inflate
 * creates the layout detached, adds it to the parent only when attach is true, then passes the
 * root to bind. bind resolves the three children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the ConstraintLayout
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

import it.galrivex.mobile.ecommerce.ui.widget.searchBar.ItemSearch;

public final class SearchBarBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout content;

  public final ItemSearch search;

  public final RecyclerView results;

  private SearchBarBinding(ConstraintLayout rootView, ConstraintLayout content, ItemSearch search,
      RecyclerView results) {
    this.rootView = rootView;
    this.content = content;
    this.search = search;
    this.results = results;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is content, search, results. With search and results both missing, only search is
   * named.
   */
  public static SearchBarBinding bind(View view) {
    int id;
    id = ResourceIds.content;
    ConstraintLayout content = (ConstraintLayout) ViewFinder.findView(view, id);
    if(content == null) { throw missingId(view, id);}
    id = ResourceIds.search;
    ItemSearch search = (ItemSearch) ViewFinder.findView(view, id);
    if(search == null) { throw missingId(view, id);}
    id = ResourceIds.results;
    RecyclerView results = (RecyclerView) ViewFinder.findView(view, id);
    if(results == null) { throw missingId(view, id);}

    // The layout's top element must be a ConstraintLayout, or this cast throws.
    return new SearchBarBinding((ConstraintLayout) view, content, search, results);
  }

  public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attach) {
    View root;

    int layout = LayoutIds.searchBar;
    // False defers the add to attach, while a non-null parent still supplies layout params. With
    // attach true, parent must not be null.
    root = inflater.inflate(layout, parent, false);
    if(attach) { parent.addView(root);}
    return bind(root);
  }

  private static NullPointerException missingId(View view, int id) {
    String resourceName = view.getResources().getResourceName(id);

    return new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
