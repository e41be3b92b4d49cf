/*
 * Stateless helpers shared across the app: reading a Bluetooth device from an Intent, mapping
 * model and color ids to display names, formatting percentages, checking package metadata,
 * companion associations, permissions and installed packages, plus small view helpers for labels,
 * dialogs, navigation and rounded card backgrounds. The object holds no mutable state; its fields
 * are fixed sets and strings read by the helpers, such as SPECIAL_COLOR_IDS in getProductName and
 * rtlLanguageTags in isRtlLanguage. Most members after applyRoundedBackground are one-line
 * forwards to the helpers above them, so a change in behaviour belongs in the forwarded-to helper.
 * The view helpers touch Views and so must run on the main thread.
 */
package com.motorola.motobuds.common

import androidx.fragment.app.FragmentActivity as HostActivity
import android.bluetooth.BluetoothDevice
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.icu.text.NumberFormat
import android.icu.util.ULocale
import android.os.Build
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.DeviceAssets.DeviceModel
import app.databinding.DualButtonBinding
import java.util.Locale
import app.model.BudModel
import android.provider.Settings

object BudsRegistry {
    val TAG = LogTag.getCallerTag()

    const val FIRMWARE_VERSION = "01.0.129.12"
    /**
     * Color ids that turn a GUITAR model into the premium product name in getProductName; they are
     * compared as strings, so "4" matches and 4 or "04" would not.
     */
    val SPECIAL_COLOR_IDS = setOf("4", "5", "6")

    fun getBluetoothDeviceExtra(
        intent: Intent,
        extra: String
    ): BluetoothDevice? {
        // From API 33 the class-typed overload is used; older releases only have the untyped,
        // deprecated one. Both return null when the extra is absent.
        val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(extra, BluetoothDevice::class.java)
        else
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(extra)

        if (device != null) {
            Log.d(TAG, "Bluetooth device found: ${device.address}")
        } else {
            Log.e(TAG, "Bluetooth device not found in Intent")
        }
        return device
    }

    fun getProductName(
        context: Context,
        modelId: String,
        colorId: String
    ): String {
        // Picks a string resource by model id, e.g. GUITAR with colorId "5" gives the premium name
        // and GUITAR with "1" the plus name. Any model id not listed here also falls back to the
        // plus name.
        return when (modelId) {
            BudModel.GUITAR.value -> {
                if (SPECIAL_COLOR_IDS.contains(colorId)) {
                    context.getString(R.string.product_name_moto_buds_premium)
                } else {
                    context.getString(R.string.product_name_moto_buds_plus)
                }
            }
            BudModel.FLUTE.value -> context.getString(R.string.product_name_moto_buds_50_pro)
            BudModel.OBOE.value -> {
                logPrcFlavor()
                context.getString(R.string.product_name_moto_buds_prc)
            }
            BudModel.BASS.value -> {
                logPrcFlavor()
                context.getString(R.string.product_name_moto_buds_global)
            }
            BudModel.UKE.value -> {
                context.getString(R.string.product_name_moto_buds_85)
            }
            else -> context.getString(R.string.product_name_moto_buds_plus)
        }
    }

    fun formatPercent(percentage: Int?): String {
        val locale = ULocale.getDefault()
        val format = NumberFormat.getPercentInstance(locale)
        // The value is scaled to a fraction because the percent formatter multiplies by 100, e.g.
        // 42 becomes 0.42 and prints as "42%" in an English locale; null is treated as 0 and
        // prints as "0%". Separators and the sign's position follow the default locale.
        return format.format((percentage ?: 0) / 100.0)
    }

    fun parseModel(value: String): DeviceModel {
        // Matching ignores case, so "abc" and "ABC" find the same entry; a value that matches no
        // entry falls back to DEFAULT_TWS instead of failing.
        return DeviceModel.entries.find { it.value.equals(value, ignoreCase = true) }
            ?: DeviceModel.DEFAULT_TWS
    }

