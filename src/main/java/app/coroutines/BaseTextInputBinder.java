package app.coroutines;

/**
 * Root of the intrinsics chain (CoroutineIntrinsicsKt, CoroutineIntrinsicsBase); it declares nothing.
 */
abstract class BaseTextInputBinder {
}
