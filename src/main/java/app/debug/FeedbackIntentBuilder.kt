package app.debug

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.motorola.motobuds.common.LogConfig
import com.motorola.motobuds.common.MotoBudsPreferencesManager

/**
 * Builds the intent that opens the help app's feedback screen, tagging it with this app and
 * optional device model and colour.
 */
class FeedbackIntentBuilder(private val context: Context) {

    lateinit var mModelId: String
    lateinit var mColourId: String

    /** What the rating sheet's feedback is about: its subject, the sheet's texts and where it goes. */
    private var subjectRes = 0
    private var feedbackText = ""
    var priority = FeedbackPriority.MEDIUM_SUPPORT

    /** Where the rating sheet sends the user: the store's page of this app, or a feedback message. */
    enum class FeedbackPriority { MEDIUM_PLAY_STORE, MEDIUM_SUPPORT }

    constructor(
        context: Context?, preferences: MotoBudsPreferencesManager, subjectRes: Int, title: String,
        subtitle: String, priority: FeedbackPriority
    ) : this(context!!) {
        this.subjectRes = subjectRes
        this.feedbackText = "$title\n$subtitle\n${preferences.getLastUsedBudName() ?: ""}"
        this.priority = priority
    }

    /** This app's page in the store. */
    fun rateOnPlayStoreIntent(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))

    /** The help app's feedback screen when it is there, else a message with the feedback's subject. */
    fun sendFeedbackIntent(): Intent = buildFeedbackIntent()?.apply {
        putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectRes))
        putExtra(Intent.EXTRA_TEXT, feedbackText)
    } ?: Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectRes))
        putExtra(Intent.EXTRA_TEXT, feedbackText)
    }, null)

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
