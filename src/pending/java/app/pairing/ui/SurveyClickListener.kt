package app.pairing.ui

import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.buds.BudItem
import app.viewmodel.LandingViewModel
import com.motorola.motobuds.R
import com.motorola.motobuds.common.CommonHelper
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import metrics.MetricsManager

/**
 * Click handler shared by survey, landing and pairing screens; kind decides what owner and payload
 * must be.
 */
class SurveyClickListener(val owner: Any?, val kind: Int, val payload: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (owner as BudListAdapter).onBudClick.invoke(payload as BudItem)
            }
            1 -> {
                (owner as (() -> Unit)?)?.invoke()
                (payload as AlertDialog).dismiss()
            }
            2 -> {
                payload as BudsDetailedInfoActivity
                val email = (owner as EditText).text.toString()
                // An empty or invalid email does nothing, and the dialog stays open.
                if (email.isNotEmpty() && CommonHelper.isValidEmail(email)) {
                    val prefs = payload.preferenceManager.sharedPreferences
                    // The email is saved before the send check, so it is kept even when no data is
                    // sent.
                    prefs.edit().putString("user_nps_email", email).apply()
                    payload.preferenceManager.saveEmailSubmitted(true)

                    val map = payload.preferenceManager.surveyStatusMap
                    val cachedHd = payload.deviceViewModel.hardwareDetails
                    val leftSerial = cachedHd?.leftSerialNum?.takeIf { it.isNotEmpty() }
                    val modelId = payload.deviceViewModel.modelId.value ?: ""
                    val colorId = payload.deviceViewModel.colorId.value ?: ""

                    // Sending needs a colour valid for the model, a non-blank left serial and the
                    // survey allowed in preferences; a missing model or colour is passed on as
                    // empty.
                    val allow = MetricsManager.isColorAvailableForModel(modelId, colorId)
                        && leftSerial != null
                        && !leftSerial.isBlank()
                        && payload.preferenceManager.sharedPreferences.getBoolean("nps_survey_allowed", false)

                    // The survey data is sent only once per key
                    if (allow && map.get(payload.npsSurveyKey) != true) {
                        val npsEmail = payload.preferenceManager.sharedPreferences.getString("user_nps_email", "")
                        // Even with no stored email the key is still marked sent below.
                        if (npsEmail != null) {
                            val resultCode = payload.deviceViewModel.resultCode
                            MetricsManager.putOptinData(payload, npsEmail, modelId, leftSerial, payload.npsSurveyKey, colorId, resultCode)
                        }
                        payload.preferenceManager.markSurveySent(payload.npsSurveyKey)
                        Log.d(BudsDetailedInfoActivity.TAG, "sending metrics data in BudsDetailedInfoActivity")
                    }
                    payload.viewModel.dismissDialog()
                }
            }
            // The dialog state is reset to NONE after dismissal so the landing screen does not
            // show it again.
            3 -> {
                (owner as AlertDialog).dismiss()
                (payload as LandingPageActivity).viewModel.events.value = LandingViewModel.LandingEvent.NONE
            }
            else -> {
                owner as DevicePairedSetUpFragment; payload as BTDeviceDetails
                // Past the last page the detailed screen opens, otherwise the pager moves one page on
                if (owner.binding!!.pairingSteps.vpParent.currentItem == owner.binding!!.pairingSteps.vpParent.childCount) {
                    owner.launchBudsDetailedActivity(payload)
                } else {
                    owner.binding!!.pairingSteps.stepIndicator.visibility = View.VISIBLE
                    owner.binding!!.pairingSteps.progressImage.setImageResource(R.drawable.pairing_progress_second)
                    owner.binding!!.pairingSteps.stepCircle.setImageResource(R.drawable.circle_gray)
                    val pager = owner.binding!!.pairingSteps.vpParent
                    // Moves one page on; the pager clamps the index to its page count.
                    pager.currentItem = pager.currentItem + 1
                }
            }
        }
    }
}
