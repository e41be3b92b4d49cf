/*
 * Binds each entry of devices to an item_device row through data binding. A row's click goes to an
 * ActionClickListener built with this adapter and the row's device, and editable controls the
 * add_device view on every row.
 */
package app.pairing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceDetailsBaseBinding as ItemDeviceBinding
import app.listeners.DeviceSelectionListener
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails

/**
 * Null entries stay in the list as rows with the detail section hidden, so positions match
 * devices.
 */
class ScannedDeviceListAdapter(
    var devices: List<BTDeviceDetails?>,
    val listener: DeviceSelectionListener
) : RecyclerView.Adapter<ScannedDeviceListAdapter.DeviceViewHolder>() {
    var editable = true

    inner class DeviceViewHolder(val binding: ItemDeviceBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = DataBindingUtil.inflate<ItemDeviceBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_device,
            parent,
            false
        )
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // The current list is read at each bind, so replacing devices takes effect at the next
        // bind.
        val device = devices.get(position)
        if (device != null) {
            holder.binding.deviceDetail.visibility = View.VISIBLE
        } else {
            holder.binding.deviceDetail.visibility = View.GONE
            // Clearing the bound details means the next real device always differs, so a recycled
            // holder rebinds it fully.
            holder.binding.setDeviceDetails(null)
            // The click is removed so that a recycled row no longer reports the device it showed
            // before.
            holder.binding.root.setOnClickListener(null)
        }

        // Rebinding is skipped when the holder already shows an equal device, which leaves the
        // image and listener set before.
        if (device != null && device != holder.binding.deviceDetails) {
            holder.binding.setDeviceDetails(device)
            holder.binding.budsImage.setDeviceData(device.modelId, device.colorId)
            holder.binding.root.setOnClickListener(ActionClickListener(this, 0, device))
        }
        // Applied on every bind, so changing editable takes effect once the rows are bound again.
        val visibility = if (!editable) View.GONE else View.VISIBLE
        // requireViewById throws when the row layout has no add_device view.
        holder.binding.root.requireViewById<View>(R.id.add_device).visibility = visibility
    }

    /**
     * Null entries count, so the row count always equals the list size.
     */
    override fun getItemCount(): Int {
        return devices.size
    }
}
