/*
 * Holds four more layout ids from R, kept apart from LayoutResources; being abstract, it cannot be
 * instantiated directly.
 */
package app.resources;

/** Layout resource ids, read from the generated R. */
public abstract class Layouts {
    public static final int confirmDialogView = R.layout.confirmDialogView;
    public static final int createItemView = R.layout.createItemView;
    public static final int flipListView = R.layout.flipListView;
    public static final int overlayListView = R.layout.overlayListView;
}
