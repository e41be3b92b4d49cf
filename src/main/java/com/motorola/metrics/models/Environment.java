/*
 * Lists the three deployment environments and exposes them as a Kotlin EnumEntries list built once
 * from values().
 */
package com.motorola.metrics.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Environment {
    DEVELOPMENT,
    STAGING,
    PRODUCTION;

    private static final EnumEntries<Environment> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Environment> getEntries() {
        return $ENTRIES;
    }
}
