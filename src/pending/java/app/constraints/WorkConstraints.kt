package app.constraints

import app.dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.work.impl.model.WorkSpec
import tracing.Logger

object WorkConstraints {

    const val CONSTRAINT_DELAY_MS = 1000L
    internal val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

    /**
     * Collects the constraint states of [workSpec] on [dispatcher] and passes each one
     * to [listener]. Returns the job the collection runs in.
     */
    fun trackConstraints(
        tracker: ConstraintTracker, workSpec: WorkSpec,
        dispatcher: CoroutineDispatcher, listener: ConstraintsListener
    ): Job {
        // The launched coroutine is a child of this job, so cancelling the returned job ends the
        // collection; the caller owns that job.
        val job = DispatcherProvider.createJob()
        val scope = CoroutineScope(dispatcher + job)
        scope.launch {
            // Each emitted state reaches the listener in order, on the given dispatcher, until the
            // flow completes or the job is cancelled.
            tracker.track(workSpec).collect {
                listener.onConstraintChanged(workSpec, it)
            }
        }
        return job
    }
}
