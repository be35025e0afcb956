/*
 * Navigable entity that builds its view through a supplied ViewCreator; each createView call
 * passes the context to the creator and returns whatever view it makes.
 */
package app.ui.item;

import android.content.Context;
import android.view.View;

import app.navigation.BaseNavigableEntity;

public class ViewFactoryItem extends BaseNavigableEntity {

    private ViewCreator viewCreator;

    public ViewFactoryItem(Class<View> viewClass, ViewCreator viewCreator) {
        super((Class) viewClass);
        this.viewCreator = viewCreator;
    }

    public interface ViewCreator {
        View create(Context context);
    }

    @Override
    public View createView(Context context) {
        return viewCreator.create(context);
    }
}
