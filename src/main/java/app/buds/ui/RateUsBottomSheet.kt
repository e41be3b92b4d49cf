/*
 * Bottom sheet for rating the app, with a store button and a rate-us button that can turn into a
 * send-feedback button. A click builds a FeedbackIntentBuilder, launches its intent, logs an
 * analytics event and marks the rating done through RatingManager. The dismissedByButton flag
 * links the feedback click to onDismiss. Only dismissals without that click raise the stored
 * dismiss count and time.
 */
package app.buds.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MotoButtonsBinding
import app.debug.DeviceInfoController
import logging.DebugLog
import review.RatingDataSource
import review.RatingManager
import metrics.BudsStats
import app.debug.FeedbackIntentBuilder
import javax.inject.Inject

@AndroidEntryPoint
class RateUsBottomSheet : HiltBottomSheetFragment() {

    companion object {
        val TAG = AppLog.LogTag.tag()
        const val MOTOROLA = "motorola"
    }

    /**
     * Nullable because onDestroyView clears it; the click handlers' binding!! relies on the view
     * still existing.
     */
    private var binding: MotoButtonsBinding? = null
    private var ratingState: FeedbackIntentBuilder? = null
    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    /**
     * Created in onCreateView only when a context is available.
     */
    private var ratingManager: RatingManager? = null
    @Inject
    lateinit var analyticsTracker: BudsStats
    @Inject
    lateinit var ratingHelper: DeviceInfoController
    /**
     * Set just before the send-feedback dismissal and reset in onDismiss, so that dismissal is not
     * counted as a user dismissal.
     */
    private var dismissedByButton = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.moto_buttons, container, false, null)

        // Passes the application context when present, otherwise the fragment's context.
        context?.let {
            ratingManager = RatingManager(
                RatingDataSource(
                    context = it.applicationContext ?: it
                )
            )
        }

        val manufacturer = Build.MANUFACTURER
        DebugLog.e("Device manufacturer ", manufacturer, AppLog.LogTag.tag())
        // An exact, case-sensitive match on the build manufacturer shows the store button.
        // Otherwise the store button's visibility is left as the layout sets it, and the rate-us
        // button gets a dp_12 start margin.
        if (manufacturer == MOTOROLA) {
            binding!!.firstButton.visibility = View.VISIBLE
        } else {
            val newMargin = resources.getDimensionPixelSize(R.dimen.dp_12)
            val btnRateUs = binding!!.btnRateUs
            val layoutParams = btnRateUs.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = newMargin
            btnRateUs.layoutParams = layoutParams
        }

        binding!!.firstButton.setOnClickListener {
            ratingState = FeedbackIntentBuilder(
                context,
                mMotoBudsPreferencesManager,
                R.string.support_rate_us_subject_1,
                binding!!.titleText.text.toString(),
                binding!!.subTitleText.text.toString(),
                FeedbackIntentBuilder.FeedbackPriority.MEDIUM_PLAY_STORE,
            )
            // A missing store handler is only logged; the analytics event and completeRating below
            // still run.
            try {
                startActivity(ratingState!!.rateOnPlayStoreIntent())
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "No activity to open the store page", e)
            }
            analyticsTracker.logEventStats(
                AnalyticsEventGroups.RATE_US_TO_PLAY_STORE,
                ratingHelper.getDeviceInfo(),
            )
            ratingManager?.completeRating()
            AppLog.logD("play store")
        }

        // The first tap logs an in-app review event when feedback can be requested. Otherwise it
        // turns this button into a send-feedback button: it reveals the store button, adds the
        // margin, relabels the button and replaces this listener, so the next tap sends feedback.
        binding!!.btnRateUs.setOnClickListener { v: View? ->
            if (ratingManager!!.canRequestFeedback) {
                analyticsTracker.logEventStats(
                    AnalyticsEventGroups.RATE_US_INAPP_REVIEW,
                    ratingHelper.getDeviceInfo(),
                )
                AppLog.logD("in-app")
            } else {
                binding!!.firstButton.visibility = View.VISIBLE
                val newMargin = resources.getDimensionPixelSize(R.dimen.dp_12)
                val btnRateUs = binding!!.btnRateUs
                val layoutParams = btnRateUs.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = newMargin
                btnRateUs.layoutParams = layoutParams
                binding!!.btnRateUs.text = getString(R.string.send_feedback)
                binding!!.btnRateUs.setOnClickListener {
                    ratingState = FeedbackIntentBuilder(
                        context,
                        mMotoBudsPreferencesManager,
                        R.string.support_rate_us_subject_2,
                        binding!!.titleText.text.toString(),
                        binding!!.subTitleText.text.toString(),
                        FeedbackIntentBuilder.FeedbackPriority.MEDIUM_SUPPORT,
                    )
                    startActivity(ratingState!!.sendFeedbackIntent())
                    analyticsTracker.logEventStats(
                        AnalyticsEventGroups.RATE_US_SEND_FEEDBACK,
                        ratingHelper.getDeviceInfo(),
                    )
                    ratingManager?.completeRating()
                    // Set before dismiss so onDismiss treats this as a button dismissal.
                    dismissedByButton = true
                    AppLog.logD("feedback")
                    dismiss()
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Sizes the dialog to the screen width minus dp_25 on each side, so a 1080 px screen with
        // a 75 px margin gives 930 px. A non-positive margin leaves the window size as it is.
        dialog?.window?.let { window ->
            resources.getDimensionPixelSize(R.dimen.dp_25).also { sideMargin ->
                if (sideMargin > 0) {
                    window.setLayout(
                        requireActivity().resources.displayMetrics.widthPixels - (sideMargin * 2),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            }
        }
    }

    // Falls back to a state-loss dismissal once the fragment state has been saved.
    fun dismissSafely() {
        // A plain dismiss commits a normal transaction, which throws IllegalStateException once
        // state is saved.
        if (isAdded && !isStateSaved) {
            dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissals without the feedback flag, such as back or swipe, raise the dismiss counter
        // and store the current time as the last dismissal.
        if (!dismissedByButton) {
            Log.d(
                TAG,
                "User Rating Bottom sheet dismissed by back button or swipe down",
            )
            mMotoBudsPreferencesManager.increaseUserReviewDismissCount()
            mMotoBudsPreferencesManager.setUserReviewLastDismissTime(System.currentTimeMillis())
        } else {
            Log.d(
                TAG,
                "User Rating Bottom sheet dismissed intentionally by button click",
            )
            // Cleared so that a later dismissal of the same instance is counted normally.
            dismissedByButton = false
        }
    }
}
