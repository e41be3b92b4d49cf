/*
 * Answers whether the phone offers the quick action by asking SolreMexSupportChecker on every
 * call; isSupported keeps no result, so each call reads the current state again.
 */
package app.solremex

import android.content.Context
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.common.SolreMexSupportChecker

/**
 * Knows whether this phone offers the assistant's quick action (a preloaded app handling it, as
 * SolreMexSupportChecker finds) and keeps that in the preferences.
 */
class SolreMexManager(private val context: Context) {

    lateinit var preferencesManager: MotoBudsPreferencesManager

    fun isSupported(): Boolean = SolreMexSupportChecker.getQuantumDeviceInfo(context).isQuantumDevice
}
