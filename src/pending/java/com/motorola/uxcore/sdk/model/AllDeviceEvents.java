package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum AllDeviceEvents {
    GESTURE_TRIGGER("GESTURE_TRIGGER"),
    PAUSE_TRIGGER("PAUSE_TRIGGER"),
    RESUME_TRIGGER("RESUME_TRIGGER");

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());
    private final String event;

    AllDeviceEvents(String event) {
        this.event = event;
    }

    public final String getEvent() {
        return this.event;
    }

    public static EnumEntryList<AllDeviceEvents> getEntries() {
        return $ENTRIES;
    }
}
