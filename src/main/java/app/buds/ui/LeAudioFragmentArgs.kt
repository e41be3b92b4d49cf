/*
 * Holds the LE Audio screen's one required navigation argument, the earbuds' MAC address, and
 * reads it from a Bundle.
 */
package app.buds.ui

data class LeAudioFragmentArgs(val macAddress: String) : androidx.navigation.NavArgs {
    /** The earbuds' address, as the LE Audio screen and its re-pair dialog read it. */
    val address: String get() = macAddress
    /**
     * This is another name for the same macAddress value.
     */
    val connectDevice: String get() = macAddress

    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): LeAudioFragmentArgs {
            bundle.setClassLoader(LeAudioFragmentArgs::class.java.getClassLoader())
            // The argument has no default, so both a missing key and a null value throw
            // IllegalArgumentException instead of producing args.
            if (!bundle.containsKey("macAddress")) {
                throw IllegalArgumentException("Required argument \"macAddress\" is missing and does not have an android:defaultValue")
            }
            val string = bundle.getString("macAddress") ?: throw IllegalArgumentException("Argument \"macAddress\" is marked as non-null but was passed a null value.")
            return LeAudioFragmentArgs(string)
        }
    }
}
