/*
 * Builds one gesture settings page from its tagBud argument: onViewCreated points the page's
 * GestureControlsViewModel at the device address, initialises it and pairs each gesture type of
 * that bud with a switch card. Two coroutines bound to the view lifecycle then collect the view
 * model's flows. One fills and reveals the cards; the other opens GestureSettingsDialog. A dialog
 * choice is kept in the view model and is applied only through updateGestureSettings, which needs
 * tagBud, toggleIndex and selectedMenu all set.
 */
package app.buds.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import app.databinding.SwitchCardsBinding
import color.model.PopupDismissListener
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.layouts.CustomSwitchCardView
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import gesture.GestureItemState
import input.event.GestureType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One page of the gesture settings (GesturePagerAdapter): what each gesture does on one bud
 * (tagBud 0 left, 1 right: single, double and triple tap, touch and hold) or on both (2: the
 * both-buds touch and hold), as switch cards. A card opens GestureSettingsDialog to choose the
 * action; its switch turns the gesture off and back on.
 */
class GestureControlsFragment : InjectableFragmentBase<SwitchCardsBinding>() {

    val logTag: String = AppLog.LogTag.tag()

    @Inject
    lateinit var budsFeatureManager: FeatureSupportChecker

    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    /** One per page, so each page keeps its own bud; its dialogs share it (their parent). */
    val gestureViewModel: GestureControlsViewModel by viewModels()

    val detailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()

    /**
     * Resolved on first read; reading it before the fragment is attached throws, as
     * requireActivity does.
     */
    val activityLazy: Lazy<FragmentActivity> = lazy { requireActivity() }

    /**
     * Computed once, with the modelId of that moment, on first read; it needs the injected
     * checker, so it must not be read before injection.
     */
    val aiSupportedLazy: Lazy<Boolean> = lazy { budsFeatureManager.isFeatureEnabled(modelId, BudsFeature.AI, null) }

    val modelId: String
        get() = detailedInfoViewModel.modelId.get().toString()

