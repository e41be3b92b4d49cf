package com.motorola.android.provider;

import android.content.ContentResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Motorola framework's settings provider (MotorolaSettings), which is part of the
 * device's system image and not served by any registry. It keeps the Config table in its own map
 * for the life of the process, with the framework's getInt/putInt contract.
 */
public final class MotorolaSettings {
    private MotorolaSettings() {
    }

    public static final class Config {
        private static final Map<String, String> VALUES = new HashMap<>();

        private Config() {
        }

        public static synchronized boolean putInt(ContentResolver resolver, String name, int value) {
            VALUES.put(name, Integer.toString(value));
            return true;
        }

        public static synchronized int getInt(ContentResolver resolver, String name, int def) {
            String value = VALUES.get(name);
            if (value == null) {
                return def;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
