/*
 * Enumerates six result and status message kinds, each carrying a readable description returned by
 * getMessage. That text differs from the constant name, so name() and getMessage() are not
 * interchangeable. getEntries returns a list built once by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum SolreMexMessage {
    MOTO_AI_RESULT_DISPLAY("SolreMex display results"),
    MOTO_AI_RESULT_COMMAND("SolreMex command result"),
    MOTO_AI_RESULT_STATUS("SolreMex status result"),
    MOTO_AI_FEATURE_LIST("SolreMex feature list"),
    MOTO_AI_PROMPT_STATUS("SolreMex prompt status"),
    MOTO_AI_RESULT_URI("SolreMex uri result");

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());
    private final String message;

    SolreMexMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public static EnumEntryList<SolreMexMessage> getEntries() {
        return $ENTRIES;
    }
}
