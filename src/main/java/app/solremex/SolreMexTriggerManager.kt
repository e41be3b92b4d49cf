/*
 * Bridges earbud events to an assistant service. registerTriggerReceiver must run first: it
 * registers a broadcast receiver and binds the assistant, whose proxy is stored only once it
 * accepts the action. onTrigger and checkInEarStatus then turn a gesture or an in-ear change into
 * a device event, which sendDeviceEvent posts through that proxy or drops while none is stored.
 * The receiver, connection, service and action fields hold all the shared state, and cleanup
 * releases them so that registration can start over.
 */
package app.solremex

import android.bluetooth.BluetoothAssignedNumbers
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.SolreMexSupportChecker
import com.motorola.motobuds.moto.ai.SolreMexTriggerReceiver
import com.motorola.uxcore.sdk.QueryRequestParcelable
import com.motorola.uxcore.sdk.UxCoreCallbacks
import com.motorola.uxcore.sdk.UxCoreService
import com.motorola.uxcore.sdk.actions.Actions
import com.motorola.uxcore.sdk.model.AllDeviceEvents
import com.motorola.uxcore.sdk.model.ClientType
import com.motorola.uxcore.sdk.model.JsonConstants
import com.motorola.uxcore.sdk.model.QueryRequest
import command.BudsStatus
import command.ConfigItem
import org.json.JSONObject

/**
 * Joins the earbuds' AI gesture to the assistant's quick action, for the companion service. While
 * the phone offers the quick action (SolreMexSupportChecker), it binds the assistant's UxCore
 * service in the authorized package and registers for that action, and it listens for the
 * earbuds' gesture trigger (SolreMexTriggerReceiver: the vendor event the earbuds send over the
 * headset link). Each trigger goes to the assistant as a GESTURE_TRIGGER device event; taking both
 * buds out of the ears pauses it (PAUSE_TRIGGER), putting one back resumes it (RESUME_TRIGGER).
 */
class SolreMexTriggerManager {

    private val tag = AppLog.LogTag.tag()

    /**
     * Non-null once registered, so a repeated registerTriggerReceiver call does not register a
     * second receiver.
     */
    private var receiver: SolreMexTriggerReceiver? = null

    /**
     * Set only after bindService succeeded; it blocks a second bind and is what cleanup unbinds.
     */
    private var connection: ServiceConnection? = null

    /**
     * The connected proxy, set only when the assistant supports and accepted the action; while it
     * is null, every event is dropped.
     */
    private var service: UxCoreService? = null

    /**
     * The action name from the support check, read later in onServiceConnected; it is empty until
     * the first bind attempt.
     */
    private var action = ""

    /**
     * The last in-ear state seen for each device address, so that only a change sends an event.
     */
    private val inEarByAddress = HashMap<String, Boolean>()

    /**
     * Registered with the assistant for the action; its results are only logged.
     */
    private val callback = object : UxCoreCallbacks.Callback.Stub() {
        override fun onResult(result: String?) {
            Log.i(tag, "quick action result: $result")
        }
    }