    fun checkMetaDataSupport(
        context: Context,
        packageName: String,
        metaDataKey: String,
        label: String
    ): Boolean {
        // Every exception in the block, including a missing package, is logged and turned into
        // false. A package without a metadata bundle, or a bundle without the key, also gives
        // false.
        return runCatching {
            val PM: PackageManager = context.packageManager
            val appInfo = PM.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            appInfo.metaData?.getBoolean(metaDataKey, false) ?: false
        }.onSuccess { supported ->
            Log.i(TAG, "$label support: $supported")
        }.onFailure { e ->
            Log.e(TAG, "Error checking $label support: ${e.message}")
        }.getOrElse { false }
    }


    val chineseLocaleTags = setOf("zh-cn", "zh-tw")
    val rtlLanguageTags = listOf(
        "ar", "ar-EG", "ar-SA", "ar-AE", "fa", "fa-IR", "he", "ur", "ur-PK",
        "ps", "ps-AF", "ckb", "ckb-IQ", "sd", "sd-PK", "yi"
    )

    fun isRtlLanguage(): Boolean {
        val currentLocales =
            Locale.getDefault().toLanguageTag()
        // A tag matches on an exact match or on the language plus a hyphen, so "ar-Latn-EG"
        // matches through "ar", while "arn" does not because the hyphen is required.
        return rtlLanguageTags.any { rtlLang ->
            currentLocales == rtlLang || currentLocales.startsWith("$rtlLang-")
        }
    }

    fun isAssociatedDevice(context: Context, address: String): Boolean {

        val manager: CompanionDeviceManager =
            context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager
        // On API 33 and later each association's MAC address is uppercased with Locale.ROOT so the
        // result does not depend on the user's locale; entries without an address are dropped.
        val allAssociations: List<String?> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                manager.myAssociations.mapNotNull { info ->
                    @Suppress("DEPRECATION")
                    info.deviceMacAddress?.toString()?.uppercase(Locale.ROOT)
                }
            else @Suppress("DEPRECATION")
            manager.associations
        Log.d(LogTag.getCallerTag(), "Check for address: $address , All associated: $allAssociations")
        // The comparison is an exact string match, so the address passed in must use the same
        // letter case as the entries in the list.
        return allAssociations.contains(address)
    }

