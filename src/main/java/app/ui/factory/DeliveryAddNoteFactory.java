/*
 * Binds the navigable-entity base to NoteView as its single view type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.NoteView;

/**
 * createView returns a new NoteView per call, matching the class given to super.
 */
public class DeliveryAddNoteFactory extends BaseNavigableEntity<NoteView> {
    public DeliveryAddNoteFactory() {
        super(NoteView.class);
    }

    /**
     * Only the supplied Context is passed on, and the factory keeps no reference.
     */
    @Override
    public NoteView createView(Context context) {
        return new NoteView(context);
    }
}
