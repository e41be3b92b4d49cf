package com.motorola.metrics.models;

import util.BudsLog;

import s6.a_2;

public enum Environment {
    DEVELOPMENT,
    STAGING,
    PRODUCTION;

    /**
     * Built once from values(), so the entry order always matches the declaration order.
     */
    private static final a_2 $ENTRIES = BudsLog.enumEntries(values());

    public static a_2<Environment> getEntries() {
        return $ENTRIES;
    }
}
