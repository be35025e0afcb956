/*
 * Supplies ImageTitleCard as this entity's view type. The class literal goes to super once, and
 * each createView call builds a separate card from the Context, so the three type references must
 * stay the same.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleCard;

/**
 * createView returns a new ImageTitleCard per call, matching the class given to super.
 */
public class CellBarAtlanticCollectionFactory extends BaseNavigableEntity<ImageTitleCard> {
    public CellBarAtlanticCollectionFactory() {
        super(ImageTitleCard.class);
    }

    @Override
    public ImageTitleCard createView(Context context) {
        return new ImageTitleCard(context);
    }
}
