/*
 * Collector that emits each value by sending it through a wrapped output channel.
 */
package coroutines;

import app.coroutines.CoroutineIntrinsicsBase;

import kotlin.Unit;

import channels.OutputChannel;

import execution.Request;

import streams.Collector;

public final class SafeCollector implements Collector {
    private final OutputChannel delegate;

    public SafeCollector(OutputChannel collector) {
        this.delegate = collector;
    }

    @Override
    public Object emit(Object value, Request continuation) {
        Object result = this.delegate.send(value, continuation);
        // The suspended marker is passed through so the caller suspends; any other send result
        // becomes Unit, meaning the emit finished.
        if (result == CoroutineIntrinsicsBase.getCoroutineSuspended()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
