package com.motorola.otalib.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ota.aidl.IOtaLibService;
import ota.aidl.IOtaLibServiceCallBack;

/**
 * Stand-in for the OTA library's service (com.motorola.otalib.main.OtaLibService, bundled with the
 * app but served by no registry). The app registers its callback and, for each of its contexts
 * (a model), the version it runs; a check then answers each request from the local update server
 * folder (DescriptorRepository): a newer package is downloaded and reported, or "no update".
 */
public class OtaLibService extends Service {

    public static StateMachine stateMachine;

    public static IOtaLibServiceCallBack callback;

    @Override
    public void onCreate() {
        super.onCreate();
        stateMachine = new StateMachine(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new OtaLibServiceImpl(this);
    }

    @Override
    public void onDestroy() {
        StateMachine machine = stateMachine;
        if (machine != null && machine.currentTask != null) {
            machine.currentTask.close();
        }
        stateMachine = null;
        callback = null;
        super.onDestroy();
    }

    /** The library's binder. */
    public static final class OtaLibServiceImpl extends IOtaLibService.Stub {

        public final OtaLibService service;

        public OtaLibServiceImpl(OtaLibService service) {
            this.service = service;
        }

        @Override
        public boolean registerCallback2(IOtaLibServiceCallBack cb) {
            callback = cb;
            if (stateMachine != null) {
                stateMachine.callback = cb;
            }
            return true;
        }

        /** Stops the running download of the context, if it is that one. */
        @Override
        public void cancelUpdate(String contextKey) {
            StateMachine machine = stateMachine;
            if (machine != null && machine.currentTask != null) {
                machine.currentTask.close();
                machine.currentTask = null;
                machine.setRequest(contextKey, 0, true);
            }
        }

        @Override
        public boolean checkForUpdate() {
            StateMachine machine = stateMachine;
            if (machine == null) {
                return false;
            }
            machine.startDownload(service);
            return true;
        }

        /** The app tells which version a context runs ([version] as text) and whether it has installed the last package. */
        @Override
        public void setUpdateStatus(String contextKey, String version, boolean installed) {
            StateMachine machine = stateMachine;
            if (machine != null) {
                machine.setRequest(contextKey, Long.parseLong(version), installed);
            }
        }
    }
}
