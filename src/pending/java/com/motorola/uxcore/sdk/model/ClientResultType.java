/*
 * Enumerates three result kinds as plain constants; getEntries returns a list built once from
 * values() by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum ClientResultType {
    STATUS,
    COMMAND,
    DISPLAY;

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());

    public static EnumEntryList<ClientResultType> getEntries() {
        return $ENTRIES;
    }
}
