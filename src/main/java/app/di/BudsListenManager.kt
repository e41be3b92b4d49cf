/*
 * Exposes two calls that forward straight to the TWS client: initTwsLib starts work with a given
 * device and cleanup ends it.
 */
package app.di

import android.bluetooth.BluetoothDevice
import app.buds.dao.BudsDatabaseManager
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import di.TwsBudsManagerClient

/**
 * Starts and ends the link to the earbuds for the connectivity manager and the companion service,
 * through the app-wide TWS client.
 */
class BudsListenManager {

    /**
     * All four fields are set from outside after construction. Calling either method before this
     * one is set throws UninitializedPropertyAccessException. The other three fields are held but
     * never read here.
     */
    lateinit var twsBudsManagerClient: TwsBudsManagerClient
    lateinit var preferencesManager: MotoBudsPreferencesManager
    lateinit var budsDatabaseManager: BudsDatabaseManager
    lateinit var bluetoothUtils: BluetoothUtils

    fun initTwsLib(device: BluetoothDevice) = twsBudsManagerClient.initTwsLib(device)

    fun cleanup() = twsBudsManagerClient.cleanup()
}
