/*
 * Handles the submit click of a survey e-mail dialog for kind 2; other kinds ignore the click. A
 * valid address is stored and marked submitted. The opt-in survey data is sent at most once per
 * survey key when the device details allow it, and the dialog is then dismissed.
 */
package app.pairing.ui

import android.util.Log
import android.view.View
import android.widget.EditText
import com.motorola.motobuds.common.CommonHelper
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import metrics.MetricsManager

// The branch of SurveyClickListener that stays out of the build: kind 2 comes from another version
// of the detail screen (its survey e-mail dialog reaches preferenceManager, deviceViewModel and
// npsSurveyKey, which BudsDetailedInfoActivity does not have). Nothing builds SurveyClickListener
// with kind 2.
class SurveyClickListenerLeftOut(val owner: Any?, val kind: Int, val payload: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                // payload must be the activity and owner the EditText; payload is cast first, so a
                // wrong payload throws before the field is read.
                payload as BudsDetailedInfoActivity
                val email = (owner as EditText).text.toString()
                // An empty or invalid email does nothing, and the dialog stays open.
                if (email.isNotEmpty() && CommonHelper.isValidEmail(email)) {
                    val prefs = payload.preferenceManager.sharedPreferences
                    // The email is saved before the send check, so it is kept even when no data is
                    // sent.
                    prefs.edit().putString("user_nps_email", email).apply()
                    // saveEmailSubmitted runs on every valid submit, even when the survey was
                    // already sent for this key.
                    payload.preferenceManager.saveEmailSubmitted(true)

                    val map = payload.preferenceManager.surveyStatusMap
                    val cachedHd = payload.deviceViewModel.hardwareDetails
                    // An empty left serial becomes null, so it fails the send check below just
                    // like a missing hardware record.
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
                        // The email is read back from preferences and gives the address saved
                        // above, since apply updates the in-memory copy at once.
                        val npsEmail = payload.preferenceManager.sharedPreferences.getString("user_nps_email", "")
                        // Even with no stored email the key is still marked sent below.
                        if (npsEmail != null) {
                            val resultCode = payload.deviceViewModel.resultCode
                            MetricsManager.putOptinData(payload, npsEmail, modelId, leftSerial, payload.npsSurveyKey, colorId, resultCode)
                        }
                        payload.preferenceManager.markSurveySent(payload.npsSurveyKey)
                        Log.d(BudsDetailedInfoActivity.TAG, "sending metrics data in BudsDetailedInfoActivity")
                    }
                    // Dismissal happens whenever the email is valid, whether or not data was sent.
                    payload.viewModel.dismissDialog()
                }
            }
        }
    }
}
