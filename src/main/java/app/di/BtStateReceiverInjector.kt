/*
 * Declared abstract on the app-wide component contract, which supplies the Bluetooth-state
 * receiver's fields.
 */
package app.di

import com.motorola.motobuds.receivers.BTStateReceiver

/** What BTStateReceiver asks of the app-wide component to get its fields. */
interface BtStateReceiverInjector {
    fun injectBtStateReceiver(btStateReceiver: BTStateReceiver)
}
