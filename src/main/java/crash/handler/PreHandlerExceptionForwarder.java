/*
 * Coroutine exception handler that, on Android API 26 and 27 only, looks up Thread's static
 * getUncaughtExceptionPreHandler by reflection and passes the exception to the handler it returns.
 * On other API levels, or when the method or its handler is absent, nothing is done with the
 * exception. The lookup runs once and its outcome is cached in a volatile field.
 */
package crash.handler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Forwards uncaught exceptions to preHandler, if present
 */
public final class PreHandlerExceptionForwarder extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {

    // holds this instance until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlerExceptionForwarder() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Method method = findPreHandler();
            // Exceptions from invoke propagate out of handleException, wrapped as unchecked.
            Object preHandler;
            try {
                preHandler = method != null ? method.invoke(null) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
            Thread.UncaughtExceptionHandler h = preHandler instanceof Thread.UncaughtExceptionHandler
                    ? (Thread.UncaughtExceptionHandler) preHandler
                    : null;
            if (h != null) {
                h.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    private Method findPreHandler() {
        Object preHandler = _preHandler;
        // Any value other than the this sentinel is a cached outcome, including null for a failed
        // lookup; two threads racing here both look up and store the same result.
        if (preHandler != this) return (Method) preHandler;

        Method finalPreHandler;
        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, since it is invoked with a null receiver; any
            // lookup failure is cached as null.
            finalPreHandler = (method == null
                    || !Modifier.isPublic(method.getModifiers())
                    || !Modifier.isStatic(method.getModifiers()))
                    ? null
                    : method;
        } catch (Throwable exception) {
            finalPreHandler = null;
        }

        _preHandler = finalPreHandler;
        return finalPreHandler;
    }

}
