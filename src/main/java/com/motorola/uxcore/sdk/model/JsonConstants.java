/*
 * Holds fifteen string keys, each the lowercase snake_case form of its constant name, so that
 * callers share one spelling. The private constructor leaves INSTANCE as the only object, though
 * the keys are static and need no instance. As compile-time constants they are inlined into
 * callers, so changing a value needs those callers rebuilt.
 */
package com.motorola.uxcore.sdk.model;

import androidx.annotation.Keep;

@Keep
public final class JsonConstants {
    public static final String KEY_ADDITIONAL_INPUT = "additional_input";
    public static final String KEY_DEVICE_EVENT = "device_event";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_DISPLAY_ITEMIZED = "display_itemized";
    public static final String KEY_ERROR_EVENT = "error_event";
    public static final String KEY_FEATURE = "feature";
    public static final String KEY_LAST_CMU_TIME = "last_cmu_time";
    public static final String KEY_LIST_OF_RESPONSE_TYPE = "list_of_response_type";
    public static final String KEY_PROMPT_EVENT = "prompt_event";
    public static final String KEY_REQUEST = "request";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_SHOW_FROM_HISTORY_ID = "show_from_history_id";
    public static final String KEY_SPEAKOUT = "speakout";
    public static final String KEY_SPEAKOUT_ITEMIZED = "speakout_itemized";
    public static final String KEY_USER_INPUT = "user_input";
    public static final JsonConstants INSTANCE = new JsonConstants();

    private JsonConstants() {
    }
}
