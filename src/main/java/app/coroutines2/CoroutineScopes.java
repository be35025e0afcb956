/*
 * Each call makes a fresh scope whose SupervisorJob has no parent, so cancelling one never touches
 * another and each caller must cancel its own.
 */
package app.coroutines2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Scopes for background work.
 */
public final class CoroutineScopes {

    private CoroutineScopes() {
    }

    /**
     * A new scope on the IO dispatcher whose jobs fail independently.
     */
    public static CoroutineScope defaultScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    }
}
