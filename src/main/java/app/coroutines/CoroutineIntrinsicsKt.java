/*
 * Static accessor returning CoroutineSingletons.COROUTINE_SUSPENDED, on a BaseTextInputBinder
 * subclass.
 */
package app.coroutines;

class CoroutineIntrinsicsKt extends BaseTextInputBinder {
    public CoroutineIntrinsicsKt() {
    }

    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
