/*
 * Adds nothing to BaseBinding; subclasses must still implement bindValue.
 */
package app.siren.binding4;

public abstract class DefaultBinding extends BaseBinding {
}
