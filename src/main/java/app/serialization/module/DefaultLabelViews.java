/*
 * Forwards to DefaultLabelViewHolder, so every call returns the same shared resolver.
 */
package app.serialization.module;

public abstract class DefaultLabelViews {
    public static final SerializerResolver getDefaultLabelView() {
        return DefaultLabelViewHolder.getDefaultLabelView();
    }

}
