package app.di

import android.content.Context

/**
 * The app-wide equalizer preset holder the component provides (one instance, index 20) for the
 * sound screens. Nothing reads it beyond its construction yet.
 */
class EqPresetManager(val context: Context)