    /** The page's options menu (ClickHandler kind 12): reset asks for confirmation. */
    val onMenuItemClickListener = PopupDismissListener(6, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gesture_controls, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments and a missing key both give 0, the left bud's page.
        val tagBud = arguments?.getInt(ARG_TAG_BUD, 0) ?: 0
        gestureViewModel.macAddress = detailedInfoViewModel.bluetoothDevice.address
        gestureViewModel.init(
            tagBud,
            modelId,
            budsFeatureManager.isFeatureEnabled(modelId, BudsFeature.ACTIVE_NOISE_CANCELLATION, null)
        )
        val cards = cardsOf(tagBud)
        // All six cards start hidden; showStates reveals only cards whose type has a state, so
        // unmapped cards, such as the sixth, stay hidden.
        listOf(binding.firstSwitchCard, binding.secondSwitchCard, binding.thirdSwitchCard, binding.fourthSwitchCard,
            binding.fifthSwitchCard, binding.sixthSwitchCard).forEach { it.isVisible = false }
        cards.forEach { (type, card) ->
            card.setTitleText(getString(titleOf(type)))
            card.setOnCheckedChangeListener(GestureToggleCheckedListener(this, type))
            // A click on the card body asks the view model, which answers through gestureClickFlow
            // rather than this listener opening the dialog.
            card.setOnClickListener { gestureViewModel.onGestureClicked(type, true, true) }
        }
        // Tied to the view lifecycle so collection ends with the view and the cards are not
        // touched after the binding is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            gestureViewModel.gestureStatesFlow.collect { states -> showStates(cards, states) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            gestureViewModel.gestureClickFlow.collect { event ->
                if (event is GestureControlsViewModel.UiEvent.OpenGestureSettingsDialog) {
                    openGestureSettings(event.type)
                }
            }
        }
    }

    /**
     * Example: tagBud 2 gives only the fifth card; 0, 1 or any other value gives the first four
     * cards.
     */
    private fun cardsOf(tagBud: Int): Map<GestureType, CustomSwitchCardView> =
        if (tagBud == 2) {
            mapOf(GestureType.BothLongTapGesture.INSTANCE to binding.fifthSwitchCard)
        } else {
            mapOf(
                GestureType.SingleTapGesture.INSTANCE to binding.firstSwitchCard,
                GestureType.DoubleTapGesture.INSTANCE to binding.secondSwitchCard,
                GestureType.TripleTapGesture.INSTANCE to binding.thirdSwitchCard,
                GestureType.LongTapGesture.INSTANCE to binding.fourthSwitchCard
            )
        }

    private fun showStates(cards: Map<GestureType, CustomSwitchCardView>, states: Map<GestureType, GestureItemState>) {
        cards.forEach { (type, card) ->
            val state = states[type] ?: return@forEach
            card.isVisible = true
            card.setSubText(state.labelRes?.let { getString(it) })
            card.setChecked(state.isEnabled)
        }
    }

    private fun openGestureSettings(type: GestureType) {
        // A dialog already under DIALOG_TAG means one is open, so a repeated click does not stack
        // a second.
        if (childFragmentManager.findFragmentByTag(DIALOG_TAG) != null) return
        GestureSettingsDialog().apply {
            arguments = Bundle().apply {
                // Qualified with the fragment because inside apply this is the dialog, whose
                // getString cannot be used before it is attached.
                putString("title", this@GestureControlsFragment.getString(titleOf(type)))
                putString("modelId", modelId)
                putBoolean("isSolreMexSupported", mMotoBudsPreferencesManager.isSolreMexSupportedOnDevice())
            }
        }.show(childFragmentManager, DIALOG_TAG)
    }

    /** Applies the chosen action once the permissions it needs were granted (CdmPermissionLambda). */
    fun updateGestureSettings() {
        // Each read returns early on null, so nothing is applied unless a page, a toggle and a
        // menu choice were all recorded.
        val tagBud = gestureViewModel.tagBud.value ?: return
        val toggleIndex = gestureViewModel.toggleIndex.value ?: return
        val selected = gestureViewModel.selectedMenu.value ?: return
        gestureViewModel.updateGestureToggleState(tagBud, toggleIndex, selected)
        gestureViewModel.updateToggleUI()
        // The local copy of this toggle's setting is deleted only after the new state is applied
        // and the UI refreshed.
        gestureViewModel.deleteLocalToggleSetting(toggleIndex, tagBud, gestureViewModel.macAddress)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    companion object {
        const val ARG_TAG_BUD = "tagBud"

        private const val DIALOG_TAG = "GestureSettingsDialog"

        /**
         * Any type but the four single-bud gestures, BothLongTapGesture included, gets the
         * both-buds title.
         */
        private fun titleOf(type: GestureType): Int = when (type) {
            GestureType.SingleTapGesture.INSTANCE -> R.string.gesture_single_tap
            GestureType.DoubleTapGesture.INSTANCE -> R.string.gesture_double_tap
            GestureType.TripleTapGesture.INSTANCE -> R.string.gesture_triple_tap
            GestureType.LongTapGesture.INSTANCE -> R.string.hold_gesture_title
            else -> R.string.dual_tap_and_hold_name
        }

        /**
         * A choice that needs the IoT service and the companion-device association (the AI gesture
         * dialog's): selected now, applied once both are granted, then onDone.
         */
        fun applyGestureSelection(fragment: GestureControlsFragment, value: Int, onDone: () -> Any?) {
            fragment.gestureViewModel.onSelectMenu(value)
            // Runs in the fragment's own lifecycleScope, not the view's; onDone runs only when the
            // permission lambda calls back.
            fragment.lifecycleScope.launch { IotPermissionStatusLambda(fragment) { onDone() }() }
        }
    }
}
