/*
 * Lists three token kinds, with a cached Kotlin EnumEntries list of them built once from values()
 * at class load.
 */
package com.motorola.metrics.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TokenType {
    LENOVO_ID_TOKEN,
    NO_TOKEN,
    APP_TOKEN;

    private static final EnumEntries<TokenType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TokenType> getEntries() {
        return $ENTRIES;
    }
}
