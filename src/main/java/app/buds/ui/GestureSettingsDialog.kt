/*
 * Shows a bottom sheet for choosing a gesture action. It reads its title, subtitle, model id and
 * two flags from the fragment arguments, and binds its layout to a GestureControlsViewModel that
 * it shares with the parent fragment. When the first non-null toggle index arrives, it asks the
 * view model to build the tap UI state from feature checks on the model id and the device. After
 * that, each uiStateFlow value becomes the binding's event listener. The confirm button refreshes
 * the host activity's device info, then waits on the activity's CDM permission flow: a grant
 * writes the selected action, a refusal clears the dialog state, and either way the sheet is
 * dismissed.
 */
package app.buds.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import app.databinding.GestureSettingsBaseBinding
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.SolreMexSupportChecker
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GestureSettingsDialog : BottomSheetFragmentBase() {
    private var title = ""
    private var subTitle = ""
    private var modelId = ""
    /**
     * Scoped to the parent fragment, so this sheet reads and writes the same gesture state the
     * parent uses; requireParentFragment throws if the sheet was not added from a fragment.
     */
    val gestureViewModel: GestureControlsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Shared with the host activity; supplies the permission flow and the isSolreMexActive flag
     * read when confirming.
     */
    val budsDetailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()
    private var isSolreMexSupported = false
    private var isCdmAssociated = false

    /**
     * Field-injected; it must be set before the toggle index observer fires, because both that
     * observer and updateGestureSettings call it.
     */
    @Inject
    lateinit var budsFeatureManager: FeatureSupportChecker

    companion object {
        const val DEFAULT_STATE = 0

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        title = arguments?.getString("title").toString()
        // A missing subtitle becomes an empty string, which keeps its text view hidden below.
        subTitle = arguments?.getString("subTitle") ?: ""
        modelId = arguments?.getString("modelId").toString()
        // Both flags default to false when there is no arguments bundle or the key is absent.
        isSolreMexSupported = arguments?.getBoolean("isSolreMexSupported", false) ?: false
        isCdmAssociated = arguments?.getBoolean("isDeviceCDMAssociated", false) ?: false

        val binding: GestureSettingsBaseBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.gesture_settings_base, null, false)
        binding.setViewModel(gestureViewModel)
        // Tying the binding to the view lifecycle makes layout LiveData expressions update only
        // while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.textThree.text = title

        binding.textTwo.apply {
            text = subTitle
            isVisible = !text.isNullOrBlank()
        }
        // Checked once per view creation and captured by the observer; false when the fragment has
        // no context.
        val isIotServiceSupported = context?.let {
            BudsRegistry.isMetaDataFeatureSupported(it, "com.motorola.iotservice", "com.motorola.iotservice.supports_moto_gestures", "Iot Service App")
        } ?: false
        val isSolreMexAvailable = context?.let { SolreMexSupportChecker.getQuantumDeviceInfo(it).isQuantumDevice } ?: false
        Log.d("GestureSettingsDialog", "isSolreMexSupported : $isSolreMexSupported \tisDeviceCDMAssociated  : $isCdmAssociated \t isIotServiceSupported :$isIotServiceSupported")

        // The UI state is initialized only once, on the first non-null toggle index.
        var isDialogStateInitialized = false
        gestureViewModel.toggleIndex.observe(viewLifecycleOwner) { state ->
            if (isDialogStateInitialized || state == null) return@observe

            val isLiveTranslationSupported = budsFeatureManager.supportsLiveTranslation(modelId)
            val isAudioSharingSupported = budsFeatureManager.supportsAudioSharing(modelId)

            gestureViewModel.updateUiStateForTap(
                state,
                modelId,
                isIotServiceSupported,
                isSolreMexAvailable,
                isSolreMexSupported,
                isLiveTranslationSupported,
                isAudioSharingSupported
            )
            // This is set only after the update, so later toggle index changes, including those
            // from enableGestureButtons, do not rebuild the UI state.
            isDialogStateInitialized = true

        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            gestureViewModel.uiStateFlow.collect { uiState ->
                binding.setEventListener(uiState)
            }
        }
        binding.buttonTwo.setOnClickListener { handleSolreMexFeatureWithCdmPermission() }
        binding.buttonOne.setOnClickListener({ dismiss() })

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetExpander())

        return dialog
    }

    private fun handleSolreMexFeatureWithCdmPermission() {
        (activity as? BudsDetailedInfoActivity)?.refreshDeviceInfo()
        // This uses the fragment's scope, not the view's, so collection can outlive the view;
        // every emission calls dismiss, and a grant first applies the setting.
        lifecycleScope.launch {
            budsDetailedInfoViewModel.cdmPermissionFlow.collect { isGranted ->
                Log.d("GestureSettingsDialog", "GestureSettingDialog: CDM permission granted=$isGranted")
                if (isGranted) updateGestureSettings() else gestureViewModel.clearDialogState()
                dismiss()
            }
        }
    }

    fun updateGestureSettings() {
        Log.d("GestureSettingsDialog", "GestureSettingDialog: Updating gesture settings.")
        // Toggle index 3 counts as triple tap; together with the AI feature for this model, it
        // routes to the two-bud path.
        val isTripleTap = gestureViewModel.toggleIndex.value == 3
        if (isTripleTap && budsFeatureManager.isFeatureEnabled(
                modelId,
                BudsFeature.AI,
                null
            )
        ) {
            // When SolreMex is active and menu 15 is selected, a two-button dialog is shown and
            // nothing is written here; this fragment is passed to both dialog actions.
            if (budsDetailedInfoViewModel.isSolreMexActive.value == true && gestureViewModel.selectedMenu.value == 15) {
                BudsRegistry.showTwoButtonDialog(
                    requireActivity(),
                    getString(R.string.moto_ai_trustable_assistants),
                    getString(R.string.moto_ai_trustable_assistants_inner1),
                    getString(R.string.button_text_ok),
                    getString(R.string.button_text_cancel),
                    StopRetryAction(this),
                    SoundsInitAction(this)
                )
                return
            }
            return enableGestureButtons()
        }

        val (tagBud, toggleIndex, selectedAction) = Triple(
            gestureViewModel.tagBud.value,
            gestureViewModel.toggleIndex.value,
            gestureViewModel.selectedMenu.value
        )

        // If any value is unset, the call ends without writing.
        if (tagBud == null || toggleIndex == null || selectedAction == null) return

        // The toggle state is written first, then the UI is refreshed, then the local setting for
        // this toggle, bud and the view model's macAddress is deleted.
        with(gestureViewModel) {
            updateGestureToggleState(tagBud, toggleIndex, selectedAction)
            updateToggleUI()
            deleteLocalToggleSetting(toggleIndex, tagBud, macAddress)
        }
    }

    fun enableGestureButtons() {
        // For menu 15, SolreMexTriggerRegisterJob is also started on the IO dispatcher in the
        // fragment scope, and this method does not wait for it.
        if (gestureViewModel.selectedMenu.value == 15) {
            lifecycleScope.launch(Dispatchers.IO) {
                SolreMexTriggerRegisterJob()()
            }
        }
        // Buds 0 and 1 both get triple tap set, so the gesture behaves the same on either side.
        // The choice is kept first and put back after setDialogValue, which puts each bud's current
        // action in selectedMenu, so the row shows the choice too.
        val chosen = gestureViewModel.selectedMenu.value
        // Example: with chosen 15, bud 0 is written with tagBud 0, toggleIndex 3 and selectedMenu
        // 15, then bud 1 the same way, and tagBud is left at 1 afterwards.
        listOf(0, 1).forEach { bud ->
            Log.d("GestureSettingsDialog", "btnEnable click: Updating gesture settings for $bud")
            gestureViewModel.apply {
                this.tagBud.value = bud
                this.toggleIndex.value = 3
                setDialogValue(bud, 3)
                selectedMenu.value = chosen
                updateGestureToggleState(
                    bud,
                    toggleIndex.value,
                    selectedMenu.value
                )
                updateToggleUI()
                deleteLocalToggleSetting(
                    toggleIndex.value,
                    tagBud.value,
                    macAddress
                )
            }
        }
    }
}
