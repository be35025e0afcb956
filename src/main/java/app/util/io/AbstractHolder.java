/*
 * Abstract subtype of BaseHolder that adds no members of its own.
 */
package app.util.io;

public abstract class AbstractHolder extends BaseHolder {
}
