/*
 * Four comparator classes that all delegate to one shared comparator, so every device list sorts
 * the same way.
 */
package app.pairing.ui

import com.motorola.motobuds.data.BTDeviceDetails

/**
 * Orders of the device list's rows: connected and paired devices by name, then by address so two
 * devices with one name keep a fixed order.
 */
class ConnectedDeviceComparator : Comparator<BTDeviceDetails> by byNameThenAddress

class PairedDeviceComparator : Comparator<BTDeviceDetails> by byNameThenAddress

class NewConnectedDeviceComparator : Comparator<BTDeviceDetails> by byNameThenAddress

class NewPairedDeviceComparator : Comparator<BTDeviceDetails> by byNameThenAddress

/**
 * Names compare ignoring case, so "Buds" and "buds" tie, and the address, compared
 * case-sensitively, decides the order.
 */
private val byNameThenAddress: Comparator<BTDeviceDetails> =
    compareBy<BTDeviceDetails, String>(String.CASE_INSENSITIVE_ORDER) { it.name }.thenBy { it.macAddress }
