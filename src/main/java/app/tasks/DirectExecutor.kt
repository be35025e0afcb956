/*
 * Runs each command synchronously inside execute, so any exception the task throws reaches the
 * caller of execute.
 */
package app.tasks

import java.util.concurrent.Executor

/**
 * Runs each task at once on the thread that hands it over.
 */
internal object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
