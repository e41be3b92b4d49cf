/*
 * Lists three user types whose lowercase names are what name() and valueOf use, plus a cached
 * EnumEntries list.
 */
package com.motorola.metrics.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserType {
    test,
    df,
    prod;

    private static final EnumEntries<UserType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserType> getEntries() {
        return $ENTRIES;
    }
}
