/*
 * Hosts a two-tab screen built with Compose inside a fragment: tab 0 shows the audio-share view
 * and tab 1 the detailed buds info. Moving to tab 1 while sharing is active opens a
 * bottom-anchored confirmation dialog first. When the view is created, the fragment checks that a
 * particular Bluetooth service is installed. It then either binds the cylaZoManager service for a
 * device that is not associated, or reads the current broadcast state into cylaZoViewModel. It
 * also shows a one-time tutorial dialog the first time isLoading becomes true. onDestroyView
 * unbinds under the same not-associated condition, using the address stored in onViewCreated.
 */
package com.motorola.motobuds.ui.fragment

import app.pairing.ui.DeviceClickListener
import app.pairing.ui.OnboardingAdapter as TutorialPagerAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.click.ClickDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry as CommonHelper
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.CylaZoViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DualButtonBinding
import app.databinding.LayoutPageSliderBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.solremex.DialogButtonClickListener as ConfirmClickListener
import app.pairing.ui.PageItem as TutorialItem
import screens.AudioShareView
import app.buds.ui.BudsDetailedInfo
import app.buds.ui.HiltAudioSharerFragment
import app.buds.ui.DialogDismissListener
import app.ui.theme.AppTheme

@AndroidEntryPoint
class AudioSharerFragment : HiltAudioSharerFragment() {

    /**
     * These are scoped to the host activity, so they are the same instances that other fragments
     * of that activity see; onViewCreated copies the buds address from budsInfoViewModel into
     * cylaZoViewModel.
     */
    val budsInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()
    val cylaZoViewModel: CylaZoViewModel by activityViewModels()
    /**
     * This one is scoped to this fragment alone, unlike the two activity-scoped models above.
     */
    val gestureControlsViewModel: GestureControlsViewModel by viewModels()

