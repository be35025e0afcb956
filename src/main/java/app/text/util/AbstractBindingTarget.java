package app.text.util;

/**
 * Root of a chain of text helper classes; declares nothing.
 */
abstract class AbstractBindingTarget {
}
