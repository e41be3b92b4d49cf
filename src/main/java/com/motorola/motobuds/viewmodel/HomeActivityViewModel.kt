/*
 * Holds the home screen's lists and flags across configuration changes. fetchConnectedDevices
 * starts a single coroutine in viewModelScope that runs ScannedDevicesJob; connectionStatus and
 * confirmedConnections then read what that job fills in. mBudsDatabaseManager must be assigned
 * before loadPairedDevices runs.
 */
package com.motorola.motobuds.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.ScanBudsEntity
import app.viewmodel.jobs.ScannedDevicesJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.ConnectedDeviceInfo

/**
 * State of the home screen shared by its fragments: the earbuds found by the scanner (read from
 * the database by ScannedDevicesJob), the saved pairs, and the toolbar.
 */
class HomeActivityViewModel : ViewModel() {

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, so
     * loadPairedDevices depends on it being set first.
     */
    lateinit var mBudsDatabaseManager: BudsDatabaseManager

    /**
     * The scanned earbuds whose advertised address is their public one; ScannedDevicesJob refills
     * both on every change of the table.
     */
    val scannedDevices = ArrayList<ScanBudsEntity>()
    val scannedDevicesLiveData = MutableLiveData<List<ScanBudsEntity>>()

    /** Changes whenever the confirmed devices change. */
    val connectionStatus: LiveData<List<ScanBudsEntity>> get() = scannedDevicesLiveData

    /** The scanned devices as the device list shows them. */
    val confirmedConnections: List<ConnectedDeviceInfo>
        get() = scannedDevices.map {
            // Built fresh on each read from the current list, so it reflects the list at that
            // moment.
            ConnectedDeviceInfo(it.publicAddress, it.modelId, it.colourCode, it.deviceName)
        }

    val pairedDevices = MutableLiveData<List<ScanBudsEntity>>()

    val toolbarVisibility = MutableLiveData<Boolean>()
    /**
     * The same MutableLiveData object as toolbarVisibility, under a second name.
     */
    val isToolbarVisible: MutableLiveData<Boolean> get() = toolbarVisibility
    val checkFailed = MutableLiveData<Boolean>()

    var autoLaunchDetailsActivity = true
    var macAddress: String? = null
    var pairingDeviceAddress: String? = null
    var isRefreshing = false

    private var scannedDevicesJob: Job? = null

    /**
     * Starts watching the scanned devices once; later calls while it runs do nothing.
     */
    fun fetchConnectedDevices() {
        // isActive is false for a finished or cancelled job, so a completed watch can be started
        // again; a null job, never started, also passes.
        if (scannedDevicesJob?.isActive == true) {
            return
        }
        // viewModelScope cancels this job when the view model is cleared.
        scannedDevicesJob = viewModelScope.launch {
            ScannedDevicesJob(this@HomeActivityViewModel).run()
        }
    }

    /** Reads the saved earbuds; call it off the main thread. */
    fun loadPairedDevices() {
        // postValue delivers the list to observers on the main thread later; if a second post
        // comes before delivery, it replaces the first.
        pairedDevices.postValue(mBudsDatabaseManager.budsRepository.budsDao.getAllDevices())
    }
}
