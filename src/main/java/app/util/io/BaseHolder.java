package app.util.io;

/**
 * Root of AbstractHolder; declares nothing.
 */
abstract class BaseHolder {
}
