/*
 * Lists the services a client can bind to, each a fixed triple of target package, intent action
 * and minimum supported version string, exposed through getters. Both entries name the same
 * package and differ only in their action and intent. The constructor takes the package first,
 * while the constants are read by separate getters.
 */
package com.motorola.uxcore.sdk.actions;

import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

@Keep
public enum Actions {
    MOTO_AI_SERVICE("com.motorola.uxcore", "com.motorola.ai.MOTO_AI_SERVICE", "8.02.XXXX"),
    MOTO_KNOWN_SIGNER_SERVICE("com.motorola.uxcore", "com.motorola.uxcore.action.BIND_UXCORE_SERVICE", "8.02.XXXX");

    /**
     * Built once from values(), so the entries keep declaration order.
     */
    private static final EnumEntries<Actions> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String intent;
    private final String minSupportedVersion;
    private final String packageName;

    Actions(String packageName, String intent, String minSupportedVersion) {
        this.packageName = packageName;
        this.intent = intent;
        this.minSupportedVersion = minSupportedVersion;
    }

    public final String getIntent() {
        return this.intent;
    }

    public final String getMinSupportedVersion() {
        return this.minSupportedVersion;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public static EnumEntries<Actions> getEntries() {
        return $ENTRIES;
    }
}
