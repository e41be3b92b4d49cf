/*
 * Defines a single metric error value and exposes it through a Kotlin EnumEntries list built once
 * at class load.
 */
package com.motorola.metrics.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MetricError {
    AUTH_IN_PROGRESS;

    private static final EnumEntries<MetricError> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MetricError> getEntries() {
        return $ENTRIES;
    }
}
