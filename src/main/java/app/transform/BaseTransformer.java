package app.transform;

/**
 * Common base of the JSON and XML transformers; it declares nothing.
 */
abstract class BaseTransformer {
}
