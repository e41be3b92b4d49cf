/*
 * A Runnable whose action code picks what run does with target and argument. It can enqueue a
 * timeout token on a scheduler's tracker, deliver a held result to every listener, or merge a scan
 * result into the add-device screen's list. Any other action does nothing, and a target or
 * argument of the wrong type throws ClassCastException.
 */
package app.dispatch

import android.view.View
import app.buds.ui.AddNewDeviceTimerTask
import app.cds.TimeoutToken
import app.listener.ResultListener
import app.pairing.ui.ScannedDeviceListAdapter
import app.tracker.ResultHolder
import app.util.SetUtils
import app.work.scheduler.TimeoutScheduler
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment
import java.util.Timer

// The branches of UiDispatchTask that stay out of the build: kind 1 is WorkManager's time limiter
// (with app/work/scheduler/TimeoutScheduler), a library lambda R8 merged in; kind 2 calls listener
// and holder classes that are nowhere; kind 8 comes from another version of AddNewDeviceFragment and
// reaches members it doesn't have. Nothing posts these.
class UiDispatchTaskLeftOut(
    val target: Any,
    val action: Int,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (action) {
            1 -> {
                val scheduler = target as TimeoutScheduler
                scheduler.tokenTracker.enqueue((argument as TimeoutToken), 3)
            }
            2 -> {
                val listeners = target as List<ResultListener>
                val holder = argument as ResultHolder
                // Every listener gets the same holder value in list order; one that throws stops
                // the rest.
                for (listener in listeners) {
                    listener.onResult(holder.value)
                }
            }
            8 -> {
                val fragment = target as AddNewDeviceFragment
                val newDevices = argument as List<BTDeviceDetails>
                val temp = AddNewDeviceFragment.TAG

                // Nothing happens once the fragment is detached from its UI, so a late scan result
                // is dropped.
                if (fragment.isAttachedToUi()) {
                    val binding = fragment.getBinding()
                    val adapter = binding.deviceList.getAdapter()
                    // With a scanned-device adapter already set, the list is merged in place;
                    // otherwise a new adapter is built from the result.
                    val listAdapter = adapter as? ScannedDeviceListAdapter
                    if (listAdapter != null) {
                        listAdapter.setEditable(true)
                        listAdapter.refreshSelection()
                        val observable = listAdapter.a
                        // Edits go to a copy, and setDevices gets the copy after each single
                        // change, so each removal or insertion is announced with its own position.
                        val currentList = SetUtils.copyList(listAdapter.getDevices())
                        val iterator = currentList.iterator()
                        while (iterator.hasNext()) {
                            val existing = iterator.next()
                            val isNotPicked = newDevices.none { it.getMacAddress() == existing.getMacAddress() }
                            // A listed device is dropped when the new result lacks its MAC or it
                            // is already added. With nothing added yet, a list A, B with a result
                            // B, C removes A at position 0, since the index is read before the
                            // removal.
                            if (isNotPicked || fragment.isDeviceAdded(existing.getDevice())) {
                                val position = currentList.indexOf(existing)
                                iterator.remove()
                                listAdapter.setDevices(currentList)
                                observable.e(position)
                            }
                        }
                        for (candidate in newDevices) {
                            // Continuing that example, C is not listed, so it is appended at index
                            // 1. A candidate already listed or already added is skipped, so a MAC
                            // repeated in the result goes in once.
                            val alreadyInList = currentList.any { it.getMacAddress() == candidate.getMacAddress() }
                            if (!alreadyInList && !fragment.isDeviceAdded(candidate.getDevice())) {
                                currentList.add(candidate)
                                listAdapter.setDevices(currentList)
                                val lastIndex = currentList.size - 1
                                observable.d(lastIndex)
                            }
                        }
                    } else {
                        // Devices already added are filtered out; if none remain, the screen is
                        // left unchanged.
                        val freshDevices = ArrayList<BTDeviceDetails>()
                        for (candidate in newDevices) {
                            if (!fragment.isDeviceAdded(candidate.getDevice())) {
                                freshDevices.add(candidate)
                            }
                        }
                        if (freshDevices.isNotEmpty()) {
                            val isScanVisible = binding.actionButton.visibility != View.GONE
                                    && binding.retryButton.visibility != View.GONE
                            // Unless both buttons are showing, the scan timer is restarted; any
                            // earlier timer is cancelled first, so only one stays scheduled.
                            if (!isScanVisible) {
                                val previousTimer = fragment.getScanTimer()
                                previousTimer?.cancel()
                                fragment.setScanTimer(null)
                                val newTimer = Timer()
                                newTimer.schedule(AddNewDeviceTimerTask(fragment), fragment.getScanTimeout())
                                fragment.setScanTimer(newTimer)
                            }
                            // The new adapter gets its own copy of freshDevices.
                            val adapterCopy = ScannedDeviceListAdapter(SetUtils.copyList(freshDevices), fragment)
                            binding.deviceList.setAdapter(adapterCopy)
                            binding.scanProgressView.getScanFailView().visibility = View.GONE
                            binding.scanningAnimation.visibility = View.VISIBLE
                            fragment.updateScanUi()
                            val animationView = binding.scanningAnimation
                            AddNewDeviceFragment.playScanAnimation(animationView)
                            binding.deviceList.setVisibility(View.VISIBLE)
                            fragment.devicesShown = true
                        }
                    }
                }
            }
        }
    }
}
