package app.coroutines3;

import A3.G_2;
import A3.r_2;
import A3.s_2;

import E3.e_2;

import M3.p_2;

import d4.i_2;

public abstract class CoroutineUtils {
    /**
     * Passes the exception to completion.resumeWith and then throws it again. The catch routes it
     * through rethrow, so no checked exception needs declaring.
     */
    private static final void resumeWithException(e_2 completion, Throwable exception) {
        try {
            r_2.a_2 companion = r_2.b;
            completion.resumeWith(r_2.b(s_2.a(exception)));
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void startCoroutine(p_2 block, Object receiver, e_2 completion) {
        try {
            e_2 probeCompletion = F3.b_2.c(F3.b_2.a(block, receiver, completion));
            r_2.a_2 companion = r_2.b;
            i_2.b(probeCompletion, r_2.b(G_2.a));
            return;
        } catch (Throwable th) {
            resumeWithException(completion, th);
            return;
        }
    }

    public static final void startCoroutine(e_2 continuation, e_2 completion) {
        try {
            e_2 probeCompletion = F3.b_2.c(continuation);
            r_2.a_2 companion = r_2.b;
            i_2.b(probeCompletion, r_2.b(G_2.a));
            return;
        } catch (Throwable th) {
            resumeWithException(completion, th);
            return;
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
