/*
 * Drives the earbuds' firmware-update screen through LiveData fields the screen observes. One path
 * starts from the reported version: checkForUpdates(String, boolean) and downloadAndInstall launch
 * jobs on the FirmwareManager's scope and report through stepState and the manager's own flags.
 * The other works through a FirmwareDevice: once setFirmwareDevice registers firmwareListener,
 * check, upgrade and interruption calls go to the manager, and the listener turns its events into
 * stateLiveData, progress and installState values. A check asked for before the device is known
 * waits in pendingCheck until setFirmwareDevice runs it, and the downloading flag marks an upgrade
 * in flight until an error, completion, interruption or stop clears it.
 */
package com.motorola.motobuds.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.bluetooth.BluetoothDevice;
import app.firmware.FirmwareDevice;
import com.motorola.motobuds.firmware.FirmwareUpgradeData;
import upgrade.FirmwareUpgradeListener;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import callbacks.TaggedCallback;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;

import com.motorola.motobuds.common.AppLog;

import firmware.DownloadAndInstallJob;
import com.motorola.motobuds.firmware.FirmwareManager;
import firmware.UpdateCheckJob;

import kotlinx.coroutines.BuildersKt;

import com.motorola.motobuds.common.AppLog.LogTag;

import kotlin.jvm.internal.Ref;

import androidx.lifecycle.ViewModelKt;

import app.buds.dao.BudsDatabaseManager;
import di.TwsBudsManagerClient;

import kotlin.coroutines.EmptyCoroutineContext;

import viewstate.DeviceConnectedJob;
import kotlinx.coroutines.CoroutineStart;

public final class FirmwareUpdateViewModel extends ViewModel {
    public static final int DEFAULT_VALUE;
    public Context context;
    public String macAddress;
    public BudsDatabaseManager deviceDatabaseManager;
    public ViewModel budsDetailedInfoViewModel;
    public FirmwareManager firmwareManager;
    public TwsBudsManagerClient twsBudsManager;
    /**
     * The version last given to onDeviceConnected; while it is null, checkForUpdates(String,
     * boolean) posts step 3 instead of checking.
     */
    public final MutableLiveData<String> budsVersion;
    /**
     * Posted as 1 by onUpgradeComplete.
     */
    public final MutableLiveData<Integer> installState;
    /**
     * Step codes posted here: 1 when the check button starts a check, 3 when no version is known,
     * 4 on Done.
     */
    public final MutableLiveData<Integer> stepState;
    /**
     * Mirrors progressLiveData for observers of the older step layout.
     */
    public final MutableLiveData<Integer> updateProgress;
    public final MutableLiveData<Boolean> retryEnabled;
    public final MutableLiveData<Boolean> downloadStarted;
    public final MutableLiveData<String> statusLiveData;

    static {
        DEFAULT_VALUE = 0;
        boolean debug = AppLog.enabled;
        LogTag.get();
    }

    /**
     * The field initializers declared further down, such as title, stateLiveData and
     * firmwareListener, run before this body, so every LiveData and the listener exist once
     * construction ends.
     */
    public FirmwareUpdateViewModel() {
        this.budsVersion = new MutableLiveData<>();
        this.installState = new MutableLiveData<>();
        this.stepState = new MutableLiveData<>();
        this.updateProgress = new MutableLiveData<>();
        this.retryEnabled = new MutableLiveData<>();
        this.downloadStarted = new MutableLiveData<>();
        this.statusLiveData = new MutableLiveData<>();
    }

    /**
     * Always asks for the delayed check, so the manager waits 2000 ms before it runs.
     */
    public static void checkForUpdatesWithDelay(FirmwareUpdateViewModel firmwareUpdateViewModel, String macAddress) {
        firmwareUpdateViewModel.checkForUpdates(macAddress, true);
    }

