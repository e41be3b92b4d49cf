package app.di

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.util.Log
import app.buds.dao.BudsDatabaseManager
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import di.TwsBudsManagerClient

/**
 * Starts and ends the link to the earbuds for the connectivity manager and the companion service.
 * The earbuds a link is started for become the last used pair: their address, name and model are
 * kept in the preferences the widget, the notifications and the start screen read.
 */
class BudsListenManager {

    lateinit var twsBudsManagerClient: TwsBudsManagerClient
    lateinit var preferencesManager: MotoBudsPreferencesManager
    lateinit var budsDatabaseManager: BudsDatabaseManager
    lateinit var bluetoothUtils: BluetoothUtils

    @SuppressLint("MissingPermission")
    fun initTwsLib(device: BluetoothDevice) {
        val scanned = budsDatabaseManager.getDeviceEntity(device.address)
        val name = budsDatabaseManager.getBudsEntity(device.address)?.personalizedName?.takeIf { it.isNotEmpty() }
            ?: scanned?.deviceName?.takeIf { it.isNotEmpty() }
            ?: device.name ?: ""
        val modelId = scanned?.modelId ?: bluetoothUtils.getBudsEntity(device).modelId
        Log.d(AppLog.LogTag.tag(), "initTwsLib: ${device.address} $name $modelId")
        preferencesManager.sharedPreferences.edit()
            .putString("last_used_bud_mac", device.address)
            .putString("last_used_bud_name", name)
            .putString("last_used_bud_model_id", modelId)
            .apply()
        twsBudsManagerClient.initTwsLib(device)
    }

    fun cleanup() = twsBudsManagerClient.cleanup()
}
