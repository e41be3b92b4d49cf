/*
 * Builds a WorkStateLiveData whose state starts as inProgress, then launches a WorkTaskLauncher
 * that receives the executor, tracer, label, action and that same live data. The live data is
 * returned together with the launch future.
 */
package tracing

import androidx.lifecycle.MutableLiveData

import callback.ActionCallback
import execution.TaskExecutor
import futures.Launcher
import logging.BudsLog

object TracedStateFactory {

    @JvmStatic
    fun create(tracer: BudsLog, label: String, executor: TaskExecutor, action: ActionCallback): WorkStateLiveData {
        val stateLiveData = MutableLiveData<OperationState>(OperationState.inProgress)

        val future = Launcher.launch(WorkTaskLauncher(executor, tracer, label, action, stateLiveData))

        return WorkStateLiveData(
            stateLiveData,
            future
        )
    }
}
