/*
 * Enumerates the two prompt events, show and dismiss, each carrying a string equal to its constant
 * name; getEntries returns a list built once from values() by BudsLog.entriesOf.
 */
package com.motorola.uxcore.sdk.model;

import common.BudsLog;

import androidx.annotation.Keep;

import enumentries.EnumEntryList;

@Keep
public enum AllPromptEvents {
    PROMPT_SHOW("PROMPT_SHOW"),
    PROMPT_DISMISS("PROMPT_DISMISS");

    private static final EnumEntryList $ENTRIES = BudsLog.entriesOf(values());
    private final String event;

    AllPromptEvents(String event) {
        this.event = event;
    }

    public final String getEvent() {
        return this.event;
    }

    public static EnumEntryList<AllPromptEvents> getEntries() {
        return $ENTRIES;
    }
}
