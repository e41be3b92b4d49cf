package app.di

import com.motorola.motobuds.common.MotoBudsPreferencesManager

/** Stores one boolean setting in the manager's preferences file. */
fun MotoBudsPreferencesManager.putBooleanPreference(key: String, value: Boolean) {
    sharedPreferences.edit().putBoolean(key, value).apply()
}
