/*
 * Gives the detail view model the names the detail activity's connection callback calls. Each name
 * forwards to a member of the view model itself.
 */
package com.motorola.motobuds.ui.activity

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

// The names the detail activity's connection callback reads the detail view model under.

/** The earbuds the widget shows for this screen. */
fun BudsDetailedInfoViewModel.getDeviceDetails() = bluetoothDevice
/**
 * Returns the view model itself, so the callback's repository calls land on the view model's own
 * members.
 */
fun BudsDetailedInfoViewModel.getDeviceRepository() = this

/**
 * Whether the earbuds at address are this screen's and run LE audio, as the earbuds' service knows
 * it now (the view model reads their config only after this screen's first connection callback).
 */
fun BudsDetailedInfoViewModel.isLeAudioDevice(address: String) =
    address == bluetoothDevice.address && mTwsBudsManager.isSpatialAudioEnabled(address)
