/*
 * ExecutorService that forwards every call to a private single-thread executor created in its
 * injectable constructor. Submitted tasks therefore run one at a time, in submission order, on one
 * worker thread. The overrides use raw Collection, List and Future types, so the interface's
 * generic type checks do not apply to callers here. Each new instance owns its own executor and
 * worker.
 */
package it.galrivex.mobile.commonassets;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public class SirenNavigationThreadExecutorService implements ExecutorService{

	/**
	 * Tasks wait in an unbounded queue until the single worker is free, and the worker stays alive
	 * until shutdown or shutdownNow.
	 */
	private final ExecutorService executor;

	@Inject
	public SirenNavigationThreadExecutorService() {
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit)
			throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}

	@Override
	public void execute(Runnable command) {
		executor.execute(command);
	}

	@Override
	public List invokeAll(Collection tasks) throws InterruptedException {
		return executor.invokeAll(tasks);
	}

	@Override
	public Object invokeAny(Collection tasks) throws InterruptedException,
                                                     ExecutionException {
		return executor.invokeAny(tasks);
	}

	@Override
	public boolean isShutdown() {
		return executor.isShutdown();
	}

	@Override
	public boolean isTerminated() {
		return executor.isTerminated();
	}

	/**
	 * Lets queued tasks finish but rejects new ones; shutdownNow below also interrupts the running
	 * task and returns the tasks that never started.
	 */
	@Override
	public void shutdown() {
		executor.shutdown();
	}

	@Override
	public List shutdownNow() {
		return executor.shutdownNow();
	}

	@Override
	public Future submit(Callable task) {
		return executor.submit(task);
	}

	@Override
	public List invokeAll(Collection tasks, long timeout, TimeUnit unit)
			throws InterruptedException {
		return executor.invokeAll(tasks, timeout, unit);
	}

	@Override
	public Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return executor.invokeAny(tasks, timeout, unit);
	}

	@Override
	public Future submit(Runnable task, Object result) {
		return executor.submit(task, result);
	}

	@Override
	public Future submit(Runnable task) {
		return executor.submit(task);
	}
}
