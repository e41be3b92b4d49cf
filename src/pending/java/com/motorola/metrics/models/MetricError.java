package com.motorola.metrics.models;

import util.BudsLog;

import s6.a_2;

public enum MetricError {
    AUTH_IN_PROGRESS;

    /**
     * Built once from values() in declaration order.
     */
    private static final a_2 $ENTRIES = BudsLog.enumEntries(values());

    public static a_2<MetricError> getEntries() {
        return $ENTRIES;
    }
}
