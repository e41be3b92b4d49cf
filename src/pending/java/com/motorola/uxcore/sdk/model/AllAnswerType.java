/*
 * Enumerates answer types, each paired with a lowercase string value such as "tts" for TTS;
 * getEntries returns a list built once from values() by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum AllAnswerType {
    FULL("full"),
    SHORT("short"),
    TTS("tts");

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());
    private final String typeValue;

    AllAnswerType(String typeValue) {
        this.typeValue = typeValue;
    }

    public final String getTypeValue() {
        return this.typeValue;
    }

    public static EnumEntryList<AllAnswerType> getEntries() {
        return $ENTRIES;
    }
}
