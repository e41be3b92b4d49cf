/*
 * Drives the bug-report view model against StandInEarbuds that hold a given log text. linkUp
 * brings up the earbuds and the buds service and links a client manager. It then builds the view
 * model with that manager as its bug-report handler and starts log collection, and each test
 * presses send and waits on the view model's LiveData. The view model is kept in a field so the
 * after-hook can release its callbacks before the earbuds go away.
 */
package com.motorola.motobuds.viewmodel

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Looper
import app.buds.client.EventListener
import bluetooth.listeners.StateListenerHub
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import command.ConfigPacket
import di.TwsBudsManagerClient
import java.io.File
import logcollect.SendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.EarbudsHost
import standin.StandInEarbuds

/**
 * A bug report's log collection (J17): the send button asks the earbuds for their logs (config 31),
 * which come packet by packet into the device's log file, the progress and the end told to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendBugViewModelTest {

    private var earbuds: StandInEarbuds? = null
    private lateinit var manager: TwsBudsManagerClient
    private lateinit var viewModel: SendBugViewModel

    /** The screen closes and the earbuds leave, so the next test links up anew. */
    @After
    fun earbudsLeave() {
        // Released before the earbuds leave, as when the screen closes first.
        viewModel.releaseCallbacks()
        earbuds?.let {
            it.goAway()
            await { manager.getConnectionState(StandInEarbuds.ADDRESS) == 0 }
        }
    }

    @Test
    fun theEarbudsLogsAreCollectedWholeIntoTheirFile() {
        // 40 numbered lines, so a lost or reordered chunk would show up in the comparison at the
        // end.
        val log = (0 until 40).joinToString("") { "event $it: link ok\n" }
        val viewModel = linkUp(log)
        val progress = ArrayList<Int>()
        // observeForever needs no lifecycle owner, and every value set is appended in order, so
        // earlier progress steps are kept too.
        viewModel.progress.observeForever { progress.add(it) }
        val states = ArrayList<SendState>()
        viewModel.uiState.observeForever { states.add(it) }
        viewModel.sendButtonClick()

        // The end and the last progress come from two threads of the earbuds' proxy, in either order.
        await { SendState.DONE in states && 100 in progress }
        // Send is enabled again once collection has finished.
        assertEquals(true, viewModel.sendEnabled.value)
        // Saved in the files of the service the earbuds' proxy runs in.
        val proxy = manager.budsEntities[StandInEarbuds.ADDRESS]!!.budsService.proxyMap.get()[viewModel.device]!!
        val file = File(proxy.context.filesDir, "log/00-11-22-33-44-55/logs.txt")
        // NUL characters in the file are removed before the text is compared.
        assertEquals(log, file.readText().replace("\u0000", ""))
    }

    @Test
    fun earbudsWithoutLogsAreReportedAsNotAvailable() {
        val viewModel = linkUp("")
        viewModel.sendButtonClick()
        // With an empty log the state settles on NOT_AVAILABLE.
        await { viewModel.uiState.value == SendState.NOT_AVAILABLE }
    }

    /** The earbuds with [log] linked, and the screen's view model listening for their logs. */
    private fun linkUp(log: String): SendBugViewModel {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // log is set before bringUp, so the earbuds hold it from the start.
        earbuds = EarbudsHost.bringUp(StandInEarbuds().also { it.log = log })
        EarbudsHost.serveBudsService(app)
        manager = TwsBudsManagerClient(app)
        manager.preferencesManager = MotoBudsPreferencesManager(app)
        manager.preferencesManager.sharedPreferences = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        var ready = false
        StateListenerHub.addListener(StandInEarbuds.ADDRESS, object : EventListener {
            override fun onDeviceData(device: BluetoothDevice?, state: Int, reason: Int) {}
            override fun onDeviceConnected(device: BluetoothDevice?) { ready = true }
            override fun onDeviceReport(device: BluetoothDevice?, packet: ConfigPacket?) {}
        })
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInEarbuds.ADDRESS)
        manager.initTwsLib(device)
        await { ready }

        viewModel = SendBugViewModel()
        viewModel.bugReportHandler = manager
        viewModel.device = device
        // collectLogs is called, and its posted work run, before either test presses send.
        viewModel.collectLogs()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 10 ms each round.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
