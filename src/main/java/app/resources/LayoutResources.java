/*
 * Re-exports eight layout ids from R under their resource names; the abstract class serves only as
 * a holder.
 */
package app.resources;

/** Layout resource ids, read from the generated R. */
public abstract class LayoutResources {
    /**
     * Renaming a layout resource breaks compilation here until the matching field is updated.
     */
    public static final int basic_item = R.layout.basic_item;
    public static final int card_image = R.layout.card_image;
    public static final int collection_view = R.layout.collection_view;
    public static final int image_text_item = R.layout.image_text_item;
    public static final int recycler_list_view = R.layout.recycler_list_view;
    public static final int snap_carousel = R.layout.snap_carousel;
    public static final int three_container = R.layout.three_container;
    public static final int two_container = R.layout.two_container;
}