    /**
     * firmwareManager must be set by the time a version is known, since it is used without a null
     * check. The same fresh BooleanRef goes to the callback, while flag is its current value,
     * false for a new Ref.
     */
    public final void checkForUpdates(String macAddress, boolean withDelay) {
        Ref.BooleanRef flagHolder = new Ref.BooleanRef();
        MutableLiveData<String> versionData = this.budsVersion;
        if (versionData.getValue() == null) {
            if (AppLog.enabled) {
                Log.d(LogTag.get(), "buds version is null");
            }
            this.stepState.postValue(3);
            return;
        }
        FirmwareManager helper = this.firmwareManager;
        boolean flag = flagHolder.element;
        Object version = versionData.getValue();
        TaggedCallback callback = new TaggedCallback(this, 8, flagHolder);
        // Written on the shared manager before launch, so a later call overrides it; withDelay
        // true gives 2000L, false gives 0L.
        helper.checkDelayMs = withDelay ? 2000L : 0L;
        BuildersKt.launch(helper.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheckJob(helper, (String) version, macAddress, callback, flag, null));
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Trace: check_updates showing the check text sets step 1 and checks; showing the download
     * text it falls through to retryEnabled; any other text does nothing. done_button posts 4,
     * try_again enables retry, any other id is ignored.
     */
    public final void onClick(View view) {
        int id = view.getId();
        MutableLiveData<Boolean> retryEnabled = this.retryEnabled;
        MutableLiveData<Integer> stepState = this.stepState;
        if (id != R.id.check_updates) {
            if (id == R.id.done_button) {
                stepState.postValue(4);
                return;
            } else if (id != R.id.try_again) {
                return;
            }
        } else if (!((MaterialButton) view).getText().equals(getContext().getString(R.string.check_for_updates))) {
            if (!((MaterialButton) view).getText().equals(getContext().getString(R.string.download_and_install))) {
                return;
            }
        } else {
            // Set at once, so a 3 that checkForUpdates posts when no version is known arrives
            // afterwards and replaces it.
            stepState.setValue(1);
            checkForUpdates(this.macAddress, true);
            return;
        }
        retryEnabled.postValue(Boolean.TRUE);
    }

    /**
     * A null version, as setBluetoothDevice passes, leaves budsVersion and versionLiveData as they
     * were.
     */
    public final void onDeviceConnected(String macAddress, String version) {
        if (AppLog.enabled) {
            Log.d(LogTag.get(), "macAddress is " + macAddress);
        }
        if (version != null) {
            this.budsVersion.setValue(version);
            this.versionLiveData.setValue(version);
        }
        // Looked up anew for the version they now run; a check asked meanwhile waits for it.
        this.firmwareDevice = null;
        // Runs in viewModelScope, so the job is cancelled when this ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceConnectedJob(macAddress, this, null));
    }

    /**
     * Both flags are posted before the job starts, so the screen shows the download at once; this
     * path does not touch the downloading field that isDownloading reads.
     */
    public final void downloadAndInstall() {
        this.downloadStarted.postValue(Boolean.TRUE);
        FirmwareManager helper = this.firmwareManager;
        if (AppLog.enabled) {
            Log.d(LogTag.get(), "in downloadAndInstall");
        }
        helper.downloadInProgress.postValue(Boolean.TRUE);
        BuildersKt.launch(helper.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadAndInstallJob(helper, null));
    }

    /** The update found: its version and size (the found-update layout's title). */
    public final MutableLiveData<String> title = new MutableLiveData<>();

    /** The firmware version the earbuds run, as they last reported it. */
    public final MutableLiveData<String> versionLiveData = new MutableLiveData<>();

    /** What the screen shows: checking, up to date, update found, installing, failed. */
    public final MutableLiveData<FirmwareManager.FirmwareState> stateLiveData = new MutableLiveData<>();

    /** The install's progress in percent. */
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /** A line about the install for the footer. */
    public final MutableLiveData<String> statusTextLiveData = new MutableLiveData<>();

    private BluetoothDevice bluetoothDevice;

    public final BluetoothDevice getBluetoothDevice() {
        return this.bluetoothDevice;
    }

    /** The screen's earbuds: their firmware device is looked up (onDeviceConnected) for the checks. */
    public final void setBluetoothDevice(BluetoothDevice device) {
        // A null device is only stored; no lookup is started.
        this.bluetoothDevice = device;
        if (device != null) {
            onDeviceConnected(device.getAddress(), null);
        }
    }

    /** The screen's earbuds as the firmware manager knows them (after onDeviceConnected). */
    public FirmwareDevice firmwareDevice;

    /** The newest firmware the last check found. */
    public FirmwareUpgradeData upgradeData;

    /**
     * Volatile so a value written from a listener callback is seen by isDownloading and
     * isUpdateInProgress on another thread.
     */
    private volatile boolean downloading;

    public final void setContext(Context context) {
        this.context = context;
    }

    public final boolean isDownloading() {
        return this.downloading;
    }

    public final boolean isUpdateInProgress() {
        return this.downloading;
    }

    public final FirmwareUpgradeData getUpgradeData() {
        return this.upgradeData;
    }

    /** The screen's earbuds are known: the manager tells this screen about them from now on. */
    public final void setFirmwareDevice(FirmwareDevice device) {
        // device and its BluetoothDevice must be non-null; the address replaces any macAddress set
        // earlier.
        this.firmwareDevice = device;
        this.bluetoothDevice = device.getBluetoothDevice();
        this.macAddress = device.getBluetoothDevice().getAddress();
        // Registered before the pending check runs, so that check's result reaches
        // firmwareListener.
        this.firmwareManager.addListener(device, this.firmwareListener);
        // A check the screen asked for before its earbuds were looked up runs now.
        FirmwareManager.FirmwareUpdateMode waiting = this.pendingCheck;
        // Cleared before running, so a waiting check runs at most once.
        this.pendingCheck = null;
        if (waiting != null) {
            this.firmwareManager.checkForUpdate(device, waiting);
        }
    }

    /** The check asked for while the screen's earbuds were still being looked up. */
    private FirmwareManager.FirmwareUpdateMode pendingCheck;

    /** Checks for a newer firmware for the screen's earbuds; with no earbuds known, nothing to check. */
    public final void checkForUpdates(boolean showUI, FirmwareManager.FirmwareUpdateMode mode) {
        FirmwareDevice device = this.firmwareDevice;
        // Only the last mode is kept: two calls before the device is known leave just the second
        // mode waiting.
        if (device == null) {
            // Not while the screen is idle already: it asks again on IDLE (updateInitialUI).
            if (showUI) {
                this.stateLiveData.postValue(FirmwareManager.FirmwareState.IDLE);
            }
            this.pendingCheck = mode;
            return;
        }
        if (showUI) {
            this.stateLiveData.postValue(FirmwareManager.FirmwareState.IDLE);
        }
        this.firmwareManager.checkForUpdate(device, mode);
    }

    public final void startUpdate(boolean showUI, FirmwareManager.FirmwareUpdateMode mode) {
        checkForUpdates(showUI, mode);
    }

    public final void startVersionCheck(boolean showUI, FirmwareManager.FirmwareUpdateMode mode) {
        checkForUpdates(showUI, mode);
    }

    /** Sends a firmware to the earbuds: the file at [path] (picked by the user), or the newest checked. */
    public final void startUpdate(String path) {
        FirmwareDevice device = this.firmwareDevice;
        if (device == null) {
            // With no device known nothing is sent, and the screen shows the failure state.
            this.stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
            return;
        }
        // Set before startUpgrade, so onUpgradeStopped treats a stop during this upgrade as a
        // failure.
        this.downloading = true;
        this.progressLiveData.postValue(0);
        this.stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOADING);
        this.firmwareManager.startUpgrade(device, path);
    }

