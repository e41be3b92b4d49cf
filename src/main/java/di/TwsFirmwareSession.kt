/*
 * An extension on TwsBudsManagerClient that fills a DeviceState with the device and code 1. It
 * then builds an OtaService from that state, the firmware listener and the client's context.
 */
package di

import android.bluetooth.BluetoothDevice
import app.ota.DeviceState
import app.ota.OtaService
import com.motorola.motobuds.firmware.MotoBudsFirmwareService.FirmwareServiceHost

fun TwsBudsManagerClient.createFirmwareSession(device: BluetoothDevice, fwListener: FirmwareServiceHost): OtaService {

        val builder = DeviceState()
        builder.code = 0
        // errorCode is assigned twice; only the value 1 is passed on to OtaService.
        builder.code = 1
        builder.device = device

        return OtaService(builder, fwListener, context)
    }
