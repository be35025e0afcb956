/*
 * One attribute resource id, kept in a reassignable static int.
 */
package app.resources.ids;

public abstract class AttributeIds {
    public static int attributeId = 2130903962;
}