    /**
     * Hilt fills this in during attach, so it is ready by the time onViewCreated reads the
     * tutorial flag.
     */
    @Inject
    lateinit var motoBudsPreferencesManager: MotoBudsPreferencesManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views created under the ComposeView resolve their theme attributes from this wrapped
        // context, not from the activity theme.
        val contextWrapper = ContextThemeWrapper(requireContext(), R.style.Theme_Motobuds_Compose)
        val composeView = ComposeView(contextWrapper)
        composeView.setContent {
            AppTheme {
                BuildView()
            }
        }
        return composeView
    }

    @Composable
    fun BuildView() {
        // Tab 0 shows audio sharing, tab 1 the detailed buds info
        val selectedMode = remember { mutableIntStateOf(0) }
        // Each emission from the flow recomposes BuildView, so the tab content and the tab-1 guard
        // see the latest sharing state.
        val isSharingActive = cylaZoViewModel.isSharingActive.collectAsState()
        val showStopSharingDialog = remember { mutableStateOf(false) }

        if (showStopSharingDialog.value) {
            // The lambda is remembered so recompositions reuse one instance; confirming sets tab
            // 1, which completes the switch that onTabSelected held back.
            val onConfirm = remember { { selectedMode.intValue = 1 } }
            val positiveText = getString(R.string.stop_audio_sharing)
            val message = getString(R.string.stop_audio_sharing_message)
            val binding = DualButtonBinding.inflate(layoutInflater)
            // The title carries the message string and the message view below is hidden, so the
            // dialog shows one line of text above the two buttons.
            binding.dialogTitle.text = getString(R.string.stop_audio_sharing_message)
            val messageView = binding.dialogMessage
            messageView.text = message
            messageView.visibility = View.GONE
            val positiveButton = binding.positiveButton
            positiveButton.text = positiveText
            val negativeText = getString(R.string.cancel)
            val negativeButton = binding.negativeButton
            negativeButton.text = negativeText
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setView(binding.root)
            val dialog = builder.create()
            positiveButton.setOnClickListener(ConfirmClickListener(1, this, dialog, onConfirm))
            negativeButton.setOnClickListener(DialogDismissListener(dialog, 1))
            // Tapping outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // The width is 90% of the screen, for example 1080 px becomes 972 px; the height
            // follows the content.
            dialog.window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val params = dialog.window?.attributes
            // With BOTTOM gravity, y is measured up from the bottom edge, so dialog_bottom_margin
            // lifts the dialog off the bottom of the screen.
            params?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params?.y = resources.getDimensionPixelSize(R.dimen.dialog_bottom_margin)
            dialog.window?.attributes = params
            // The flag is cleared in the same pass that shows the dialog, so one request opens one
            // dialog and another tab-1 click is needed to open it again.
            showStopSharingDialog.value = false
        }

        // Switching to the details tab while sharing asks for confirmation first
        val onTabSelected = remember(isSharingActive) {
            { mode: Int ->
                if (mode == 1) {
                    if (isSharingActive.value) {
                        showStopSharingDialog.value = true
                    } else {
                        selectedMode.intValue = mode
                    }
                } else {
                    selectedMode.intValue = mode
                }
            }
        }

        TabSelector(selectedMode.intValue, onTabSelected) {
            when (selectedMode.intValue) {
                // The first callback sends a back press to the activity, and the second opens the
                // system Bluetooth settings screen.
                0 -> AudioShareView(
                    isSharingActive.value,
                    budsInfoViewModel,
                    cylaZoViewModel,
                    { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    { startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
                )

                1 -> {
                    // This runs on every composition of tab 1, and the result decides what the
                    // gesture dialog opener is given.
                    val supportsGestures = CommonHelper.supportsAppFeature(
                        requireContext(),
                        "com.motorola.iotservice",
                        "com.motorola.iotservice.supports_moto_gestures",
                        "Iot Service App"
                    )
                    BudsDetailedInfo(
                        budsInfoViewModel,
                        GestureSettingsDialogOpener(this@AudioSharerFragment, supportsGestures)
                    )
                }

                else -> {}
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hiding the shared toolbar and setting the title happen before the early return below, so
        // they apply even when the service is missing.
        getBudsViewModel().setToolbarVisible(false)
        getBudsViewModel().title.value = getString(R.string.audio_sharing)

        // Audio sharing relies on the Moto Bluetooth service being installed
        val intent = Intent()
        intent.component = ComponentName(
            "com.bluetooth.aptxmode",
            "com.motorola.bluetooth.services.MotoBluetoothService"
        )
        // An explicit component is queried; a null context or no match returns early, which also
        // skips the binding and the tutorial observer below.
        val services = context?.packageManager?.queryIntentServices(intent, 0)
        if (services.isNullOrEmpty()) {
            return
        }

        // This stays false when BLUETOOTH_CONNECT is denied, so the no-permission path falls
        // through to reading broadcast state instead of binding.
        var neverAssociated = false
        val permission = Manifest.permission.BLUETOOTH_CONNECT
        val hasPermission =
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                Log.i(AppLog.tag(), "Permission Denied for $permission")
                false
            } else {
                Log.i(AppLog.tag(), "Permission Granted for $permission")
                true
            }
        if (hasPermission) {
            // neverAssociated becomes true only when permission is granted and the buds address is
            // not associated.
            neverAssociated = !CommonHelper.isAssociated(
                requireContext(),
                budsInfoViewModel.bluetoothDevice.address
            )
        }

        val viewModel = cylaZoViewModel
        // The address is stored here because onDestroyView needs it to be non-empty to decide
        // whether to unbind.
        viewModel.deviceAddress = budsInfoViewModel.bluetoothDevice.address
        val cylaZoManager = viewModel.cylaZoManager
        if (neverAssociated) {
            cylaZoManager.bindService()
        } else {
            // isBroadcastActive is called twice: once to publish the flag and once to decide
            // whether to read the metadata.
            viewModel.broadcastActive.value = cylaZoManager.isBroadcastActive()
            if (cylaZoManager.isBroadcastActive()) {
                val metadata = cylaZoManager.getBroadcastMetadata()
                if (metadata != null) {
                    // The details are loaded in viewModelScope, so the load outlives this view;
                    // the broadcast id is set right away, before the load finishes.
                    viewModel.viewModelScope.launch {
                        viewModel.loadBroadcastDetails(metadata)
                    }
                    viewModel.broadcastState.setBroadcastId(metadata.broadcastId)
                }
            }
        }

        // The observer is tied to the view lifecycle, and only true values go on to the tutorial
        // check.
        cylaZoViewModel.isLoading.observe(viewLifecycleOwner) { data: Boolean ->
            if (!data) return@observe
            // The stored flag limits the tutorial to one showing; it is written right after
            // show(), so a later true from isLoading will not reopen it.
            val tutorialShown = motoBudsPreferencesManager.sharedPreferences
                .getBoolean("audio_share_tutorial_shown", false)

            if (!tutorialShown) {
                val item1 = TutorialItem(
                    title = getString(R.string.first_item_title),
                    description = getString(R.string.first_item_description),
                    imageRes = R.drawable.img_audio_share_tutorial
                )
                val item2 = TutorialItem(
                    title = getString(R.string.second_item_title),
                    description = getString(R.string.second_item_description),
                    imageRes = R.drawable.img_song_select_tutorial
                )

                // The pager has two pages, sharing and song selection, in that order.
                val items = arrayListOf<TutorialItem>(item1, item2)
                val dialog = MaterialAlertDialogBuilder(
                    requireContext(),
                    R.style.NoActionbarDialogStylePositioned
                ).create()

                val dialogBinding = LayoutPageSliderBinding.inflate(layoutInflater)
                val tutorialPagerAdapter =
                    TutorialPagerAdapter(requireContext(), items, TutorialPagerAdapter.Kind.PAGE_VIEW)
                val viewPager = dialogBinding.pager
                viewPager.adapter = tutorialPagerAdapter

                val isFeatureSupported: Boolean = CommonHelper.isFeatureSupported()
                val drawerMessageText = dialogBinding.rootLayout
                val drawerFeatureHolder = dialogBinding.contentLayout
                // Exactly one of contentLayout and rootLayout is visible, depending on
                // isFeatureSupported.
                if (isFeatureSupported) {
                    drawerFeatureHolder.visibility = View.VISIBLE
                    drawerMessageText.visibility = View.GONE
                } else {
                    drawerFeatureHolder.visibility = View.GONE
                    drawerMessageText.visibility = View.VISIBLE
                }

                val indicator: DotsIndicator = dialogBinding.indicator
                indicator.attachTo(viewPager)
                dialog.setView(dialogBinding.root)
                val previousButton = dialogBinding.previousButton
                // The previous button starts hidden, because the pager opens on the first page.
                previousButton.visibility = View.GONE
                dialog.setCanceledOnTouchOutside(false)
                // Neither Back nor an outside touch closes the tutorial, so only its own buttons
                // can.
                dialog.setCancelable(false)
                dialog.show()
                motoBudsPreferencesManager.sharedPreferences.edit()
                    .putBoolean("audio_share_tutorial_shown", true).apply()
                // Swiping is turned off, so pages change only through the dialog buttons.
                viewPager.isUserInputEnabled = false
                previousButton.setOnClickListener(DialogDismissListener(dialog, 0))
                val playButton = dialogBinding.playButton
                playButton.setOnClickListener(
                    DeviceClickListener(
                        dialogBinding,
                        1, dialog
                    )
                )
                // The next button's clicks go to ClickDispatcher, which receives the whole
                // binding.
                dialogBinding.nextButton.setOnClickListener(ClickDispatcher(5, dialogBinding))
            }
        }
    }

    override fun onDestroyView() {
        val viewModel = cylaZoViewModel
        // This mirrors the bind condition in onViewCreated: it unbinds only when an address was
        // stored and that device is still not associated.
        if (viewModel.deviceAddress.isNotEmpty() &&
            !CommonHelper.isAssociated(viewModel.context, viewModel.deviceAddress)
        ) {
            Log.d(CylaZoViewModel.TAG, "Device not associated. Unbinding CylaZoClient.")
            viewModel.cylaZoManager.unbindService()
        } else {
            Log.d(CylaZoViewModel.TAG, "Device is associated or address is empty. Keeping client bound.")
        }
        // Unbinding happens before super tears down the view.
        super.onDestroyView()
    }

    companion object {
        /**
         * The tag is computed once per class load from AppLog.
         */
        private val TAG = AppLog.tag()
    }
}
