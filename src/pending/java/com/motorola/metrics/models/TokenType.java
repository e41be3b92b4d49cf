package com.motorola.metrics.models;

import util.BudsLog;

import s6.a_2;

public enum TokenType {
    LENOVO_ID_TOKEN,
    NO_TOKEN,
    APP_TOKEN;

    /**
     * Built once from values(), so the order follows the declaration.
     */
    private static final a_2 $ENTRIES = BudsLog.enumEntries(values());

    public static a_2<TokenType> getEntries() {
        return $ENTRIES;
    }
}
