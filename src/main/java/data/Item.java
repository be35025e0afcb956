package data;

/**
 * An item supplied by an app.model.ModelSource.
 */
public interface Item {
}
