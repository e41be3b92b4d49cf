/*
 * Receives audio-sharing broadcast callbacks through a binder stub and forwards each one to a
 * CylaZoClient. It stores the latest broadcast metadata on the client and posts one runnable per
 * event to the client's handler.
 */
package com.motorola.motobuds.cylazo;

import aidl.AudioSharingCallbackBinder;
import app.cylazo.ListenerBroadcastRunnable;
import app.cylazo.ListenerIntRunnable;
import app.cylazo.ListenerNotifyRunnable;
import app.cylazo.OwnerCheckRunnable;
import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat;

public final class AudioSharingCallbackStub extends AudioSharingCallbackBinder {
    public static final int DEFAULT_FLAGS;
    public final CylaZoClient callback;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AudioSharingCallbackStub(CylaZoClient callback) {
        this.callback = callback;
        // Registers under this descriptor, so queryLocalInterface returns this object to callers
        // in the same process.
        attachInterface(this, "com.motorola.bluetooth.services.IAudioSharingCallback");
    }

    // The service's calls arrive on a binder thread; each is handed to the client's listener on its
    // handler.
    @Override
    public void onBroadcastStarted(int reason, int broadcastId) {
        callback.getHandler().post(new ListenerIntRunnable(callback, reason, broadcastId));
    }

    @Override
    public void onBroadcastStopped(int reason, int broadcastId) {
        // Cleared on the binder thread before the stop is posted, so handler code already sees no
        // metadata.
        callback.broadcastMetadata = null;
        callback.getHandler().post(new ListenerNotifyRunnable(callback, reason, broadcastId));
    }

    @Override
    public void onBroadcastUpdated(int reason, int broadcastId) {
        callback.getHandler().post(new OwnerCheckRunnable(callback, reason, broadcastId));
    }

    @Override
    public void onBroadcastMetadataChanged(int broadcastId, BroadcastMetadataCompat metadata) {
        // Stored before posting, so the client's field already holds the new metadata when the
        // runnable runs.
        callback.broadcastMetadata = metadata;
        callback.getHandler().post(new ListenerBroadcastRunnable(callback, broadcastId, metadata));
    }
}
