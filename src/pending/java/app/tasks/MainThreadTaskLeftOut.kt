/*
 * A Runnable whose tag selects one action on target, each branch casting target to the type it
 * needs. The actions are an options-menu refresh, a pending action, lifecycle pause and stop
 * events, a locked reset, listener delivery of a held result, dropdown expansion, a layout request
 * and a toolbar switch update. Nothing is kept between runs; any shared state lives on target.
 */
package app.tasks

import T2.G_2
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle
import app.ui.click.ClickDelegate
import app.ui.click.DropdownDelegate
import com.google.android.material.textfield.TextInputLayout
import com.motorola.motobuds.ui.activity.PairingActivity
import java.util.Arrays

// The branches of MainThreadTask that stay out of the build: the library lambdas R8 merged into it
// (AppCompat's action bar and toolbar, emoji2, lifecycle-process, Room, Lottie, Material's text
// field and time picker, the dots indicator), which their libraries run themselves and which reach
// members those libraries keep private; and kind 19, which reads a switch and a LiveData that
// PairingActivity and its view model don't have. Nothing posts MainThreadTask with these kinds.
/**
 * The tag picks the action, and the target must have the type that branch casts to. Tags 2, 10 and
 * anything above 20 fall to the else cast.
 */
class MainThreadTaskLeftOut(val tag: Int, val target: Any) : Runnable {

    override fun run() {
        when (tag) {
            0 -> (target as ActionBarHost).invalidateOptionsMenu()
            1 -> {
                target as ActionBarHost.PendingAction
                // The runnable runs before it is cleared, so if it throws, it stays pending.
                target.pendingRunnable?.run()
                target.pendingRunnable = null
            }
            3 -> (target as Toolbar).p()
            5 -> (target as androidx.emoji2.text.g_2.b_2).c()
            6 -> {
                target as E_2
                // Pause is dispatched only when k is 0. Stop also needs l to be set, so it never
                // comes before pause.
                if (target.k == 0) {
                    target.l = true
                    target.o.f(Lifecycle.Event.ON_PAUSE)
                }
                // Because l is set just above whenever k is 0, pause and stop can both go out in
                // one run. With k 0 and j 0 the run sends ON_PAUSE then ON_STOP, while k 1 and j 0
                // send nothing unless l was already true.
                if (target.j == 0 && target.l) {
                    target.o.f(Lifecycle.Event.ON_STOP)
                    target.m = true
                }
            }
            8 -> {
                target as P1.i_2
                // Locks are taken l, then i. Taking them in the other order elsewhere could
                // deadlock.
                synchronized(target.l) {
                    target.g = false
                    synchronized(target.i) {
                        // Every entry of the array is cleared and d is set under the inner lock,
                        // so code taking the same lock sees both changes together.
                        Arrays.fill(target.i.b, false)
                        target.i.d = true
                    }
                    // The close runs still inside the outer lock, after the inner one is released;
                    // a null h skips it.
                    target.h?.close()
                }
            }
            9 -> {
                target as G_2<Any?>
                // The result is read once, so both branches below work on the same result object.
                val result = target.d
                val task = target
                // A null result notifies no listener at all.
                if (result != null) {
                    val value = result.a
                    // A non-null value goes only to success listeners; otherwise the result's
                    // throwable goes to failure listeners, so a result with a null value and an
                    // error reaches only the second list.
                    if (value != null) {
                        synchronized(task) {
                            // Listeners are called on a copy, so one that adds or removes a
                            // listener doesn't break the iteration.
                            ArrayList(task.a).also {
                                it.onEach {listener ->  listener.a(value)}
                            }
                        }
                    } else {
                        val throwable = result.b
                        synchronized(task) {
                            // The copy is taken under the target's lock, and failure listeners are
                            // called while that lock is still held.
                            val listeners = ArrayList(task.b)
                            // With no failure listener, the error is logged instead of being
                            // dropped silently.
                            if (listeners.isEmpty()) {
                                f3.c_2.c("Lottie encountered an error but no failure listener was added:", throwable)
                            } else {
                                listeners.forEach{
                                    it.a(throwable)
                                }
                            }
                        }
                    }
                }
            }
            11 -> (target as ClickDelegate).setExpanded(true)
            12 -> {
                target as DropdownDelegate
                // The popup state is read once and used for both the expanded flag and popupShown,
                // so the two agree after this run.
                val isShowing = target.view.isPopupShowing
                target.setExpanded(isShowing)
                target.popupShown = isShowing
            }
            13 -> (target as TextInputLayout).m.requestLayout()
            14 -> (target as com.google.android.material.timepicker.c_2).k()
            19 -> {
                // Only the LiveData value present when this runs is applied to the switch.
                target as PairingActivity
                // A null LiveData value shows as unchecked.
                target.binding.toolbarBinding.switchView.setChecked(target.viewModel.liveData.value == true, false, true)
            }
            else -> (target as com.tbuonomo.viewpagerdotsindicator.a_2).d()
        }
    }
}
