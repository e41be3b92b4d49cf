/*
 * Enumerates eight hardware capabilities as plain constants; getEntries returns a list built once
 * from values() by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum Capability {
    DISPLAY,
    CAMERA,
    MIC,
    SPEAKER,
    GPS,
    BLUETOOTH,
    WIFI,
    NFC;

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());

    public static EnumEntryList<Capability> getEntries() {
        return $ENTRIES;
    }
}
