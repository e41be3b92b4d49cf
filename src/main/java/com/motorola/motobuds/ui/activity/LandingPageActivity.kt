/*
 * Runs the first-launch flow for the earbuds app as a single activity that swaps between five
 * panels: landing, user notice, privacy consent, permissions and a survey input. Progress is kept
 * in boolean shared-preference flags, and routeToNextStep reads them to pick the first unfinished
 * step; listener objects built with this activity call back into the show* methods, openHome and
 * requestPermissions. Permission results arrive through onRequestPermissionsResult, and that
 * chains to checkNotificationPermission and then showNpsOrPermissions. The LandingViewModel events
 * LiveData drives the two dialogs, and only one of them is kept in the dialog field at a time.
 */
package com.motorola.motobuds.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.UserManager
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry.CommonHelper
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.common.PermissionUtils
import com.motorola.motobuds.moto.ai.SolreMexCheckService
import com.motorola.motobuds.widget.WidgetUpdater
import app.databinding.LandingBindingBase
import app.ui.listeners.ConsentClickListener
import app.ui.listeners.HelpUsSwitchListener
import app.ui.listeners.HintLabelFocusListener
import app.ui.listeners.LandingCancelListener
import app.ui.listeners.LandingConsentClickListener
import app.ui.listeners.MultiActionDialogListener
import app.ui.listeners.LandingPageActionClickListener
import app.ui.listeners.LandingPageBaseActivity
import app.ui.listeners.LandingPageClickListener
import app.ui.listeners.MultiCheckedChangeListener
import app.ui.listeners.SwitchCheckedListener
import logging.DebugLog
import app.pairing.ui.SurveyClickListener
import permissions.PermissionClickListener
import toggles.CheckedChangeListener
import app.viewmodel.LandingViewModel

class LandingPageActivity : LandingPageBaseActivity() {

    companion object {
        /**
         * Log tag shared by the companion and instance code.
         */
        val TAG: String = AppLog.getTag()

        /**
         * Returns the offset where the tappable part of a sentence begins. It skips a Latin period
         * plus the space after it, or a full-width period alone because no space follows one. For
         * example, "Read. Privacy" has its period at 4 and returns 6, so the span starts at "P".
         * With no period it returns 0, so the whole text becomes the link.
         */
        fun findLinkStart(str: String): Int {
            val index = str.indexOf(".")
            if (index != -1) return index + 2
            val index2 = str.indexOf("。")
            if (index2 != -1) return index2 + 1
            return 0
        }
    }


