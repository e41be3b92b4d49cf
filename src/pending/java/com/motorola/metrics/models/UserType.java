package com.motorola.metrics.models;

import util.BudsLog;

import s6.a_2;

public enum UserType {
    test,
    df,
    prod;

    /**
     * The constant names are lowercase, so name() returns them exactly as written.
     */
    private static final a_2 $ENTRIES = BudsLog.enumEntries(values());

    public static a_2<UserType> getEntries() {
        return $ENTRIES;
    }
}
