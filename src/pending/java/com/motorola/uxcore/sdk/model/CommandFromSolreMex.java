/*
 * Enumerates two content request commands as plain constants with no extra data; getEntries
 * returns a list built once from values() by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum CommandFromSolreMex {
    REQUEST_CONTENT_TO_SEARCH,
    REQUEST_CONTENT_TO_REMEMBER;

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());

    public static EnumEntryList<CommandFromSolreMex> getEntries() {
        return $ENTRIES;
    }
}
