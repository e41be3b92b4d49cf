/*
 * Reacts to the end of a device data fetch by running the connected-state setup for a
 * BudsDetailFragment, reading the fragment's preferences, view model and bindings through a with
 * block. When the fetch is done, it sends opt-in and activation metrics, enables the UI, and
 * either sets up firmware handling or redraws an upgrade already in progress. It then inserts a
 * row describing the connected buds into the IoT device content provider. Whatever the fetch
 * result, it then sets up the noise switch, the battery icon visibility and the settings
 * navigation. Preference flags keyed by device address decide whether each metric send runs again
 * on later connections.
 */
package com.motorola.motobuds.ui.fragment

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.iotsdk.provider.IotDeviceProvider
import app.model.BudModel
import connection.ConnectionState
import app.bud.features.BudsFeature
import metrics.MetricsManager
import app.buds.ui.CrystalTalkVisibilityObserver
import util.ResourceUtils

/**
 * Class to handle device connection states and trigger overall UI updates.
 */
class DeviceConnectionHandler(val fragment: BudsDetailFragment) :
    ((Boolean?) -> Unit) {

    /**
     * Called with the fetch result. A null argument throws at the non-null assertion, so callers
     * must pass true or false. With false, all connected-state work is skipped and only the
     * feature-dependent view setup at the end runs.
     */
    override operator fun invoke(isFetchDone: Boolean?) {

        // Unqualified names below resolve against the fragment, so preferencesManager, viewModel,
        // binding and resources are the fragment's members.
        with(fragment) {
            Log.d(BudsDetailFragment.LOG_TAG, "setupDeviceConnection: Fetch: $isFetchDone")
            if (isFetchDone!!) {
                val userMap = preferencesManager.loadNpsUserData()
                val activationMap = preferencesManager.loadActivationUserData()
                var leftSerialNumber: String? = viewModel.hardwareDetails?.leftSerialNum
                if (leftSerialNumber.isNullOrEmpty()) {
                    leftSerialNumber = null
                }
                val modelID = viewModel.modelProperty.value
                val colorID = viewModel.colorProperty.value
                // Both metric branches need all three identifiers, since each call passes model,
                // color and left serial number. If any of them is blank, no metrics are sent.
                if (!modelID.isNullOrBlank() &&
                    !leftSerialNumber.isNullOrBlank() &&
                    !colorID.isNullOrBlank()
                ) {
                    // Opt-in data is attempted only when the color is valid for the model, the
                    // user allowed the survey, and the opt-in map loaded above has no true entry
                    // for this address.
                    if (MetricsManager.isColorAvailableForModel(modelID!!, colorID!!) &&
                        preferencesManager.sharedPreferences.getBoolean(
                            "nps_survey_allowed",
                            false
                        ) &&
                        userMap[deviceInfo.address] != true
                    ) {
                        val emailId = preferencesManager.sharedPreferences.getString(
                            "user_nps_email",
                            ""
                        )
                        if (emailId != null) {
                            MetricsManager.putOptinData(
                                requireContext(),
                                emailId,
                                modelID,
                                leftSerialNumber,
                                deviceInfo.address,
                                colorID,
                                viewModel.channelId
                            )
                        }
                        // Runs whenever the opt-in gate passes, whether or not an email was found.
                        preferencesManager.markOptedIn(deviceInfo.address)
                    }
                    // Activation is sent when data collection is enabled and the activation map
                    // has no true entry for this address. It is independent of the survey branch
                    // above.
                    if (preferencesManager.sharedPreferences.getBoolean(
                            "data_collection_state", false
                        )
                        && activationMap[deviceInfo.address] != true
                    ) {
                        MetricsManager.doActivationSend(
                            requireContext(),
                            viewModel.channelId,
                            modelID,
                            colorID,
                            leftSerialNumber,
                            deviceInfo.address
                        )
                        preferencesManager.writeActivationState(deviceInfo.address)
                    }
                }
                // Runs after every completed fetch, even when identifiers were missing and no
                // metrics were sent.
                setUiEnabled(true)
                updateBudState(ConnectionState.CONNECTED)
                showReviewPromptIfNeeded(true)
                // drop this device from the set of buds paired from inside the app
                preferencesManager.removeBudsFromInAppSetupList(deviceInfo.address)
                // Firmware work needs a firmware device. During an upgrade the manager is not set
                // up again; the UI is redrawn from the last upgrade data instead.
                viewModel.firmwareDevice?.let {
                    if (!viewModel.isFirmwareUpgrading) {
                        mFirmwareManager.setup(it, firmwareUpdateListener)
                        // A polling firmware check runs only for addresses the preferences report
                        // as out-of-box buds.
                        if (preferencesManager.isOobBudsMacAddress(deviceInfo.address)) {
                            Log.d(BudsDetailFragment.LOG_TAG, "setupDeviceConnection: Checking firmware available")
                            mFirmwareManager.checkFirmware(
                                it,
                                FirmwareManager.FirmwareUpdateMode.POLLING
                            )
                        }
                    } else {
                        viewModel.firmwareUpgradeData?.let { data ->
                            updateFirmwareUi(data, true)
                        }
                    }
                }

                val contentValue = ContentValues()
                val modelString = viewModel.modelProperty.value.toString()
                val colorString = viewModel.colorProperty.value.toString()
                // Color falls back to 0 when the property does not parse as an integer. For
                // example, a null property gives the string "null", which fails to parse.
                var color = 0
                try {
                    color = colorString.toInt()
                } catch (e: NumberFormatException) {
                    // keep the default color
                }

                // Icon path for the case-open image, looked up by the model code and the parsed
                // color.
                var iconFileName = DeviceAssets.getIconUri(
                    BudsRegistry.CommonHelper.getModelCode(modelString), color,
                    DeviceAssets.IconFileType.CASE_OPEN_BUDS
                )
                val authority = "com.motorola.motobuds.iotsdk.provider"
                if (TextUtils.isEmpty(authority) || TextUtils.isEmpty(iconFileName)) {
                    throw IllegalArgumentException("Invalid authority or fileName!")
                }
                // A leading slash is stripped before the name is appended as a path segment. A
                // name that is only "/" is rejected.
                if (iconFileName.startsWith("/")) {
                    if (iconFileName.length == 1) {
                        throw IllegalArgumentException("Invalid fileName!")
                    }
                    iconFileName = iconFileName.substring(1)
                }
                // the file name needs an extension that is neither first nor last
                val extensionIndex = iconFileName.lastIndexOf(".")
                // For example, "case.png" has its dot at index 4 and passes. ".png" (dot at 0),
                // "case." (dot last) and names with no dot throw.
                if (extensionIndex == -1 || extensionIndex == 0 || extensionIndex == iconFileName.length - 1) {
                    throw IllegalArgumentException("Invalid fileName!")
                }
                val uriString: String = Uri.Builder()
                    .scheme("content")
                    .authority(authority)
                    .appendPath("image")
                    .appendPath(iconFileName)
                    .build()
                    .toString()
                // The case icon URI is built from the package that owns the drawable plus the
                // drawable's resource name.
                val pn: String = resources.getResourcePackageName(R.drawable.case_icon)
                val caseIconUri = ResourceUtils.getResourceUri(pn, "case_icon").toString()

                // The OBOE model uses its own left and right bud drawables; every other model
                // shares the default pair. The resource id only locates the package, and the name
                // forms the URI.
                val (leftBudIconResId, leftBudIconName) =
                    if (modelString == BudModel.OBOE.modelCode) {
                        Pair(R.drawable.oboe_left_bud_icon, "oboe_left_bud_icon")
                    } else {
                        Pair(R.drawable.left_bud_icon, "left_bud_icon")
                    }
                val leftBudIcon: String = ResourceUtils.getResourceUri(
                    resources.getResourcePackageName(leftBudIconResId),
                    leftBudIconName
                ).toString()

                val (rightBudIconResId, rightBudIconName) =
                    if (modelString == BudModel.OBOE.modelCode) {
                        Pair(R.drawable.oboe_right_bud_icon, "oboe_right_bud_icon")
                    } else {
                        Pair(R.drawable.right_bud_icon, "right_bud_icon")
                    }
                val rightBudIcon: String = ResourceUtils.getResourceUri(
                    resources.getResourcePackageName(rightBudIconResId),
                    rightBudIconName
                ).toString()

                contentValue.put("address", viewModel.device.address)
                contentValue.put("model_Id", viewModel.modelProperty.value.toString())
                contentValue.put("color", color.toString())
                contentValue.put("image", uriString)
                contentValue.put("battery_icon", caseIconUri)
                // These columns hold fixed layout values. text3 and text4 carry the bud icon URIs,
                // and text1 and text2 carry the per-bud battery levels.
                contentValue.put("ui_style", 1)
                contentValue.put("template", 2)

                contentValue.put("text3", leftBudIcon)
                contentValue.put("text4", rightBudIcon)

                contentValue.put("title", viewModel.title.value)
                contentValue.put("status", "CONNECTED")
                // Because of the safe call, a null battery value is stored as null rather than the
                // string "null".
                contentValue.put("battery_level", viewModel.batteryLevel.value?.toString())
                // The intent columns describe how to launch this activity, passing the device
                // address as a string extra named mac_address.
                contentValue.put("intent_type", "com.motorola.mobiledesktop.iot.INTENT_TYPE_ACTIVITY")
                contentValue.put("intent_action", "android.intent.action.MAIN")
                contentValue.put("intent_package", activity?.packageName)
                contentValue.put("intent_class", activity?.javaClass?.getName())
                contentValue.put("extra_type", "com.motorola.mobiledesktop.iot.EXTRA_TYPE_STRING")
                contentValue.put("extra_key", "mac_address")
                contentValue.put("extra_value", viewModel.device.address)

                contentValue.put("text1", viewModel.leftBatteryLevel.value?.toString())
                contentValue.put("text2", viewModel.rightBatteryLevel.value?.toString())
                // If the activity or its resolver is null, the insert is skipped and the log shows
                // NULL.
                var insertedUri: Uri? =
                    activity?.contentResolver?.insert(
                        IotDeviceProvider.CONTENT_URI, contentValue
                    )
                Log.d(BudsDetailFragment.LOG_TAG, "Insert new uri = " + (insertedUri?.toString() ?: "NULL"))
            }

            // Runs whether or not the fetch finished. Crystal Talk support decides between
            // observing its live data and hiding the noise switch.
            if (budsFeatureManager.isFeatureEnabled(deviceAddress, BudsFeature.CRYSTAL_TALK, null)) {
                viewModel.crystalTalkLiveData.observe(viewLifecycleOwner, CrystalTalkVisibilityObserver(fragment))
            } else {
                binding.connectedDeviceBinding.noiseSwitch.visibility = View.GONE
            }

            // The battery icon is shown only when the model passes this feature check; otherwise
            // it is removed from layout.
            binding.batteryBinding.iconImage.visibility =
                if (budsFeatureManager.hasSoundByBose(viewModel.modelProperty.value ?: "")) View.VISIBLE else View.GONE

            //settings page button click listener
            binding.connectedDeviceBinding.container.setOnClickListener {
                // Opens the settings screen in connected popup mode and tells it that gesture
                // initialization is already done.
                NavHostFragment.findNavController(this)
                    .navigate(R.id.SettingFragment, Bundle().apply {
                        putString(
                            UiConstants.BUNDLE_KEY_POPUP_MODE,
                            UiConstants.POPUP_MODE_CONNECTED_STATE
                        )
                        putBoolean(UiConstants.BUNDLE_KEY_IS_GESTURE_INITIALIZATION_DONE, true)
                    })
            }
        }

    }
}
