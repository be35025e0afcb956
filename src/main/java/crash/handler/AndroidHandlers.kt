/*
 * Creates Android Handlers, preferring asynchronous ones whose messages are not held back by sync
 * barriers. It also holds a main-thread dispatcher built from such a handler. mainDispatcher is
 * computed once, when the object is first initialized. Any exception thrown while building it,
 * including reflection failures from createHandler, leaves it null.
 */
package crash.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

internal object AndroidHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    // Main-thread dispatcher, or null when it cannot be created.
    @JvmField
    val mainDispatcher: AndroidDispatcherBase? = kotlin.runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler { return when {
        !async -> Handler(looper)
        // API 28 and above provide the static Handler.createAsync. It is looked up by reflection
        // and invoked with a null receiver because it is static.
        Build.VERSION.SDK_INT >= 28 -> {
            val factoryMethod = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            @Suppress("UNCHECKED_CAST")
            factoryMethod.invoke(null, looper) as Handler
        }
        else -> {
            // Below API 28, the constructor that takes an async flag is looked up and called with
            // true.
            val ctor: Constructor<Handler>
            try {
                ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (ignored: NoSuchMethodException) {
                // If that constructor does not exist, a plain synchronous Handler is returned.
                // Other reflection errors are not caught here.
                return Handler(looper)
            }
            ctor.newInstance(looper, null, true)
        }
    } }

}
