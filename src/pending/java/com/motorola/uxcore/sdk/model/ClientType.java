package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum ClientType {
    GLASS,
    BUD,
    WATCH,
    BAND,
    SPEAKER;

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());

    public static EnumEntryList<ClientType> getEntries() {
        return $ENTRIES;
    }
}
