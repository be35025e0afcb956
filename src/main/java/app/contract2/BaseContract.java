package app.contract2;

/**
 * Common root of the contracts; it declares nothing.
 */
public interface BaseContract {
}