    fun isAndroid15OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }

    fun logPrcFlavor() {
        Log.d(TAG, "isPrcFlavor: row")
    }

    fun isMotoSignatureSystemApp(context: Context): Boolean {
        val packageName = "com.motorola.motosignature.app"
        var isSystemAppFlag  = false

        try {
            val pm = context.applicationContext.packageManager
            val info = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                pm.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            } else {
                pm.getApplicationInfo(packageName, 0)
            }

            // FLAG_SYSTEM is one bit of the flags field, so masking it and testing for a non-zero
            // result tells whether the package was installed on the system image.
            val isSystem =
                (info.flags and ApplicationInfo.FLAG_SYSTEM) > 0

            if (isSystem) {
                Log.i(TAG, "isSystemApp: package $packageName is system app")
                isSystemAppFlag = true
            } else {
                Log.i(TAG, "isSystemApp: package $packageName is not system app")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "isSystemApp: $packageName not found!!")
        }

        Log.i(TAG, "isMotoDevice: $isSystemAppFlag")
        return isSystemAppFlag
    }

    fun hasBluetoothConnectPermission(context: Context): Boolean {
        val PM: PackageManager = context.packageManager
        // The check is made for the named other package, not for this app, so the result says
        // whether that package holds BLUETOOTH_CONNECT.
        val isEvaluatingOnTarget = PM.checkPermission(
            android.Manifest.permission.BLUETOOTH_CONNECT,
            "com.motorola.iotservice"
        ) == PackageManager.PERMISSION_GRANTED
        return isEvaluatingOnTarget
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun collapseLabel(label: TextView) {
        // The text shrinks to 12sp, and the view moves up 15 pixels and scales to 90% over 150 ms;
        // expandLabel undoes each of these values, so the two must be changed together.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        label.animate()
            .translationY(-15f)
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(150)
            .start()
    }

    fun expandLabel(label: TextView) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        label.animate()
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(150)
            .start()
    }

    fun navigateSafely(
        navController: NavController, action: NavDirections
    ) {
        // NavController throws IllegalArgumentException when the action cannot be reached from the
        // current destination, for example after a second tap once navigation has already
        // happened; that case is logged and the call does nothing.
        try {
            navController.navigate(action)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Can not navigate to destination")
        }
    }

    fun bindPercentText(
        textView: AppCompatTextView,
        percentage: Int?
    ) {
        textView.text = formatPercent(percentage)
    }

    fun showDialog(
        activity: HostActivity,
        titleText: String,
        messageText: String,
        primaryText: String,
        secondaryText: String?,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
    ): AlertDialog {
        val binding =
            DualButtonBinding.inflate(activity.layoutInflater)

        // Theme resource 0 means no overlay is passed, so the dialog takes its theme from the
        // activity. With setCancelable(false), back presses and outside taps do not close it; only
        // the two buttons do.
        val builder = MaterialAlertDialogBuilder(
            activity,
            0
        ).apply {
            setView(binding.root)
            setCancelable(false)
        }

        val dialog = builder.create()

        // The layout's views are used out of their name order: secondText shows the title,
        // firstText the message and secondButton the primary action.
        binding.secondText.text = titleText
        binding.firstText.text = messageText
        binding.secondButton.text = primaryText
        // The callback runs before dismiss, so it still sees the dialog as shown.
        binding.secondButton.setOnClickListener {
            onPrimaryClick()
            dialog.dismiss()
        }
        // With no secondary text the first button is hidden, but it keeps its listener, so it
        // would still call onSecondaryClick if it were ever made visible again.
        if (secondaryText == null) {
            binding.firstButton.visibility = View.GONE
        } else {
            binding.firstButton.text = secondaryText
        }
        binding.firstButton.setOnClickListener {
            onSecondaryClick()
            dialog.dismiss()
        }
        dialog.show()
        // The size is set after show() so the dialog's default window layout does not override it;
        // the width is 85% of the screen, e.g. 1080 pixels gives 918.
        dialog.window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }

    /**
     * Each byte becomes two uppercase hex digits; a negative byte is formatted as its unsigned
     * value, so byte -1 gives "FF" and byte 10 gives "0A".
     */
    fun ByteArray.toHexString(): String =
        joinToString("") {
            "%02X".format(it)
        }

    fun applyRoundedBackground(
        context: Context,
        editText: CardView,
        strokeColor: Int,
        fillColor: Int
    ) {
        val radiusInDp = 16f
        // Converts the dp sizes with the screen density, e.g. at density 2.75 the 16dp radius is
        // 44 pixels and the 1dp stroke is 2.75, which toInt truncates to 2 pixels.
        val radiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radiusInDp,
            context.resources.displayMetrics
        )

        val strokeWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f, // 1dp stroke width
            context.resources.displayMetrics
        ).toInt()

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radiusPx
            setStroke(strokeWidthPx, strokeColor)
            setColor(fillColor)
        }

        // Any background the card had before, including one set from XML, is replaced by this
        // drawable.
        editText.background = drawable
    }

    // The callers name these helpers in other ways too; each name below is one of the helpers
    // above. The no-argument checks of the system are the Android 15 check; the calls whose
    // result is unused are logPrcFlavor.
    val CommonHelper: BudsRegistry get() = this
    val colorIds: Set<String> get() = SPECIAL_COLOR_IDS
    val supportedLocales: Set<String> get() = chineseLocaleTags
    val supportedLanguages: Set<String> get() = chineseLocaleTags
    val manufacturer: String get() = Build.MANUFACTURER
    val appVersion = "3.1"

    // SKUs of GUITAR buds that are handled as GUITAR25 (BudModel); none known here.
    val guitar25Skus: Set<String> = emptySet()

    fun hasMetadataFlag(context: Context, packageName: String, metaDataKey: String, label: String) =
        checkMetaDataSupport(context, packageName, metaDataKey, label)
    fun isMetaDataFeatureSupported(context: Context, packageName: String, metaDataKey: String, label: String) =
        checkMetaDataSupport(context, packageName, metaDataKey, label)
    fun supportsAppFeature(context: Context, packageName: String, metaDataKey: String, label: String) =
        checkMetaDataSupport(context, packageName, metaDataKey, label)

    fun isRegistered(context: Context, address: String) = isAssociatedDevice(context, address)
    fun contains(context: Context, address: String) = isAssociatedDevice(context, address)
    fun hasDevice(context: Context, address: String) = isAssociatedDevice(context, address)
    fun isAssociated(context: Context, address: String) = isAssociatedDevice(context, address)
    fun isServiceBound(context: Context, address: String) = isAssociatedDevice(context, address)
    fun isBudsConnected(context: Context, address: String) = isAssociatedDevice(context, address)

    fun navigate(navController: NavController, action: NavDirections) = navigateSafely(navController, action)
    fun safeNavigate(navController: NavController, action: NavDirections) = navigateSafely(navController, action)

    /**
     * JvmStatic exposes these forwards as static methods for Java and generated binding code; both
     * write the formatted percentage as the view's text.
     */
    @JvmStatic fun setBatteryLevel(textView: AppCompatTextView, percentage: Int?) = bindPercentText(textView, percentage)
    @JvmStatic fun setBatteryIcon(textView: AppCompatTextView, percentage: Int?) = bindPercentText(textView, percentage)

    fun setCardBorderColors(context: Context, card: CardView, strokeColor: Int, fillColor: Int) =
        applyRoundedBackground(context, card, strokeColor, fillColor)
    fun setBorderColors(context: Context, card: CardView, strokeColor: Int, fillColor: Int) =
        applyRoundedBackground(context, card, strokeColor, fillColor)

    fun isValidInput(email: String) = isValidEmail(email)

    fun showTwoButtonDialog(
        activity: HostActivity, titleText: String, messageText: String, primaryText: String,
        secondaryText: String?, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit
    ) = showDialog(activity, titleText, messageText, primaryText, secondaryText, onPrimaryClick, onSecondaryClick)
    fun showConfirmationDialog(
        activity: HostActivity, titleText: String, messageText: String, primaryText: String,
        secondaryText: String?, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit
    ) = showDialog(activity, titleText, messageText, primaryText, secondaryText, onPrimaryClick, onSecondaryClick)
    fun showAlertDialog(
        activity: HostActivity, titleText: String, messageText: String, primaryText: String,
        secondaryText: String?, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit
    ) = showDialog(activity, titleText, messageText, primaryText, secondaryText, onPrimaryClick, onSecondaryClick)

    fun getBluetoothDevice(intent: Intent, extra: String) = getBluetoothDeviceExtra(intent, extra)

    fun isRtl() = isRtlLanguage()

    fun bytesToHex(data: ByteArray) = data.toHexString()

    fun commercialName(context: Context, modelId: String, colorId: String) = getProductName(context, modelId, colorId)
    fun nameFor(context: Context, modelId: String, colorId: String) = getProductName(context, modelId, colorId)

    fun getBudsModel(value: String) = parseModel(value)
    fun getModelCode(value: String) = parseModel(value)

    fun isEnabled() = isAndroid15OrLater()
    fun needsExtraBottomMargin() = isAndroid15OrLater()
    fun isAlternateOnboarding() = isAndroid15OrLater()
    fun isFeatureSupported() = isAndroid15OrLater()
    fun isPhoneCrystalTalkSupported() = isAndroid15OrLater()

    /**
     * This checks the other package's permission through hasBluetoothConnectPermission, not a
     * permission held by this app.
     */
    fun isIotServicePermissionGranted(context: Context) = hasBluetoothConnectPermission(context)

    fun initialize() = logPrcFlavor()
    fun refreshState() = logPrcFlavor()
    fun clearRegistry() = logPrcFlavor()
    fun onAppRatingPromptShown() = logPrcFlavor()
    fun isPrcOverride() = logPrcFlavor()

    /**
     * Reflects whether the user has allowed this app to draw over other apps; the setting can
     * change at any time, so the result is read fresh on each call.
     */
    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** The full bug report app; SendBugFragment falls back to its lite package without it. */
    fun hasBug2Go(context: Context): Boolean = runCatching {
        // getPackageInfo throws when the package is not installed, so any failure here reads as
        // false and a returned info reads as true.
        context.packageManager.getPackageInfo("com.motorola.bug2go", 0)
    }.isSuccess

    /** A preloaded app handles the quick action (SolreMexSupportChecker). */
    fun hasSolreMexApp(context: Context): Boolean =
        SolreMexSupportChecker.getQuantumDeviceInfo(context).isQuantumDevice
}
