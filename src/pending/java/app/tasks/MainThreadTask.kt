package app.tasks

import T2.G_2
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.E_2
import androidx.lifecycle.Lifecycle
import app.buds.BudsProxy
import app.device.ConvertUtils
import app.di.BluetoothScanner
import app.di.BudsConnectivityManager
import app.di.ScanStartTask
import app.log.BudsLog
import app.ui.click.ClickDelegate
import app.ui.click.DropdownDelegate
import buds.protocol.RetryHelper
import com.google.android.material.textfield.TextInputLayout
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import com.motorola.motobuds.ui.activity.PairingActivity
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import device.protocol.Command
import java.util.Arrays

/**
 * The tag picks the action, and the target must have the type that branch casts to. Tags 2, 10 and
 * anything above 20 fall to the else cast.
 */
class MainThreadTask(val tag: Int, val target: Any) : Runnable{

    override fun run() {
        when (tag){
            0 -> (target as ActionBarHost).invalidateOptionsMenu()
            1 -> {
                target as ActionBarHost.PendingAction
                // The runnable runs before it is cleared, so if it throws, it stays pending.
                target.pendingRunnable?.run()
                target.pendingRunnable = null
            }
            3 -> (target as Toolbar).p()
            4 -> (target as () -> Any?).invoke()
            5 -> (target as androidx.emoji2.text.g_2.b_2).c()
            6 -> {
                target as E_2
                // Pause is dispatched only when k is 0. Stop also needs l to be set, so it never
                // comes before pause.
                if (target.k == 0) {
                    target.l = true
                    target.o.f(Lifecycle.Event.ON_PAUSE)
                }
                if (target.j == 0 && target.l) {
                    target.o.f(Lifecycle.Event.ON_STOP)
                    target.m = true
                }
            }
            7 -> abortTarget()
            8 -> {
                target as P1.i_2
                // Locks are taken l, then i. Taking them in the other order elsewhere could
                // deadlock.
                synchronized(target.l) {
                    target.g = false
                    synchronized(target.i) {
                        Arrays.fill(target.i.b, false)
                        target.i.d = true
                    }
                    target.h?.close()
                }
            }
            9 -> {
                target as G_2<Any?>
                val result = target.d
                val task = target
                // A null result notifies no listener at all.
                if (result != null) {
                    val value = result.a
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
                val isShowing = target.view.isPopupShowing
                target.setExpanded(isShowing)
                target.popupShown = isShowing
            }
            13 -> (target as TextInputLayout).m.requestLayout()
            14 -> (target as com.google.android.material.timepicker.c_2).k()
            15 -> {
                target as RetryHelper
                val retryCount = target.retryCount + 1
                val cmd: Int = target.operationId
                val l: RetryHelper.Listener = target.listener
                l as BudsProxy.Listener
                BudsLog.log("BudsProxy", "onTimeout operation ["+Command.opCodeName(cmd)+ "]")
                // The check uses the count before the increment. Counts 0 and 1 give 1 and 2, so
                // configs are reinitialised; count 2 gives 3 and skips it. retryOrFail runs every
                // time.
                if (retryCount < 3) {
                    BudsProxy.initConfigs(l.outer)
                }
                target.retryCount++
                target.retryOrFail()
            }
            16 -> {
                target as BluetoothScanner
                target.bluetoothManager.value.adapter.bluetoothLeScanner.stopScan(target.scanCallback)
                target.scanning = false
                Log.d(BluetoothScanner.TAG, "notifyStopped: ")
                // The scanning flag is cleared before the follow-up task is posted.
                target.handler.post(ScanStartTask(target, 1))
            }
            17 -> {
                target as BudsConnectivityManager
                // Reports the adapter's current enabled state, and does nothing if no callback is
                // set.
                target.onStateChanged?.invoke(target.bluetoothManager.adapter.isEnabled)
            }
            18 -> {
                target as FirmwareManager
                synchronized(target.connection) {
                    // The bound check and the bind share the connection lock, so concurrent runs
                    // can't both see it unbound. Connection callbacks arrive on the executor.
                    if (!target.bound) {
                        Log.d(FirmwareManager.TAG, "bindService: ")
                        target.context.bindService(
                            Intent(target.context, MotoBudsFirmwareService::class.java),
                            Context.BIND_AUTO_CREATE,
                            target.executor,
                            target.connection
                        )
                    }
                }
            }
            19 -> {
                target as PairingActivity
                // A null LiveData value shows as unchecked.
                target.binding.toolbarBinding.switchView.setChecked(target.viewModel.liveData.value == true, false, true)
            }
            20 -> DevicesListFragment.refreshList(target as DevicesListFragment)
            else -> (target as com.tbuonomo.viewpagerdotsindicator.a_2).d()
        }
    }

    // The outer instance this task was created for is always null, so this always throws.
    private fun abortTarget(): Nothing {
        ConvertUtils.requireNull(target)
        throw NullPointerException()
    }
}