    public final void setFirmwareFile(String path) {
        startUpdate(path);
    }

    /** The install was cut short (the earbuds left, or went back in the case): it is stopped. */
    public final void reportInterruption(FirmwareManager.FirmwareInterruptReason reason) {
        // downloading is cleared before stopUpgrade, so an onUpgradeStopped that follows does not
        // post a second DOWNLOAD_FAILED.
        FirmwareDevice device = this.firmwareDevice;
        this.downloading = false;
        if (device != null) {
            this.firmwareManager.stopUpgrade(device, reason);
        }
        this.stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
    }

    /** The screen goes: the manager stops telling it about its earbuds. */
    public final void releaseCallbacks() {
        // firmwareManager is set from outside after construction, so it can still be null when the
        // ViewModel is cleared.
        if (this.firmwareManager != null) {
            this.firmwareManager.removeListener(this.firmwareListener);
        }
    }

    @Override
    protected void onCleared() {
        releaseCallbacks();
        super.onCleared();
    }

    private final FirmwareUpgradeListener firmwareListener = new FirmwareUpgradeListener() {
        @Override
        public void onCheckStart(FirmwareDevice device) {
        }

        @Override
        public void onUpdateAvailable(FirmwareDevice device, FirmwareUpgradeData data, boolean updateAvailable) {
            // Kept even when null, so getUpgradeData then returns null rather than an older
            // result.
            upgradeData = data;
            if (data != null) {
                title.postValue(data.getVersion());
            }
            // updateAvailable alone decides the state; data only sets the title.
            stateLiveData.postValue(updateAvailable
                    ? FirmwareManager.FirmwareState.AVAILABLE : FirmwareManager.FirmwareState.UP_TO_DATE);
        }

        @Override
        public void onCheckFail(FirmwareDevice device, int errorType) {
            stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
        }

        @Override
        public void onDeviceReady(FirmwareDevice device) {
        }

        @Override
        public void onUpgradeStart(FirmwareDevice device) {
            stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOADING);
        }

        @Override
        public void onUpgradeProgress(FirmwareDevice device, int progress) {
            progressLiveData.postValue(progress);
            updateProgress.postValue(progress);
        }

        @Override
        public void onUpgradeError(FirmwareDevice device, int value) {
            downloading = false;
            stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
        }

        @Override
        public void onUpgradeComplete(FirmwareDevice device) {
            // Completion posts 100 and installState 1 but leaves stateLiveData as it was.
            downloading = false;
            progressLiveData.postValue(100);
            installState.postValue(1);
        }

        @Override
        public void onUpgradeStopped(FirmwareDevice device, boolean success) {
            // Reports a failure only while an upgrade is flagged; after an error or interruption
            // has already cleared the flag, the stop is ignored.
            if (downloading) {
                downloading = false;
                stateLiveData.postValue(FirmwareManager.FirmwareState.DOWNLOAD_FAILED);
            }
        }

        @Override
        public void onConnectionStateChanged(FirmwareDevice device, boolean enabled) {
        }
    };
}
