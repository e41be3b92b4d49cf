/*
 * Enumerates device trigger events, each carrying a string identical to its constant name, so
 * getEvent() and name() give the same text; getEntries returns a list built once in declaration
 * order.
 */
package com.motorola.uxcore.sdk.model;

import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum AllDeviceEvents {
    GESTURE_TRIGGER("GESTURE_TRIGGER"),
    PAUSE_TRIGGER("PAUSE_TRIGGER"),
    RESUME_TRIGGER("RESUME_TRIGGER");

    private static final EnumEntries<AllDeviceEvents> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String event;

    AllDeviceEvents(String event) {
        this.event = event;
    }

    public final String getEvent() {
        return this.event;
    }

    public static EnumEntries<AllDeviceEvents> getEntries() {
        return $ENTRIES;
    }
}
