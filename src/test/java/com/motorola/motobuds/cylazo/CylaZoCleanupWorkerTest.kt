/*
 * Runs CylaZoCleanupWorker through a real WorkManagerImpl against the service returned by
 * BluetoothServiceHost, after starting an audio-sharing session on it. The test checks that the
 * worker ends SUCCEEDED, that sharing has stopped and that no service binding is left. The wait
 * loop alternates idling the main looper with short sleeps, because the work runs on background
 * threads while its callbacks are posted to the main thread. After 20 seconds the loop stops and
 * the assertions report whatever state the work reached.
 */
package com.motorola.motobuds.cylazo

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.close
import com.motorola.bluetooth.services.IMotoBluetoothService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BluetoothServiceHost

/** The cleanup after audio sharing: a broadcast left running when the earbuds went is stopped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CylaZoCleanupWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Closing the instance and clearing the delegate keeps a later test from receiving this
        // test's WorkManager with its database still open.
        WorkManagerImpl.getInstance(app).close()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun bindsStopsTheBroadcastLeftRunningAndUnbinds() {
        val service = IMotoBluetoothService.Stub.asInterface(BluetoothServiceHost.serve(app).onBind(null))
        service.startAudioSharing("DemoAudioCast001", "ABCD2345".toByteArray())
        // The delegate is installed before the first WorkManager.getInstance call, so every
        // getInstance below returns this instance.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().build()))

        val request = OneTimeWorkRequest.from(CylaZoCleanupWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        val end = System.currentTimeMillis() + 20_000
        while (!WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state.isFinished &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state)
        assertFalse(service.isAudioSharingActive)
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }
}
