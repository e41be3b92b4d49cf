/*
 * Base class that holds one device's state, an optional listener and a message handler, and
 * reports integer codes to that listener. startConnect begins the flow only for state 656: it sets
 * connectStarted, logs code 666 and hands 666 to handleStateChanged, which a subclass must
 * override. Delayed messages posted with sendDelayedMessage return through MessageCallback, which
 * forwards what 1028 to the listener's onMessage and only logs 1025.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.motorola.motobuds.firmware.MotoBudsFirmwareService.FirmwareServiceHost;

import util.StringUtils;

public class BaseService {

    public final DeviceState deviceState;

    public ServiceListener serviceListener;

    public boolean connectStarted;

    public final Handler msgHandler;

    /**
     * Uses the runtime class, so subclasses log under their own name.
     */
    public final String tag = getClass().getSimpleName();

    public BaseService(DeviceState deviceState, FirmwareServiceHost firmwareServiceHost, Context context) {
        Log.d(this.tag, "BaseService Constructor!!!");
        this.connectStarted = false;
        // This Handler binds to the constructing thread's Looper, so construction must happen on a
        // thread that has one.
        this.msgHandler = new Handler(new MessageCallback());
        this.deviceState = deviceState;
        // Without a context or device the listener stays null: callBackMessage then does nothing
        // and callBackStateChangedMessage only logs.
        if (context == null || deviceState.device == null) {
            return;
        }
        this.serviceListener = firmwareServiceHost;
    }

    public static void sendDelayedMessage(int what, long delayMillis, Handler handler) {
        // Example: (1028, 5000, msgHandler) reaches MessageCallback after about five seconds,
        // which passes 1028 to callBackMessage.
        handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis);
    }

    public final void callBackStateChangedMessage(int msg, String str) {
        ServiceListener serviceListener = this.serviceListener;
        String str2 = this.tag;
        if (serviceListener != null) {
            Log.d(str2, "callBackStateChangedMessage: msgStr = " + str + ", msgINT =  " + msg);
            BluetoothDevice bluetoothDevice = this.deviceState.device;
            return;
        }
        Log.d(str2, "mOTAServiceListeners = null !!!");
    }

    public final void callBackMessage(int msg) {
        ServiceListener serviceListener = this.serviceListener;
        if (serviceListener != null) {
            serviceListener.onMessage(msg, this.deviceState.device);
        }
    }

    // Has no base implementation.
    public void handleStateChanged(int state) {
        // throw null raises NullPointerException, so startConnect relies on a subclass override.
        throw null;
    }

    public final void startConnect(int state, BluetoothDevice bluetoothDevice) {
        String str = this.tag;
        Log.d(str, StringUtils.concat("startConnect: -------, State=", state));
        // Other states only log; startConnect(656, d) sets connectStarted, logs code 666 and
        // passes 666 to handleStateChanged.
        if (state == 656) {
            this.connectStarted = true;
            callBackStateChangedMessage(666, "");
            handleStateChanged(666);
        }
    }

    public final class MessageCallback implements Handler.Callback {

        @Override
        public final boolean handleMessage(Message message) {
            BaseService baseService = BaseService.this;
            Log.i(baseService.tag, "mMsgHandler: ---------");
            int what = message.what;
            if (what == 1025) {
                Log.d(baseService.tag, "handleMessage: ------NOTI_MSG_TIMEOUT_TOTA_START");
            } else if (what == 1028) {
                Log.d(baseService.tag, "handleMessage: ------MSG_TIME_OUT");
                baseService.callBackMessage(1028);
            }
            // Returning true, for any what, stops the Handler from calling its own handleMessage.
            return true;
        }
    }
}
