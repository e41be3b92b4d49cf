/*
 * Enumerates URI content kinds, each carrying its lowercase type string, "audio" or "image",
 * returned by getType; getEntries returns a list built once by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum URIType {
    AUDIO("audio"),
    IMAGE("image");

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());
    private final String type;

    URIType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static EnumEntryList<URIType> getEntries() {
        return $ENTRIES;
    }
}
