package app.viewmodel.jobs

import app.buds.dao.ScanBudsEntity
import kotlinx.coroutines.Dispatchers
import com.motorola.motobuds.viewmodel.HomeActivityViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Job to collect scanned devices from the database and filter them
 */
class ScannedDevicesJob(private val viewModel: HomeActivityViewModel) {

    suspend fun run() {
        // Suspends for as long as the flow keeps emitting; each emitted list replaces the previous
        // one.
        viewModel.mBudsDatabaseManager.budsRepository.budsDao.getAllProfiles().collect(ScannedDevicesCollector(viewModel))
    }

    /**
     * Collector class for processing scanned devices
     * This class handles the filtering and updating of the scanned devices list and LiveData
     */
    private class ScannedDevicesCollector(private val viewModel: HomeActivityViewModel) :
        FlowCollector<List<ScanBudsEntity>> {

        override suspend fun emit(value: List<ScanBudsEntity>) {
            filterAndPublish(value)
        }

        private suspend fun filterAndPublish(devices: List<ScanBudsEntity>) {
            val filteredList = ArrayList<ScanBudsEntity>()
            devices.forEach {
                // Only entries whose advertisement address equals their public address are kept;
                // the rest are dropped.
                if (it.advertisementAddress == it.publicAddress) {
                    filteredList.add(it)
                }
            }

            withContext(Dispatchers.Main) {
                // The list is cleared and refilled on the main dispatcher, so it holds only the
                // latest emission and is never merged with older ones.
                viewModel.scannedDevices.clear()
                viewModel.scannedDevices.addAll(filteredList)
            }

            viewModel.scannedDevicesLiveData.value = filteredList
        }
    }
}