    /**
     * Registers the trigger when the quick action is offered; again after the user chose the AI
     * gesture (MOTO_AI_TRIGGER_REGISTER), which finds an assistant installed since.
     */
    fun registerTriggerReceiver(context: Context) {
        val info = SolreMexSupportChecker.getQuantumDeviceInfo(context)
        // Returns before touching any field, so a phone without the quick action gets neither a
        // receiver nor a binding.
        if (!info.isQuantumDevice) {
            Log.i(tag, "registerTriggerReceiver: quick action not offered")
            return
        }
        if (receiver == null) {
            // The category added below limits the filter to headset events carrying that company
            // id, built as the category prefix, a dot, and the assigned number.
            val filter = IntentFilter(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
            filter.addCategory(
                BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + "." + BluetoothAssignedNumbers.MOTOROLA
            )
            // The receiver calls back into this manager. It is exported because the headset events
            // come from the Bluetooth stack, outside this app.
            receiver = SolreMexTriggerReceiver(this).also {
                ContextCompat.registerReceiver(context, it, filter, ContextCompat.RECEIVER_EXPORTED)
            }
        }
        if (connection == null) {
            // action is stored before binding because onServiceConnected reads the field when the
            // connection arrives.
            action = info.action
            // The first resolved package is the one bound, and setPackage limits the intent to it.
            val packageName = info.resolveInfoList!!.first().activityInfo.packageName
            val intent = Intent(Actions.MOTO_KNOWN_SIGNER_SERVICE.intent).setPackage(packageName)
            val serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    val proxy = UxCoreService.Stub.Proxy().apply { remote = binder }
                    // The assistant is used only for an action it says it supports.
                    if (proxy.isActionSupported(action) && proxy.registerCallback(action, callback)) {
                        service = proxy
                    }
                    Log.i(tag, "assistant connected, registered for $action: ${service != null}")
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // On disconnect only the proxy is dropped and connection stays set, so no new
                    // bind starts; service stays null until the system connects the same binding
                    // again.
                    service = null
                }
            }
            // When bindService returns false, connection stays null, and the next
            // registerTriggerReceiver call tries again.
            if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                connection = serviceConnection
            }
        }
    }

    /** The earbuds' AI gesture, from the receiver. */
    fun onTrigger(intent: Intent?) {
        // The device is read only for the log; a null intent still sends the event.
        val device: BluetoothDevice? = intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
        Log.i(tag, "gesture trigger from ${device?.address}")
        sendDeviceEvent(AllDeviceEvents.GESTURE_TRIGGER)
    }

    /**
     * The in-ear state (config 6: left and right bud in the ear) pauses the assistant when both
     * buds are out and resumes it when one is back; other configs change nothing here.
     */
    fun checkInEarStatus(context: Context, device: BluetoothDevice, modelId: String, data: ConfigItem) {
        // Only type 6 is handled; for example, type 5 returns without reading or storing anything.
        if (data.type != 6) return
        val status = BudsStatus(data)
        // One bud in the ear counts as in: left 1 and right 0 gives true, both 0 gives false.
        val inEar = status.leftInEar == 1 || status.rightInEar == 1
        // put returns the previous value. That is null on a device's first report, so the first
        // state always sends an event, while an equal value returns early.
        if (inEarByAddress.put(device.address, inEar) == inEar) return
        Log.d(tag, "checkInEarStatus: $modelId in ear $inEar")
        // Example: going from true to false (both buds out) sends PAUSE_TRIGGER, and going back to
        // true sends RESUME_TRIGGER.
        sendDeviceEvent(if (inEar) AllDeviceEvents.RESUME_TRIGGER else AllDeviceEvents.PAUSE_TRIGGER)
    }

    /**
     * Unregisters and unbinds only what was set up, then clears the fields, so a later
     * registerTriggerReceiver registers and binds again; inEarByAddress keeps its entries.
     */
    fun cleanup(context: Context) {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
        connection?.let { context.unbindService(it) }
        connection = null
        service = null
    }

    private fun sendDeviceEvent(event: AllDeviceEvents) {
        // service is read once into a local, so the null check and the call use the same proxy
        // even if a disconnect clears the field in between.
        val assistant = service
        if (assistant == null) {
            Log.w(tag, "no assistant for ${event.event}")
            return
        }
        // The payload is a JSON object with the single key KEY_DEVICE_EVENT holding event.event,
        // sent as a string.
        val query = JSONObject().put(JsonConstants.KEY_DEVICE_EVENT, event.event).toString()
        // The client type is the enum constant's name, "BUD".
        val request = QueryRequest(clientType = ClientType.BUD.name, userQuery = query)
        // Gson turns the whole request into JSON, which is wrapped in the parcelable the service
        // takes; a failed send is not retried.
        assistant.sendQuery(QueryRequestParcelable(Gson().toJson(request)))
    }
}
