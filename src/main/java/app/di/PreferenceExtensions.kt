/*
 * Adds two helpers on the preferences manager, both working through its sharedPreferences
 * property.
 */
package app.di

import com.motorola.motobuds.common.MotoBudsPreferencesManager

/** Stores one boolean setting in the manager's preferences file. */
fun MotoBudsPreferencesManager.putBooleanPreference(key: String, value: Boolean) {
    // apply() updates the in-memory copy at once and writes to disk in the background. A read
    // right after sees the new value, but a process crash before the write can lose it.
    sharedPreferences.edit().putBoolean(key, value).apply()
}

/** The manager's preferences file, as callers name its getter. */
fun MotoBudsPreferencesManager.getSharedPreferences(): android.content.SharedPreferences = sharedPreferences
