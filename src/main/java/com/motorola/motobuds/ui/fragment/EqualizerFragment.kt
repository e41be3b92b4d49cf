/*
 * Shows the equalizer screen for one pair of buds. It binds a fragment-scoped EqualizerViewModel
 * to the layout and its graph, and asks it to load a preset for the address in the navigation
 * arguments. The activity-scoped BudsDetailedInfoViewModel is shared with the host. This fragment
 * posts isEqualizerShown true when its view is created and false when the view is destroyed. It
 * switches equalizerMode on spatialAudioEnabled and turns menuAnchorEvents into popup menus, while
 * eqEventBus events reload presets whenever the view is started.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.EqualizerViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.EqualizerBinding
import app.findmybuds.FindMyBudsManager as EqualizerEventBus
import app.buds.ui.EqualizerFragmentArgs
import app.buds.ui.HiltEqualizerFragment
import app.buds.ui.spatialAudioEnabled
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EqualizerFragment : HiltEqualizerFragment<EqualizerBinding>() {

    /**
     * Activity-scoped, so the same instance is shared with the host activity. It is read through
     * .value at each use.
     */
    private val budsViewModelLazy = activityViewModels<BudsDetailedInfoViewModel>()

    /**
     * The mode passed to loadPreset. It starts at 4 and is set to 2 once spatial audio is reported
     * enabled; nothing here sets it back.
     */
    var equalizerMode: Int = 4

    @Inject
    lateinit var eqEventBus: EqualizerEventBus

    lateinit var viewModel: EqualizerViewModel

    private val navArgs: EqualizerFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed to this fragment's own viewModelStore, so the view model outlives view recreation
        // but not the fragment. It is created in onCreate so it exists before onCreateView binds
        // it.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[EqualizerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = DataBindingUtil.inflate(
            inflater,
            R.layout.equalizer,
            container,
            false
        )
        budsViewModel.toolbarTitle.setValue(
            getString(R.string.equalizer)
        )
        binding!!.setViewModel(this.viewModel)
        binding!!.graph.setViewModel(this.viewModel)
        binding!!.lifecycleOwner = this
        // Reloads only on a true value while the mode is not yet 2. Later true values and any
        // false leave the mode and the preset untouched.
        budsViewModelLazy.value.spatialAudioEnabled.observe(viewLifecycleOwner) { spatialAudioEnabled ->
            if (spatialAudioEnabled && equalizerMode != 2) {
                equalizerMode = 2
                viewModel.loadPreset(navArgs.macAddress, equalizerMode, false)
            }
        }
        // The preset loads here with the current equalizerMode; the spatial-audio observer only
        // fires once the view lifecycle is started, so this first load normally uses mode 4 and
        // the observer reloads the preset after the switch to 2.
        viewModel.loadPreset(navArgs.macAddress, equalizerMode, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setToolbarActionVisible(false)
        // The reset label posts the confirmation only when shouldShowResetDialog returns true;
        // otherwise the click does nothing.
        binding!!.graph.labelResetView.setOnClickListener { if (viewModel.shouldShowResetDialog()) postDialogType(BudsActivityViewModel.DialogType.RESET_EQUALIZER_CONFIRMATION) }
        budsViewModelLazy.value.isEqualizerShown.postValue(true)

        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarted from scratch on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each anchor emission builds a fresh PopupMenu anchored to the emitted view.
                budsViewModelLazy.value.menuAnchorEvents.collect { anchorView ->
                    getMenuPopup(anchorView).show()
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // debounce(300L) drops any event that is followed by another within 300 ms, so a
                // burst yields one reload with the last address and mode. The filter skips events
                // once the fragment is no longer added.
                eqEventBus.events
                    .debounce(300L)
                    .filter { isAdded }
                    .collect {
                        // Null events are ignored. Otherwise the pair is destructured, and the
                        // address comes from the event rather than navArgs.
                        val (address, mode) = it ?: return@collect
                        // Events may arrive before onCreate has created the view model
                        if (::viewModel.isInitialized) {
                            Log.d(AppLog.tag(), "Collected: $address, $mode")
                            viewModel.loadPreset(address, mode, true)
                        }
                    }
            }
        }
    }

    private fun getMenuPopup(anchor: View): PopupMenu {
        return PopupMenu(requireContext(), anchor).apply {
            menuInflater.inflate(R.menu.equalizer, menu)

            setOnMenuItemClickListener {
                viewModel.handleMenuClick(it.itemId)
                // Returning true marks the menu click as handled.
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the true posted in onViewCreated. postValue delivers on the main thread later,
        // so observers see false only after this returns.
        budsViewModelLazy.value.isEqualizerShown.postValue(false)
    }

    fun dismissDialog() {
        // A null dialog is skipped, and the field is cleared either way.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Builds the reset confirmation whatever dialogType is passed. It reuses the
     * feature_menu_dialog layout with only its title left visible, plus the builder's own buttons.
     */
    override fun handleDialogType(dialogType: BudsActivityViewModel.DialogType) {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.BaseDialog)
        val dialogView = this.layoutInflater.inflate(R.layout.feature_menu_dialog, null)
        dialogView.findViewById<AppCompatTextView>(R.id.popup_title)!!.setText(R.string.eq_reset_dialog_title)
        dialogView.findViewById<AppCompatTextView>(R.id.popup_message)!!.visibility = View.GONE
        dialogView.findViewById<Button>(R.id.btn_exit)!!.visibility = View.GONE
        dialogView.findViewById<Button>(R.id.btn_connect)!!.visibility = View.GONE
        builder.setView(dialogView)
        // Not cancelable, so back presses and outside touches do nothing; only Reset or Cancel
        // closes it.
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.reset) { _, _ ->
            viewModel.handleMenuClick(R.id.action_reset)
        }
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            this.dialog = null
        }
        builder.show()
        this.dialog = builder.create()
    }
}
