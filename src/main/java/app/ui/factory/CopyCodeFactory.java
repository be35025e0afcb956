/*
 * Binds the navigable-entity base to CodeIconLayout, so createView's return type is fixed by the
 * generic argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.CodeIconLayout;

/**
 * createView returns a new CodeIconLayout per call, matching the class given to super.
 */
public class CopyCodeFactory extends BaseNavigableEntity<CodeIconLayout> {
    public CopyCodeFactory() {
        super(CodeIconLayout.class);
    }

    /**
     * Only the Context is forwarded, and nothing is cached.
     */
    @Override
    public CodeIconLayout createView(Context context) {
        return new CodeIconLayout(context);
    }
}
