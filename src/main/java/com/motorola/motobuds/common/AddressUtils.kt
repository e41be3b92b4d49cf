/*
 * Case-folds Bluetooth addresses so they can be compared.
 */
package com.motorola.motobuds.common

/**
 * Address helper the connectivity and detail code share: toLeAddress gives the
 * earbuds' classic address in the form the LE scan stores it (upper-case hex), so a bonded
 * device can be matched against the scanned entries.
 */
object AddressUtils {
    /**
     * Only letters change, using the root locale, so "0a:bc" becomes "0A:BC".
     */
    @JvmStatic
    fun toLeAddress(address: String): String = address.uppercase()
}
