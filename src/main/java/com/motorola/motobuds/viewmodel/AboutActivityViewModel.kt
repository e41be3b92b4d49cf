/*
 * Loads what the database holds for one earbud MAC address on the IO dispatcher and publishes it
 * through LiveData: the stored entity, the HardwareDetails parsed from its JSON field, and the
 * first address from the profile flow. The three lateinit LiveData fields must be assigned before
 * fetchValues runs, or the coroutines throw UninitializedPropertyAccessException. The two
 * coroutines run with no order between their results.
 */
package com.motorola.motobuds.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.BudsEntity
import com.google.gson.Gson
import com.motorola.motobuds.common.LogConfig
import com.motorola.motobuds.database.HardwareDetails
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.cds.CdsUtil

class AboutActivityViewModel : ViewModel() {

    @Inject
    internal lateinit var hardwareRepository: BudsDatabaseManager

    @Inject
    internal lateinit var gson: Gson

    internal lateinit var hardwareDetails: MutableLiveData<HardwareDetails>

    internal lateinit var fetchedDetails: MutableLiveData<BudsEntity>

    internal lateinit var macAddressLiveData: MutableLiveData<String>


    fun fetchValues(macAddress: String) {

        viewModelScope.launch(Dispatchers.IO) {
            val hardwareInfo = hardwareRepository.getBudsEntity(macAddress)
            // When no row exists, a placeholder entity is posted instead, so observers still
            // receive a value.
            fetchedDetails.postValue(hardwareInfo ?: BudsEntity(
                "", "",
                -1, "", "",
                -1, -1, -1, -1, "",
                "", "", "", -1,
                -1, -1, -1, -1, -1,
                "", -1,
                -1, -1, -1, 6, 5, false, false, -1, "",
                "", -1, -1, -1
            ))


            try {
                // For a missing entity the JSON is null and Gson returns null, so hardwareDetails
                // is posted null. Malformed JSON throws and is caught below, which leaves
                // hardwareDetails unchanged.
                val details = gson.fromJson(hardwareInfo?.hardwareInfo, HardwareDetails::class.java)
                Log.d(LogConfig.TAG, "hardwareDetails = $details")

                hardwareDetails.postValue(details)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        viewModelScope.launch(Dispatchers.IO) {

            val allBudsFlow = hardwareRepository.budsRepository.budsDao.getProfile(macAddress)
            // If distinctFlow returns null, nothing is collected; otherwise collect suspends until
            // the flow ends or viewModelScope is cancelled.
            val distinctFlow= CdsUtil.distinctFlow(allBudsFlow)
            distinctFlow?.collect(AddressListCollector(this@AboutActivityViewModel))
        }
    }

    /**
     * An empty list makes value[0] throw, and the catch leaves macAddressLiveData at its previous
     * value.
     */
    class AddressListCollector(val mOwnerActivity: AboutActivityViewModel) : FlowCollector<List<String>> {
        public override suspend fun emit(value: List<String>) {
            try {
                mOwnerActivity.macAddressLiveData.postValue(value[0])
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

}
