/*
 * Runnable whose run calls the static DevicesListFragment.refreshList for the fragment it was
 * built with.
 */
package tasks

import com.motorola.motobuds.ui.fragment.DevicesListFragment

/**
 * Posted by the device list when no saved earbuds were found: refreshes the list a moment later.
 */
class ConnectedDevicesTask(
    val type: Int,
    val fragment: DevicesListFragment,
) : Runnable {
    override fun run() {
        DevicesListFragment.refreshList(fragment)
    }
}
