/*
 * Lists Bluetooth audio devices with connected ones first and paired ones after, followed by one
 * extra card that has no device. updateDevices sorts the sets it is given, drops any device that
 * is no longer bonded, and then either rebuilds the list or patches it with item-level
 * notifications. selectAddress moves the selection overlay, and the row binder connects clicks to
 * the public callbacks. The owner sets onDeviceClick, onCountChanged, onListEmpty and
 * onDetailsClick, which stay null until then.
 */
package app.pairing.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import connection.ConnectionState
import app.ui.click.ClickDispatcher
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.data.BTDeviceDetails
import app.databinding.DeviceInfoBinding
import kotlin.math.max

/**
 * Adapter for enumerating Bluetooth headsets
 *
 * provides a click callback to pass on the selection
 *
 */
class DeviceListAdapter(
    private val fragment: Fragment,
    private val preferences: MotoBudsPreferencesManager
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object{
        /**
         * Log tag used in updateDevices.
         */
        val TAG = AppLog.getTag()

        private const val VIEW_TYPE = 0
    }
    /**
     * Called through DeviceClickListener action 0 when a device row is tapped.
     */
    var onDeviceClick: ((BTDeviceDetails) -> Unit)? = null
    /**
     * Receives the highest insertion index that updateDevices recorded, or -1 after a full rebuild
     * or when nothing was inserted.
     */
    var onCountChanged: ((Int) -> Unit)? = null
    var onListEmpty: (() -> Unit)? = null
    var onDetailsClick: ((BTDeviceDetails) -> Unit)? = null
    /**
     * Rows whose macAddress equals this value show the selected overlay; change it through
     * selectAddress so that rows are refreshed.
     */
    var selectedAddress: String? = null
    /**
     * The rows as shown, in adapter order; index i maps to adapter position i.
     */
    private val devices: MutableList<BTDeviceDetails> = ArrayList()
    /**
     * Written only by the full-rebuild paths; the incremental path uses local lists of the same
     * names instead.
     */
    private val _connectedList: MutableList<BTDeviceDetails> = ArrayList()
    private val _pairedList: MutableList<BTDeviceDetails> = ArrayList()

    /**
     * Evaluated on first use; when the fragment has no context, the value stays null and every
     * device is treated as unbonded.
     */
    private val bluetoothManager = lazy {
        fragment.context?.getSystemService(BluetoothManager::class.java)
    }

    /**
     * Holds only the most recently inflated row; each holder keeps its own binding.
     */
    private lateinit var binding : DeviceInfoBinding

    override fun getItemCount(): Int {
        // The extra position is the trailing card, which is bound with null.
        return devices.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DeviceViewHolder
        if(position < devices.size) {
            viewHolder.bind(devices[position])
        }
        else{
            // Only position devices.size reaches this branch and shows the card without a device.
            viewHolder.bind(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = DeviceInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return DeviceViewHolder(binding)
    }

    /**
     * on updating devices get the modified connected list and paired list
     * send a final paired list and connected list to the adapter
     * remove devices which are unbond from the adapter
     * based on start index and new list , insert/notify item change in adapter
     * update start index and calculate total count
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDevices(connected: HashSet<BTDeviceDetails>, paired: HashSet<BTDeviceDetails>) {
        // The comparator sets the display order; the later inserts depend on the connected block
        // staying at the front.
        val updatedConnectedList = connected
            .sortedWith(ConnectedDeviceComparator())
            .toMutableList()
        val updatedPairedList = paired
            .sortedWith(PairedDeviceComparator())
            .toMutableList()
        // Stays -1 unless the incremental path inserts something, and it is raised to the largest
        // insertion index it reaches.
        var maxItemCount = -1
        var startIndexConnected = 0
        var startIndexPaired = 0

        val bm = bluetoothManager.value
        val bondedDevices = bm?.adapter?.bondedDevices ?: emptySet()
        // Keeps only devices whose MAC matches a currently bonded device, so a stale entry from
        // the caller never reaches the list.
        val removeDevicesCon =
            updatedConnectedList.filter { btDeviceDetails ->
                bondedDevices.none {
                    it.address == btDeviceDetails.macAddress
                }
            }
        updatedConnectedList.removeAll(removeDevicesCon)
        val removeDevicesPaired =
            updatedPairedList.filter { btDeviceDetails ->
                bondedDevices.none {
                    it.address == btDeviceDetails.macAddress
                }
            }
        updatedPairedList.removeAll(removeDevicesPaired)

        // On first load there is nothing to patch, so the list is rebuilt as connected then
        // paired, and -1 is reported.
        if (devices.isEmpty()) {
            _connectedList.clear()
            _pairedList.clear()
            _connectedList.addAll(updatedConnectedList)
            _pairedList.addAll(updatedPairedList)
            devices.addAll(_connectedList)
            devices.addAll(_pairedList)
            notifyDataSetChanged()
            onCountChanged?.invoke(maxItemCount)
        } else {
            try {
                // Removes rows that are missing from both new lists and also not bonded; a bonded
                // device missing from the lists stays. Example: rows [A, B], new lists [A], B
                // unbonded gives [B].
                val devicesToDelete = (devices - (updatedConnectedList + updatedPairedList).toSet()).toList()
                    .filter { btDeviceDetails ->
                        bondedDevices.none { it.address == btDeviceDetails.macAddress }
                    }
                devicesToDelete
                    .forEach {
                        val index = devices.indexOf(it)
                        // Guards against an entry that an earlier removal in this loop has already
                        // taken out.
                        if (index == -1) return@forEach
                        devices.removeAt(index)
                        notifyItemRemoved(index)
                    }
                // Splits the current rows by state; a row in any other state falls into neither
                // list.
                val _connectedList = devices.filter { it.state == ConnectionState.CONNECTED }
                val _pairedList = devices.filter { it.state == ConnectionState.DISCONNECTED }
                // Assumes that the connected rows sit at the front, so their count is where the
                // next connected device goes.
                startIndexConnected = _connectedList.size
                // Includes devices that are new and devices whose details differ from the
                // connected row that equals them, for example one that just connected.
                val newConnectDevices =
                    (updatedConnectedList - _connectedList.toSet()).sortedWith(NewConnectedDeviceComparator())
                for (connectedDevice in newConnectDevices) {
                    maxItemCount = max(maxItemCount, startIndexConnected)
                    if (connectedDevice.macAddress == devices[startIndexConnected].macAddress){
                        devices.removeAt(startIndexConnected)
                        notifyItemRemoved(startIndexConnected)
                        Log.d(TAG, "start index connected is $startIndexConnected")
                    }
                    // Removes any other row with the same MAC, such as the device's old paired
                    // entry, so each device appears once. Example: B paired at index 3 now
                    // connects, so index 3 is removed and B is inserted at startIndexConnected.
                    val index = devices.indexOfFirst { it.macAddress == connectedDevice.macAddress }
                    if (index != -1) {
                        devices.removeAt(index)
                        notifyItemRemoved(index)
                    }
                    devices.add(startIndexConnected, connectedDevice)
                    // The post-increment keeps the new connected devices in comparator order, one
                    // after another.
                    notifyItemInserted(startIndexConnected++)
                }
                // insert only new paired devices to list
                startIndexPaired = devices.size
                // Only paired devices not already present as disconnected rows are added, at the
                // end of the device rows.
                val newPairDevices = (updatedPairedList - _pairedList.toSet()).sortedWith(NewPairedDeviceComparator())
                for (devices in newPairDevices) {
                    maxItemCount = max(maxItemCount, startIndexPaired + 2)
                    if (devices.macAddress == this.devices[startIndexPaired].macAddress) {
                        this.devices.removeAt(startIndexPaired)
                        notifyItemRemoved(startIndexPaired)
                    }
                    this.devices.add(startIndexPaired, devices)
                    notifyItemInserted(startIndexPaired++)
                }
                onCountChanged?.invoke(maxItemCount)
            } catch (e: Exception) {
                e.printStackTrace()
                devices.clear()
                _connectedList.clear()
                _pairedList.clear()
                _connectedList.addAll(updatedConnectedList)
                _pairedList.addAll(updatedPairedList)
                devices.addAll(_connectedList)
                devices.addAll(_pairedList)
                notifyDataSetChanged()
                onCountChanged?.invoke(-1)
            }
        }
    }

    /**
     * Does nothing if the address has not changed; otherwise it refreshes the old and new rows so
     * only they redraw their overlay. Passing null clears the selection.
     */
    fun selectAddress(
        newAddress: String?
    ) {
        val oldAddress = selectedAddress
        if (oldAddress != newAddress) {
            selectedAddress = newAddress
            devices.indexOfFirst { it.macAddress == oldAddress }.takeIf { it != -1 }?.let {
                notifyItemChanged(it)
            }
            devices.indexOfFirst { it.macAddress == newAddress }.takeIf { it != -1 }?.let {
                notifyItemChanged(it)
            }
        }
    }

    inner class DeviceViewHolder(val binding: DeviceInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(deviceInfo: BTDeviceDetails?) {
            // cardOne shows a device and cardTwo shows the trailing card, so exactly one of them
            // is visible.
            binding.cardOne.isVisible = deviceInfo != null
            binding.cardTwo.isVisible = deviceInfo == null
            binding.root.findViewById<View>(R.id.selected_overlay)!!.isVisible = deviceInfo != null && deviceInfo.macAddress == selectedAddress
            // Rebinding the same details is skipped; the overlay above is still refreshed for an
            // identical item when selectedAddress changes.
            if (deviceInfo != null && deviceInfo != binding.deviceDetails){
                val context = binding.root.context
                binding.setDeviceDetails(deviceInfo)
                // Sets the device image from the model and color ids.
                binding.deviceImage.setDeviceData(deviceInfo.modelId, deviceInfo.colorId)
                binding.root.findViewById<TextView>(R.id.text_view_state)!!.text = when(deviceInfo.state) {
                    ConnectionState.CONNECTED -> context.getString(R.string.bud_paired_connected)
                    else -> context.getString(R.string.bud_paired_not_connected)
                }
                // Action 0 sends the tap to onDeviceClick.
                binding.root.setOnClickListener(
                    DeviceClickListener(this@DeviceListAdapter, 0, deviceInfo))

                // cardThree, which opens onDetailsClick, appears only for addresses that the
                // preferences do not report as buds addresses.
                if(!preferences.isBudsMacAddress(deviceInfo.macAddress)) {
                    binding.cardThree.isVisible = true
                    binding.cardThree.setOnClickListener { onDetailsClick?.invoke(deviceInfo) }
                }
                else{
                    binding.cardThree.isVisible = false
                }
            }
            else{
                // Clears the data-bound details and the row click so that a reused holder keeps
                // nothing from a previous device.
                if (deviceInfo == null) {
                    binding.setDeviceDetails(null)
                    binding.root.setOnClickListener(null)
                }
                // Runs for the trailing card and also for rebinds of the same details, whose
                // cardTwo is hidden.
                binding.cardTwo.setOnClickListener(
                    ClickDispatcher(1, this@DeviceListAdapter)
                )
            }
        }
    }
}
