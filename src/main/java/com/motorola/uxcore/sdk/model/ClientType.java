/*
 * Enumerates client device kinds with no extra data; getEntries returns them in declaration order,
 * GLASS first and SPEAKER last.
 */
package com.motorola.uxcore.sdk.model;

import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum ClientType {
    GLASS,
    BUD,
    WATCH,
    BAND,
    SPEAKER;

    private static final EnumEntries<ClientType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ClientType> getEntries() {
        return $ENTRIES;
    }
}
