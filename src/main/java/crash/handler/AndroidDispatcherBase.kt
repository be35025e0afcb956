package crash.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class of the Android main-thread coroutine dispatcher.
 */
@OptIn(InternalCoroutinesApi::class)
internal sealed class AndroidDispatcherBase : MainCoroutineDispatcher(), Delay
