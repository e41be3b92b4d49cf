/*
 * Tracks one delayed task per token and runs it after a fixed timeout unless it is cancelled
 * first. schedule records the task under a lock and then hands it to the scheduler. cancel removes
 * the task under the same lock and cancels it with the scheduler.
 */
package app.work.scheduler

import app.cds.RunnableScheduler
import app.cds.Token
import app.cds.TokenTracker
import app.cds.TokenTrackerSource
import app.dispatch.PduDispatchTask
import scheduling.Scheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TimeoutScheduler(
    runnableScheduler: RunnableScheduler,
    tokenTrackerSource: TokenTrackerSource,
) {
    val scheduler: Scheduler = runnableScheduler
    val tokenTracker: TokenTracker = tokenTrackerSource
    /**
     * 90 minutes is 5,400,000 ms.
     */
    val timeoutMs = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()

    val pendingTasks = LinkedHashMap<Token, Runnable>()

    fun schedule(token: Token) {
        val currentTask = PduDispatchTask(this, 1, token)
        synchronized(lock) {
            pendingTasks[token] = currentTask
        }
        scheduler.scheduleWithDelay(currentTask, timeoutMs)
    }

    fun cancel(timeoutToken: Token) {
        // An unknown or already removed token yields null, so nothing is cancelled.
        val toCancel = synchronized(lock) {
            pendingTasks.remove(timeoutToken)
        }
        toCancel?.let {
            scheduler.cancel(it)
        }
    }
}
