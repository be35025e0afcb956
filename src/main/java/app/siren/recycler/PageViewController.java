package app.siren.recycler;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenEntity;

/**
 * Contract between a paged list view controller and the list adapter it pages.
 */
public interface PageViewController {

    void clear();

    boolean shouldRender(BindingContext bindingContext);

    void refresh();

    boolean shouldRefresh(BindingContext bindingContext);

    boolean hasPreviousPages();

    void showLoading();

    void bindEntity(ISirenEntity entity);

    void onReset();

    void attachBinder(SirenListAdapter binder);

    boolean hasMorePages();

    boolean matchesPage(String listId, int pageNumber, int itemPosition);

}
