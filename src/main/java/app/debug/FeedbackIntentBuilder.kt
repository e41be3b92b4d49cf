package app.debug

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.motorola.motobuds.common.LogConfig

/**
 * Builds the intent that opens the help app's feedback screen, tagging it with this app and
 * optional device model and colour.
 */
class FeedbackIntentBuilder(private val context: Context) {

    lateinit var mModelId: String
    lateinit var mColourId: String

    /**
     * Returns the feedback intent if the help app is installed, otherwise null.
     */
    fun buildFeedbackIntent(): Intent? {
        val feedbackIntent = Intent(ACTION_FEEDBACK).apply {
            setPackage(MOTO_HELP_PACKAGE)
        }

        // Check if the help app is installed
        val packageManager = context.packageManager
        // Only default-category activities are matched, since those are what an implicit launch
        // can reach.
        val resolvedActivities = packageManager.queryIntentActivities(
            feedbackIntent, PackageManager.MATCH_DEFAULT_ONLY
        )

        return if (resolvedActivities.isEmpty()) {
            null
        } else {
            // The returned intent carries the action but not the package restriction used for the
            // lookup.
            Intent().apply {
                action = ACTION_FEEDBACK
                // Model and colour are added only when both are set and non-empty, for example
                // "pkg:M1/C2"; otherwise just the package name is sent.
                val value =
                    if (!this@FeedbackIntentBuilder::mModelId.isInitialized ||
                        !this@FeedbackIntentBuilder::mColourId.isInitialized ||
                        mModelId.isEmpty() || mColourId.isEmpty()
                    ) {
                        context.packageName
                    } else {
                        "${context.packageName}:$mModelId/$mColourId"
                    }
                Log.d(LogConfig.LogTag.getTag(), "extra : $value")
                putExtra(EXTRA_PACKAGE_NAME, value)
            }
        }
    }

    companion object {
        private const val MOTO_HELP_PACKAGE = "com.motorola.help"
        private const val ACTION_FEEDBACK = "com.motorola.help.ACTION_FEEDBACK"
        private const val EXTRA_PACKAGE_NAME = "app_package_name"
    }
}
