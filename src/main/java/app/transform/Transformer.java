/*
 * Abstract transform of an input object, given a Kotlin coroutine Continuation.
 */
package app.transform;

import kotlin.coroutines.Continuation;

public abstract class Transformer {
	public abstract Object transform(Object input, Continuation request);
}
