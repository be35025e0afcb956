/*
 * The nested Bindings subclass adds nothing to BindingGroup; its constructor only runs the
 * superclass's default one.
 */
package focus;

import app.databinding2.BindingGroup;

/**
 * Holds the focus-mode binding group that ViewBinderRegistry adds. No view or binder in the
 * project names a focus mode, so the group holds no binding and leaves every view's focus as its
 * layout sets it.
 */
public class FocusModes {

    public static class Bindings extends BindingGroup {
        public Bindings() {
        }
    }
}
