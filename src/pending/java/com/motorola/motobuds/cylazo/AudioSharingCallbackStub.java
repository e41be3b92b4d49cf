package com.motorola.motobuds.cylazo;

import aidl.AudioSharingCallbackBinder;

public final class AudioSharingCallbackStub extends AudioSharingCallbackBinder {
    public static final int DEFAULT_FLAGS;
    public final CylaZoClient callback;

    static {
        // Set in a static block, so the value is not a compile-time constant inlined into callers.
        DEFAULT_FLAGS = 0;
    }

    public AudioSharingCallbackStub(CylaZoClient callback) {
        this.callback = callback;
        // The descriptor must match the remote interface name, or local lookups of this binder
        // will fail.
        attachInterface(this, "com.motorola.bluetooth.services.IAudioSharingCallback");
    }
}
