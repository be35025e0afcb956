/*
 * Public abstract extension of the package-private CoroutineIntrinsicsKt, adding no members.
 */
package app.coroutines;

public abstract class CoroutineIntrinsicsBase extends CoroutineIntrinsicsKt {
}