    /**
     * Root binding that holds all five step panels. It is set in onCreate after the system-user
     * check, so any code that runs before that point must not touch it.
     */
    lateinit var binding: LandingBindingBase
    lateinit var preferencesManager: MotoBudsPreferencesManager
    lateinit var permissionUtils: PermissionUtils
    val viewModel: LandingViewModel by viewModels()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The one dialog currently owned by the activity. The events observer dismisses it before
     * showing another, and onDestroy dismisses it as well.
     */
    var dialog: AlertDialog? = null
    /**
     * Starts as base plus notification permissions. After a denied request with code 101 it is
     * narrowed to the base set only.
     */
    lateinit var permissionsList: Array<String>
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Computed once in onCreate from the notice, permission and survey flags. routeToNextStep
     * reads it to decide whether a user-stats consent re-prompt may be shown.
     */
    var allSetupDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Secondary users and profiles are turned away with a toast. The return comes before
        // setContentView, so no layout, listener or service is set up for them.
        val userManager = getSystemService(USER_SERVICE) as UserManager
        if (!userManager.isSystemUser) {
            Toast.makeText(
                this,
                getString(R.string.sec_toast_entry_blocked_message),
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.landing_binding_base)
        // Widgets are refreshed when no earbud has been used yet.
        if (preferencesManager.getLastUsedBudMac() == null) {
            WidgetUpdater.refreshWidgets(this)
        }
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        )
        // Lets content draw under the system bars. The insets listener near the end of onCreate
        // then pads the root back inside them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Whatever the permission result, the callback forwards it with a request code and empty
        // arrays into onRequestPermissionsResult.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            this.onRequestPermissionsResult(123789, emptyArray(), IntArray(0))
        }
        // Base permissions followed by the notification permission
        val basePermission = PermissionUtils.BASE_PERMISSIONS
        val notificationPermission = PermissionUtils.NOTIFICATION_PERMISSIONS
        // Sized to hold both groups, filled with the base permissions first and the notification
        // permissions after them.
        val permissions = arrayOfNulls<String>(basePermission.size + notificationPermission.size)
        basePermission.forEachIndexed { i, p ->
            permissions[i] = p
        }
        notificationPermission.forEachIndexed { i, p ->
            permissions[2 + i] = p
        }
        @Suppress("UNCHECKED_CAST")
        permissionsList = permissions as Array<String>

        // True only when the user notice, permission and survey steps have all been completed at
        // least once.
        allSetupDone =
            preferencesManager.sharedPreferences.getBoolean("user_notice_launch_state", false)
                    && preferencesManager.sharedPreferences.getBoolean(
                "app_permission_launch_state",
                false
            )
                    && preferencesManager.sharedPreferences.getBoolean(
                "nps_state",
                false
            )

        // Without the force flag, a finished setup goes straight home. An unfinished setup either
        // resumes the flow, when the welcome screen was already seen, or shows the landing panel
        // with dark bars.
        if (!preferencesManager.sharedPreferences.getBoolean(
                "force_into_launch",
                false
            )
        ) {
            if (!allSetupDone) {
                CommonHelper.refreshState()
                if (preferencesManager.sharedPreferences.getBoolean(
                        "welcome_screen_launch_state",
                        false
                    )
                ) {
                    routeToNextStep()
                } else {
                    binding.landingPageBinding.rootLayout.visibility = View.VISIBLE
                    enableEdgeToEdge(
                        statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                        navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
                    )
                }
            } else {
                openHome(false)
            }
        } else {
            // The notification permission exists only on API 33 and above, so older devices are
            // checked against the base set alone.
            val requiredPermissions =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionsList else basePermission
            // On a forced entry with every permission held, it goes to HomeActivity and finishes,
            // unless the periodic user-stats prompt is due.
            if (permissionUtils.hasAll(requiredPermissions)) {
                if (!shouldShowUserStats()) {
                    Log.d(AppLog.getTag(), "start home activity")
                    startActivity(
                        Intent(
                            this,
                            HomeActivity::class.java
                        )
                    )
                    finish()
                } else {
                    routeToNextStep()
                }
            } else {
                // A permission is missing, so the permission flag is cleared and routeToNextStep
                // sends the user back through the permission step.
                preferencesManager.sharedPreferences.edit()
                    .putBoolean("app_permission_launch_state", false).apply()
                routeToNextStep()
            }
        }

        // Each event first dismisses any open dialog, so at most one dialog is shown at a time.
        viewModel.events.observe(this, Observer { event ->
            dialog?.dismiss()
            dialog = null
            when (event) {
                // Permission requests the system will no longer show by itself end up here, with a
                // button that leads to the settings screen.
                LandingViewModel.LandingEvent.PERMISSION -> {
                    if (dialog == null || !dialog!!.isShowing) {
                        val builder = MaterialAlertDialogBuilder(this, 0)
                        builder.setTitle(R.string.bt_failure_title)
                        builder.setMessage(R.string.bt_failure_message)
                        builder.setPositiveButton(
                            R.string.go_to_settings,
                            MultiActionDialogListener(1, this)
                        )
                        builder.setOnCancelListener(
                            LandingCancelListener(
                                this
                            )
                        )
                        dialog = builder.show()
                    }
                }

                // The data-collection dialog uses a custom layout and cannot be cancelled. Only
                // its survey button, handled by SurveyClickListener with the dialog passed in,
                // closes it.
                LandingViewModel.LandingEvent.DATA_COLLECTION -> {
                    if (dialog == null || !dialog!!.isShowing) {
                        val inflate = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                            R.layout.pairing_nps_dialog,
                            null
                        )
                        val builder = MaterialAlertDialogBuilder(this, 0)
                        builder.setView(inflate)
                        builder.setCancelable(false)
                        val create = builder.create()
                        val btnNpsSurvey = inflate.findViewById<Button>(R.id.btn_nps_survey)!!
                        btnNpsSurvey.setOnClickListener(
                            SurveyClickListener(
                                create,
                                3,
                                this
                            )
                        )
                        dialog = create
                        create.show()
                    }
                }

                else -> {}
            }
        })

        binding.landingPageBinding.actionButton.setOnClickListener(LandingPageClickListener(0, this))
        // Back steps through the panels in reverse: from the notice it goes to the landing panel,
        // and from consent it goes to the notice.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.userNoticeBinding.parentCl.visibility == View.VISIBLE) {
                    showStep(-1)
                } else if (binding.userConsentBinding.coordinator.visibility == View.VISIBLE) {
                    showUserNoticeStep()
                } else {
                    // The callback removes itself before dispatching again, so the default back
                    // behaviour runs instead of calling this handler a second time.
                    remove()
                    this@LandingPageActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
        })
        // Marks the app as used on every creation that gets past the system-user check.
        preferencesManager.sharedPreferences.edit()
            .putBoolean("app_used", true)
            .apply()
        // A failure to start this service is logged and does not stop the landing flow.
        try {
            startService(
                Intent(
                    this,
                    SolreMexCheckService::class.java
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "unable to start the Moto Ai Check service : ${e.message}")
        }


        // Pads the root by the system-bar insets and consumes them, so child views do not apply
        // the same insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom)
                return WindowInsetsCompat.CONSUMED
            }
        })
    }

    override fun onDestroy() {
        // Dismisses the dialog before the window goes away, so no dialog outlives the activity.
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 101 handles the base permission request. Code 123 handles the notification request
        // made in checkNotificationPermission.
        when (requestCode) {
            101 ->
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    checkNotificationPermission()
                    Log.e(AppLog.getTag(), "Granted Bluetooth permission")
                } else {
                    // After a denial, only the base permissions are requested again.
                    // requestPermissions may show the settings dialog instead if the system wants
                    // a rationale.
                    permissionsList = PermissionUtils.BASE_PERMISSIONS
                    requestPermissions()
                }

            123 -> {
                // The flow continues to the survey or home whether or not notifications were
                // granted.
                showNpsOrPermissions()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        CommonHelper.refreshState()
        // One-shot flag: the landing layout is shown once, and then the flag is cleared so later
        // resumes skip it.
        if (preferencesManager.sharedPreferences.getBoolean("landing_page_layout_pref", false)) {
            Log.d(TAG, "showLandingPageLayout: ")
            LandingLayoutHelper.showLandingPageLayout(this, true)
            preferencesManager.sharedPreferences.edit().putBoolean(
                "landing_page_layout_pref",
                false
            ).apply()
        }
    }


    /**
     * Hides all five panels and shows only the one for the step: 0 notice, 1 permission, 2
     * consent, 3 survey. Any other value, such as -1, shows the landing panel.
     */
    fun showStep(step: Int) {
        binding.landingPageBinding.rootLayout.visibility = View.GONE
        binding.userNoticeBinding.parentCl.visibility = View.GONE
        binding.userConsentBinding.coordinator.visibility = View.GONE
        binding.npsSurveyBinding.coordinator.visibility = View.GONE
        binding.appPermissionBinding.coordinatorLayout.visibility = View.GONE

        // The step panels use bar styles that follow the system light or dark theme. The landing
        // panel always uses dark bars.
        if (step in 0..3) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.auto(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                ),
                navigationBarStyle = SystemBarStyle.auto(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                )
            )
        } else {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
            )
        }
        when (step) {
            0 -> binding.userNoticeBinding.parentCl.visibility = View.VISIBLE
            1 -> binding.appPermissionBinding.coordinatorLayout.visibility = View.VISIBLE
            2 -> binding.userConsentBinding.coordinator.visibility = View.VISIBLE
            3 -> binding.npsSurveyBinding.coordinator.visibility = View.VISIBLE
            else -> binding.landingPageBinding.rootLayout.visibility = View.VISIBLE
        }

        // The panel layout has changed, so insets are requested again and the root listener
        // re-pads the new visible panel.
        ViewCompat.requestApplyInsets(binding.root)
    }


    /**
     * Shows the survey step and marks the permission step done if the survey has not been
     * finished; otherwise it opens home without finishing this activity.
     */
    fun showNpsOrPermissions() {
        if (!preferencesManager.sharedPreferences.getBoolean(
                "nps_state",
                false
            )
        ) {
            showInputStep()
            preferencesManager.sharedPreferences.edit()
                .putBoolean("app_permission_launch_state", true).apply()
        } else {
            openHome(false)
        }
    }

    /**
     * The agree button uses the enabled or disabled look from updateAgreeButton. Each check
     * listener is built with this activity and its own code.
     */
    fun showUserNoticeStep() {
        showStep(0)
        val collapsingToolbarLayout = binding.userNoticeBinding.toolbarLayout.collapsingToolbar
        setSupportActionBar(binding.userNoticeBinding.toolbarLayout.toolbar)
        collapsingToolbarLayout.maxLines = 4
        collapsingToolbarLayout.title = getString(R.string.user_notice_title)

        // INVISIBLE keeps the space of the stats layout, so the rest of the panel does not shift
        // when stats consent has already been granted.
        if (preferencesManager.getUserConsentMetrics() == "user_stats_granted") {
            binding.userNoticeBinding.userStatsLayout.visibility = View.INVISIBLE
        } else {
            binding.userNoticeBinding.userStatsLayout.visibility = View.VISIBLE
        }
        updateAgreeButton()
        val termsUrl = binding.userNoticeBinding.termsUrl
        // Link types: 0 opens the terms page, 1 opens the privacy policy, and 2 posts the
        // data-collection event.
        linkifyText(termsUrl, 0)

        val privacyUrlPolicy = binding.userNoticeBinding.privacyUrl
        linkifyText(privacyUrlPolicy, 1)

        val dataCollectionLink = binding.userNoticeBinding.dataColUrl
        linkifyText(dataCollectionLink, 2)

        binding.userNoticeBinding.helpUsSwitch.setOnCheckedChangeListener(
            HelpUsSwitchListener(this)
        )

        binding.userNoticeBinding.privacyCheck.setOnCheckedChangeListener(
            MultiCheckedChangeListener(
                0,
                this
            )
        )
        binding.userNoticeBinding.termsCheck.setOnCheckedChangeListener(
            CheckedChangeListener(
                1,
                this
            )
        )
        binding.userNoticeBinding.dataColCheck.setOnCheckedChangeListener(
            SwitchCheckedListener(
                0,
                this
            )
        )
        binding.userNoticeBinding.agreeBtn.setOnClickListener(
            LandingPageActionClickListener(
                2,
                this
            )
        )
        binding.userNoticeBinding.laterButton.setOnClickListener(
            LandingPageClickListener(
                2,
                this
            )
        )
    }

    /**
     * Configures the survey panel. The next button starts with the disabled colours, and a
     * TextWatcher updates it as the user types.
     */
    fun showInputStep() {
        showStep(3)
        val collapsingToolbarLayout = binding.npsSurveyBinding.innerBinding.collapsingToolbar
        setSupportActionBar(binding.npsSurveyBinding.innerBinding.toolbar)
        collapsingToolbarLayout.maxLines = 4
        collapsingToolbarLayout.title = getString(R.string.nps_title)

        val editText = binding.npsSurveyBinding.inputField
        val realHint = binding.npsSurveyBinding.messageText
        val borderView = binding.npsSurveyBinding.cardView
        val nextBtn = binding.npsSurveyBinding.confirmButton
        val skipBtn = binding.npsSurveyBinding.cancelButton

        editText.onFocusChangeListener = HintLabelFocusListener(editText, realHint)
        nextBtn.setBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.button_disabled_background
            )
        )
        nextBtn.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        )
        CommonHelper.setBorderColors(
            this,
            borderView,
            ContextCompat.getColor(applicationContext, R.color.brand_light_color_text_secondary),
            ContextCompat.getColor(applicationContext, R.color.tertiary_background)
        )

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
                Log.d(AppLog.getTag(), "beforeTextChanged")
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int,
            ) {
                Log.d(AppLog.getTag(), "onTextChanged")
            }

            override fun afterTextChanged(editable: Editable?) {
                // Empty input shows the disabled button colours and the neutral border.
                if (editable == null || editable.isEmpty()) {
                    nextBtn.isEnabled = false
                    nextBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.button_disabled_background
                        )
                    )
                    nextBtn.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.white
                        )
                    )
                    CommonHelper.setBorderColors(
                        this@LandingPageActivity,
                        borderView,
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.brand_light_color_text_secondary
                        ),
                        ContextCompat.getColor(applicationContext, R.color.tertiary_background)
                    )
                } else {
                    // Any typed text first gives the highlighted border. Valid input then enables
                    // the button and puts the neutral border back, while invalid input leaves the
                    // border highlighted and the button disabled.
                    CommonHelper.setBorderColors(
                        this@LandingPageActivity,
                        borderView,
                        ContextCompat.getColor(applicationContext, R.color.theme_primary_color),
                        ContextCompat.getColor(applicationContext, R.color.subheader)
                    )
                    if (CommonHelper.isValidInput(editable.toString())) {
                        nextBtn.isEnabled = true
                        nextBtn.setBackgroundColor(
                            resources.getColor(
                                R.color.white
                            )
                        )
                        nextBtn.setTextColor(
                            resources.getColor(
                                R.color.button_enabled_text
                            )
                        )
                        CommonHelper.setBorderColors(
                            this@LandingPageActivity,
                            borderView,
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.brand_light_color_text_secondary
                            ),
                            ContextCompat.getColor(applicationContext, R.color.tertiary_background)
                        )
                    } else {
                        nextBtn.isEnabled = false
                        nextBtn.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.button_disabled_background))
                        nextBtn.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
                    }
                }
            }
        })

        binding.npsSurveyBinding.confirmButton.setOnClickListener(LandingPageActionClickListener(0, this))
        binding.npsSurveyBinding.cancelButton.setOnClickListener(LandingPageClickListener(1, this))
    }

    /**
     * The flag z is passed to both consent listeners. routeToNextStep passes true for first-time
     * consent and false for the periodic user-stats prompt.
     */
    fun showPrivacyStep(z: Boolean) {
        showStep(2)
        val collapsingToolbarLayout = binding.userConsentBinding.list.collapsingToolbar
        setSupportActionBar(binding.userConsentBinding.list.toolbar)
        collapsingToolbarLayout.maxLines = 4
        collapsingToolbarLayout.title = getString(R.string.welcome_title)

        val privacyUrlLink = binding.userConsentBinding.title
        // The text is trimmed before the span offsets are worked out, so leading spaces cannot
        // shift the link start. The span runs from findLinkStart to the end of the text.
        val text = privacyUrlLink.text.toString().trim()
        val findLinkStart = findLinkStart(text)
        // LinkMovementMethod is needed for a ClickableSpan to receive taps.
        privacyUrlLink.movementMethod = LinkMovementMethod.getInstance()
        privacyUrlLink.setText(text, TextView.BufferType.SPANNABLE)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                openPrivacyPolicy()
            }
        }
        val spannable = privacyUrlLink.text as Spannable
        spannable.setSpan(clickableSpan, findLinkStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.userConsentBinding.bPositive.setOnClickListener(
            ConsentClickListener(
                this,
                z
            )
        )
        binding.userConsentBinding.bSecondary.setOnClickListener(
            LandingConsentClickListener(
                this,
                z
            )
        )
    }


    /**
     * The prompt is due while fewer than two prompts are counted, or once 30 days have passed
     * since the stored time. When the count is 2 and the 30 days have passed, the count resets to
     * 0.
     */
    fun shouldShowUserStats(): Boolean {
        CommonHelper.refreshState()
        if (preferencesManager.getUserConsentMetrics() == "user_stats_granted") {
            return false
        }
        val i =
            preferencesManager.sharedPreferences.getInt("user_stats_count", 0)
        val j =
            preferencesManager.sharedPreferences.getLong("user_stats_time", 0L)
        // If no time was ever stored, j is 0, so the difference equals the current epoch time and
        // is always past 30 days.
        val abs = Math.abs(System.currentTimeMillis() - j)
        // 2592000000 ms = 30 days
        if (i == 2 && abs >= 2592000000L) {
            preferencesManager.sharedPreferences.edit()
                .putInt("user_stats_count", 0).apply()
        }

        return i < 2
                || abs >= 2592000000L
    }

    /**
     * Checks the steps in order and opens the first one not done: notice, then consent (when the
     * help switch is off), permissions, survey, the stats re-prompt, and finally home.
     */
    fun routeToNextStep() {
        if (!preferencesManager.sharedPreferences.getBoolean(
            "user_notice_launch_state",
            false
        )
        ) {
            showUserNoticeStep()
        } else if (preferencesManager.sharedPreferences.getBoolean(
                "user_notice_launch_state",
                false
            )
            && !preferencesManager.sharedPreferences.getBoolean(
                "user_consent_state",
                false
            )
            && !preferencesManager.sharedPreferences.getBoolean(
                "help_us_switch_state",
                false
            )
        ) {
            // Consent is still needed only when the notice was accepted, consent was never given,
            // and the help-us switch was left off.
            showPrivacyStep(true)
        } else if (!preferencesManager.sharedPreferences.getBoolean(
                "app_permission_launch_state",
                false
            )
            && preferencesManager.sharedPreferences.getBoolean(
                "user_notice_launch_state",
                false
            )
        ) {
            showPermissionStep()
        } else if (preferencesManager.sharedPreferences.getBoolean(
                "app_permission_launch_state",
                false
            )
            && !preferencesManager.sharedPreferences.getBoolean(
                "nps_state",
                false
            )
        ) {
            showInputStep()
        } else if (shouldShowUserStats() && allSetupDone) {
            showPrivacyStep(false)
        } else {
            openHome(false)
        }
    }

    /**
     * On API 33 and above it requests the notification permission with code 123 if the first
     * notification permission is missing; otherwise it continues at once. Below API 33 it always
     * continues directly.
     */
    fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    PermissionUtils.NOTIFICATION_PERMISSIONS[0]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.i(
                    AppLog.getTag(),
                    "Permission Denied for " + PermissionUtils.NOTIFICATION_PERMISSIONS[0]
                )
                ActivityCompat.requestPermissions(
                    this,
                    PermissionUtils.NOTIFICATION_PERMISSIONS,
                    123
                )
            } else {
                Log.i(
                    AppLog.getTag(),
                    "Permission Granted for " + PermissionUtils.NOTIFICATION_PERMISSIONS[0]
                )
                showNpsOrPermissions()

            }
        } else {
            showNpsOrPermissions()
        }
    }

    /**
     * If every notification and base permission is already held, it marks the step done and moves
     * to the survey. Otherwise it picks which cards to show from the permissions that are missing.
     */
    fun showPermissionStep() {
        showStep(1)
        val collapsingToolbarLayout =
            binding.appPermissionBinding.toolbarInclude.collapsingToolbar
        setSupportActionBar(binding.appPermissionBinding.toolbarInclude.toolbar)
        collapsingToolbarLayout.maxLines = 4
        collapsingToolbarLayout.title = getString(R.string.about_my_earbuds)

        var allPermissionsGranted = true
        // The notification permissions are checked first; the base permissions are checked only if
        // all of them are held.
        for (permission in PermissionUtils.NOTIFICATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                allPermissionsGranted = false
                Log.i(AppLog.getTag(), "Permission Denied for $permission")
                break
            }
            Log.i(AppLog.getTag(), "Permission Granted for $permission")
        }
        if (allPermissionsGranted) {
            for (permission in PermissionUtils.BASE_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    allPermissionsGranted = false
                    Log.i(AppLog.getTag(), "Permission Denied for $permission")
                    break
                }
                Log.i(AppLog.getTag(), "Permission Granted for $permission")
            }
        }
        if (allPermissionsGranted) {
            // Nothing left to grant, move straight on to the survey step
            preferencesManager.sharedPreferences.edit()
                .putBoolean("app_permission_launch_state", true).apply()
            showInputStep()
            return
        }
        val notificationPermission = PermissionUtils.NOTIFICATION_PERMISSIONS[0]
        // Notification missing: both cards show when a base permission is also missing. When all
        // base permissions are held, card two is hidden and card one gets a bottom margin of 300
        // px instead.
        if (ContextCompat.checkSelfPermission(this, notificationPermission) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.i(AppLog.getTag(), "Permission Denied for $notificationPermission")
            var basePermissionsGranted = true
            for (permission in PermissionUtils.BASE_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    basePermissionsGranted = false
                    Log.i(AppLog.getTag(), "Permission Denied for $permission")
                    binding.appPermissionBinding.cardOne.visibility = View.VISIBLE
                    binding.appPermissionBinding.cardTwo.visibility = View.VISIBLE
                    break
                }
                Log.i(AppLog.getTag(), "Permission Granted for $permission")
            }
            if (basePermissionsGranted) {
                binding.appPermissionBinding.cardTwo.visibility = View.GONE
                val layoutParams = binding.appPermissionBinding.cardOne.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 300
                binding.appPermissionBinding.cardOne.layoutParams = layoutParams
            }
        } else {
            Log.i(AppLog.getTag(), "Permission Granted for $notificationPermission")
            // When notifications are already granted, card one is made INVISIBLE, which keeps its
            // space in the layout.
            binding.appPermissionBinding.cardOne.visibility = View.INVISIBLE
        }

        // Card one is hidden on API 32 and below as well.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
            binding.appPermissionBinding.cardOne.visibility = View.INVISIBLE
        }
        binding.appPermissionBinding.primaryButton.setOnClickListener(
            PermissionClickListener(
                4,
                this
            )
        )
    }

    /**
     * When b is true the whole task is finished before HomeActivity starts. When it is false this
     * activity stays on the back stack.
     */
    fun openHome(b: Boolean) {
        val intent = Intent(this, HomeActivity::class.java)
        if (b) {
            finishAndRemoveTask()
        }
        startActivity(intent)
    }

    /**
     * Trims the view's text and makes everything after the first sentence break tappable, using
     * the same offset as findLinkStart. The span's action depends on linkType.
     */
    fun linkifyText(view: TextView, linkType: Int) {
        val text = view.text.toString().trim()
        val findLinkStart = findLinkStart(text)
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(text, TextView.BufferType.SPANNABLE)
        (view.text as Spannable).setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                when (linkType) {
                    0 -> {
                        val intent =
                            Intent(Intent.ACTION_VIEW)
                        // The terms link opens a fixed web page in whatever app handles
                        // ACTION_VIEW.
                        intent.data = Uri.parse("https://support.vendor.example/hc/apps/settings/privacy/en-us/terms.html")
                        this@LandingPageActivity.startActivity(intent)
                    }
                    1 -> {
                        openPrivacyPolicy()
                    }
                    2 -> {
                        // Instead of opening a page, the data-collection link posts an event, and
                        // the events observer turns it into the survey dialog.
                        viewModel.events.setValue(LandingViewModel.LandingEvent.DATA_COLLECTION)
                    }
                }
            }
        }, findLinkStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Builds a lowercase "language-country" key. For example, a French-Canada locale gives
     * "fr-ca". The localized policy page is used when CommonHelper.supportedLanguages contains
     * that key, and the en-us page is used otherwise.
     */
    fun openPrivacyPolicy() {
        val intent =
            Intent("android.intent.action.VIEW")
        val language = java.util.Locale.getDefault().language
        val lowerCase = language.lowercase(java.util.Locale.ROOT)
        val language2 = java.util.Locale.getDefault().country
        val lowerCase2 =
            language2.lowercase(java.util.Locale.ROOT)
        intent.data =
            Uri.parse(
                if (CommonHelper.supportedLanguages.contains("$lowerCase-$lowerCase2")) {
                    "https://support.vendor.example/hc/apps/privacy/product/$lowerCase-$lowerCase2"
                } else {
                    "https://support.vendor.example/hc/apps/privacy/product/en-us"
                }
            )
        startActivity(intent)
    }

    /**
     * Returns true as soon as a non-notification entry of permissionsList is one the system wants
     * a rationale for. In that case requestPermissions shows the settings dialog instead of asking
     * again.
     */
    fun hasMissingPermissions(): Boolean {
        for (str in permissionsList) {
            if (!PermissionUtils.NOTIFICATION_PERMISSIONS.contains(
                    str
                )
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        || !TextUtils.equals(
                    "android.permission.POST_NOTIFICATIONS",
                    str
                ))
            ) {
                // Each API-level branch makes the same shouldShowRequestPermissionRationale check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            str
                        )
                    ) {
                        return true
                    }
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            str
                        )
                    ) {
                        return true
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                    return true
                }
            }
        }
        return false
    }

    fun requestPermissions() {
        Log.d(AppLog.getTag(), "requestPermissions")
        // A rationale case goes to the PERMISSION dialog, and no system request is made.
        if (hasMissingPermissions()) {
            viewModel.events.setValue(LandingViewModel.LandingEvent.PERMISSION)
            return
        }
        // An empty list skips the launch. Launch failures are logged, and the flow does not move
        // on.
        if (permissionsList.isNotEmpty()) {
            try {
                permissionLauncher.launch(permissionsList)
            } catch (exception: Exception) {
                DebugLog.logException(
                    "permission launcher exception ",
                    exception,
                    AppLog.getTag()
                )
            }
        }
    }

    /**
     * The agree button is enabled, and coloured to match, only when the terms, privacy and
     * data-collection boxes are all checked.
     */
    fun updateAgreeButton() {
        val agreeButton = binding.userNoticeBinding.agreeBtn
        if (binding.userNoticeBinding.termsCheck.isChecked &&
            binding.userNoticeBinding.privacyCheck.isChecked &&
            binding.userNoticeBinding.dataColCheck.isChecked
        ) {
            binding.userNoticeBinding.agreeBtn.isEnabled = true
            agreeButton.setBackgroundColor(resources.getColor(R.color.white))
            agreeButton.setTextColor(resources.getColor(R.color.button_enabled_text))
        } else {
            binding.userNoticeBinding.agreeBtn.isEnabled = false
            agreeButton.setBackgroundColor(resources.getColor(R.color.button_disabled_background))
            agreeButton.setTextColor(resources.getColor(R.color.white))
        }
    }
}
