/*
 * Bundles several unrelated callbacks into one class, where each override casts the same target to
 * the type it needs. Only transfer consults kind: kind 0 applies a ColorSpace.Rgb's EOTF, and any
 * other kind evaluates the inverse of a piecewise parametric transfer curve. onSuccess turns a
 * permission-result map into a next step for LandingPageActivity. onComplete takes a finished
 * review-info task and either completes a follow-up task at once or launches the review dialog
 * activity, then chains CompletionCallback(6, target) onto that task. onMenuItemClick posts an
 * equalizer-reset confirmation.
 */
package color.model

import android.content.Intent
import android.graphics.ColorSpace
import android.util.Log
import android.view.MenuItem
import app.buds.ui.RateUsBottomSheet
import app.color.CompletionCallback
import app.color.DoubleTransfer
import app.color.TransferParams
import app.viewmodel.jobs.LandingViewModel
import callbacks.SuccessListener
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.motorola.motobuds.R
import com.motorola.motobuds.common.LogTag
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.EqualizerFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import events.Dispatcher
import results.ActivityResultHandler
import review.ResultReceiverAdapter
import review.ReviewDetails
import tasks.OnTaskCompleteListener
import tasks.PendingTask
import tasks.PendingTaskSource
import widget.MenuBar

class ResultCallback(
    private val kind: Int,
    private val target: Any
) :
    DoubleTransfer,
    SuccessListener,
    ActivityResultHandler,
    MenuBar.ItemClickListener,
    OnTaskCompleteListener<Any?>,
    Dispatcher.Listener
{

    override fun transfer(d: Double): Double {
        return when (kind) {
            0 -> {
                val target = target as ColorSpace.Rgb

                target.eotf.applyAsDouble(d)
            }
            else -> {
                val target = target as TransferParams

                // The threshold is E*D. With gamma=2, B=1, C=0, D=1, E=0.5 and F=G=0, the input
                // 0.25 takes the linear branch and gives 0.25, while 0.81 gives sqrt(0.81)=0.9.
                if (d >= target.coefE * target.coefD) {
                    (Math.pow(d - target.coefF, 1.0 / target.gamma) - target.coefC) / target.coefB
                } else {
                    (d - target.coefG) / target.coefD
                }
            }
        }
    }

    // LandingPageActivity permission request result
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        val target = target as LandingPageActivity

        // The map is keyed by permission name, and its values tell whether each permission was
        // granted.
        val map: Map<String, Boolean> = result as Map<String, Boolean>

        var mAllPermGranted = true

        // An empty map leaves mAllPermGranted true, so onAllPermissionsGranted runs.
        for ((perm, state) in map) {
            // Ignore notification permission check
            if (!state && !PermissionUtils.notificationPermissions.contains(perm)) {
                Log.d(LogTag.getCallerTag(), "$perm was not granted")
                mAllPermGranted = false
            }
        }

        if (mAllPermGranted) {
            target.onAllPermissionsGranted()
        } else {
            // If the activity reports no missing permissions, the user is sent to the PERMISSION
            // page; otherwise the request is made again.
            if (!target.hasMissingPermissions()) {
                target.landingViewModel.pageEvent.postValue(
                    LandingViewModel.Page.PERMISSION)
            } else {
                target.requestPermissions()
            }
        }
    }

    override fun onComplete(task: PendingTask<Any?>) {
        val target = target as RateUsBottomSheet

        val activity = target.activityOrNull

        // This returns early only when both conditions hold: the fragment is not added and there
        // is no activity.
        if (!target.isAdded && activity == null) {
            return
        }

        // complete and exception are read together under the task's lock, so the check sees one
        // consistent state.
        val isSuccessful = synchronized(task.lock) {
            task.complete && task.exception == null
        }

        if (isSuccessful) {
            val reviewInfo = task.getResult() as ReviewDetails
            var nextTask: PendingTask<Any?>? = null

            // When activity is null, nextTask stays null and no follow-up listener is attached.
            if (activity != null) {
                val manager = target.reviewManager

                if (reviewInfo.isNoOp()) {
                    // Nothing to show: the next task completes right away
                    val resolvedTask = PendingTask<Any?>()
                    // The new task is completed with a null result under its lock, and its
                    // listeners are flushed only after the lock is released.
                    synchronized(resolvedTask.lock) {
                        resolvedTask.checkNotComplete()
                        resolvedTask.complete = true
                        resolvedTask.resultValue = null
                    }
                    resolvedTask.listeners.flush(resolvedTask)
                    nextTask = resolvedTask
                } else {
                    val intent =
                        Intent(
                            activity, PlayCoreDialogWrapperActivity::class.java)
                    intent.putExtra("confirmation_intent",
                        reviewInfo.confirmationIntent())
                    intent.putExtra(
                        "window_flags",
                        activity.window.decorView.windowSystemUiVisibility
                    )

                    // This source is handed to the receiver adapter together with
                    // manager.reviewFlow, and nextTask becomes its task.
                    val taskCompletionSource = PendingTaskSource<Any?>()

                    intent.putExtra(
                        "result_receiver", ResultReceiverAdapter(
                            manager.reviewFlow, taskCompletionSource))

                    activity.startActivity(intent)

                    nextTask = taskCompletionSource.task
                }
            }

            nextTask?.addOnCompleteListener(CompletionCallback(6, target))
        } else {
            // On failure, the shown flag is cleared to false and the sheet is dismissed.
            target.preferencesManager
                .prefs()
                .edit()
                .putBoolean(
                    "user_app_review_shown",
                    false)
                .apply()
            target.dismissSafely()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val target = target as EqualizerFragment

        // Only the reset item is consumed; it requests a confirmation rather than resetting the
        // equalizer directly.
        return if (item.itemId == R.id.reset) {
            Log.d(
                LogTag.getCallerTag(),
                "EQ reset clicked"
            )
            target.budsViewModel.confirmation.postValue(
                BudsActivityViewModel.ConfirmationType.RESET_EQUALIZER_CONFIRMATION)
            true
        } else {
            false
        }
    }
}
