/*
 * A static holder whose private constructor keeps it from being instantiated. setText simply
 * forwards the text to the preference's setSummary.
 */
package binding;

import com.motorola.motobuds.layouts.CustomPreference;

/**
 * Binding adapter of the about screen's preference rows: a bound text is the row's summary.
 */
public final class TextBindingAdapters {
    private TextBindingAdapters() {
    }

    public static void setText(CustomPreference preference, String text) {
        preference.setSummary(text);
    }
}
