package com.motorola.motobuds.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.c0_2;

import callbacks.TaggedCallback;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;

import debug.DebugFlags;

import firmware.DownloadAndInstallJob;
import firmware.FirmwareUpdateHelper;
import firmware.UpdateCheckJob;

import launching.Launcher;

import logtag.LogTag;

import refs.BooleanHolder;

import scopes.ViewModelScopes;

import storage.BudsDatabaseManager;

import tracking.StatusTracker;

import viewstate.DeviceConnectedJob;

/**
 * Drives the firmware update screen: version lookup, update check, download and install. Its
 * fields are assigned from outside; firmwareUpdateHelper, context and macAddress must be set
 * before the methods that use them run.
 */
public final class FirmwareUpdateViewModel extends ViewModel {
    public static final int DEFAULT_VALUE;
    public Context context;
    public String macAddress;
    public final BudsDatabaseManager budsDatabaseManager;
    public BudsDetailedInfoViewModel budsDetailedInfoViewModel;
    public FirmwareUpdateHelper firmwareUpdateHelper;
    public final c0_2 budsVersion;
    public final c0_2 installState;
    public final c0_2 stepState;
    public final c0_2 updateProgress;
    public final c0_2 retryEnabled;
    public final c0_2 downloadStarted;
    public final StatusTracker statusTracker;

    static {
        DEFAULT_VALUE = 0;
        boolean debug = DebugFlags.enabled;
        LogTag.get();
    }

    public FirmwareUpdateViewModel(BudsDatabaseManager budsDatabaseManager) {
        this.budsDatabaseManager = budsDatabaseManager;
        this.budsVersion = new c0_2();
        this.installState = new c0_2();
        this.stepState = new c0_2();
        this.updateProgress = new c0_2();
        this.retryEnabled = new c0_2();
        this.downloadStarted = new c0_2();
        this.statusTracker = new StatusTracker();
    }

    public static void checkForUpdatesWithDelay(FirmwareUpdateViewModel firmwareUpdateViewModel, String macAddress) {
        firmwareUpdateViewModel.checkForUpdates(macAddress, true);
    }

    /**
     * With no buds version known, the step state is set to 3 and no check is launched. flag is
     * read before the callback can change flagHolder, so the job receives its initial value.
     * withDelay sets a 2000 ms delay on the helper, otherwise zero; the setting stays on the
     * shared helper for later checks.
     */
    public final void checkForUpdates(String macAddress, boolean withDelay) {
        BooleanHolder flagHolder = new BooleanHolder();
        c0_2 versionData = this.budsVersion;
        if (versionData.d() == null) {
            if (DebugFlags.enabled) {
                Log.d(LogTag.get(), "buds version is null");
            }
            this.stepState.g(3);
            return;
        }
        FirmwareUpdateHelper helper = this.firmwareUpdateHelper;
        boolean flag = flagHolder.value;
        Object version = versionData.d();
        TaggedCallback callback = new TaggedCallback(this, 8, flagHolder);
        helper.checkDelayMs = withDelay ? 2000L : 0L;
        Launcher.launch(helper.scope, null, new UpdateCheckJob(helper, (String) version, macAddress, callback, flag, null), 3);
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * The check_updates button is told apart by its current label. "Check for updates" moves to
     * step 1 and starts a delayed check. "Download and install" and try_again both only set
     * retryEnabled. Any other label, or any other id except done_button, does nothing.
     */
    public final void onClick(View view) {
        int id = view.getId();
        c0_2 retryEnabled = this.retryEnabled;
        c0_2 stepState = this.stepState;
        if (id != R.id.check_updates) {
            if (id == R.id.done_button) {
                stepState.g(4);
                return;
            } else if (id != R.id.try_again) {
                return;
            }
        } else if (!((MaterialButton) view).getText().equals(getContext().getString(R.string.check_for_updates))) {
            if (!((MaterialButton) view).getText().equals(getContext().getString(R.string.download_and_install))) {
                return;
            }
        } else {
            stepState.i(1);
            checkForUpdates(this.macAddress, true);
            return;
        }
        retryEnabled.g(Boolean.TRUE);
    }

    /**
     * A null version leaves the stored buds version as it was. The connection job runs in this
     * view model's scope.
     */
    public final void onDeviceConnected(String macAddress, String version) {
        if (DebugFlags.enabled) {
            androidx.activity.h_2.t("macAddress is ", macAddress, LogTag.get());
        }
        if (version != null) {
            this.budsVersion.i(version);
        }
        Launcher.launch(ViewModelScopes.get(this), null, new DeviceConnectedJob(macAddress, this, null), 3);
    }

    /**
     * downloadStarted and the helper's progress flag are set before the job launches, so observers
     * see the download as started before any job work.
     */
    public final void downloadAndInstall() {
        this.downloadStarted.g(Boolean.TRUE);
        FirmwareUpdateHelper helper = this.firmwareUpdateHelper;
        if (DebugFlags.enabled) {
            Log.d(LogTag.get(), "in downloadAndInstall");
        }
        helper.downloadInProgress.g(Boolean.TRUE);
        Launcher.launch(helper.scope, null, new DownloadAndInstallJob(helper, null), 3);
    }
}
