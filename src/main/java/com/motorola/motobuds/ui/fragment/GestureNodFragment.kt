/*
 * Shows and edits nod-gesture settings for one earbud device, identified by the MAC address passed
 * in navigation arguments. onCreateView points the shared view model at that address and loads it;
 * onViewCreated then mirrors the view model's gesture values and enabled flags onto the second and
 * third switch cards. Card taps and the activity's btn_locus button are routed through listener
 * objects that each get an integer code and this fragment. showBottomSheet opens a picker
 * preselected from the view model, while handleDialogType builds an alert dialog in the inherited
 * dialog field, which dismissDialog closes.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import cards.CardClickListener
import app.ui.click.ClickDispatcher
import app.ui.click.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.click.NavigationClickDispatcher
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.GestureNodControlsViewModel
import app.databinding.DialogNodgestureSettingsBinding
import app.databinding.ThreeSwitchCardsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.buds.ui.DialogClickListener
import app.buds.ui.GestureNodDismissListener as GestureDoneClickListener
import app.buds.ui.GestureNodFragmentArgs
import app.buds.ui.GestureNodFragmentBase
import app.ui.listeners.MultiActionDialogListener
import app.ui.listeners.MultiCheckedChangeListener
import app.pairing.ui.DeviceClickListener as SheetClickListener
import switches.SwitchCheckedListener

class GestureNodFragment : GestureNodFragmentBase<ThreeSwitchCardsBinding>() {

    /**
     * The navArgs delegate reads the fragment's arguments lazily on first access and throws if the
     * fragment has no arguments.
     */
    private val navArgs : GestureNodFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and its
     * loaded state outlives this fragment's view.
     */
    val viewModel: GestureNodControlsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Assigns the inherited binding field, which every later step in this class reads, so this
        // must run first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gesture_nod, container, false)
        budsViewModel.title.value = requireContext().resources.getString(R.string.gestures_and_shortcuts)
        // Lets LiveData used in the layout's binding expressions follow the view's lifecycle
        // rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // The view model is shared at activity level, so the address is set again on every view
        // creation before loadModel runs.
        viewModel.currentAddress = navArgs.macAddress
        viewModel.loadModel()

        // The binding is freshly inflated each time, so the 60 is added to the layout's own margin
        // once per view rather than accumulating; the cast requires the container's parent to be a
        // FrameLayout.
        if (BudsRegistry.isEnabled()) {
            val params = binding.container.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin += 60
            binding.container.layoutParams = params
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Gesture 5 drives the second card and gesture 4 the third; gestureName turns the stored
        // number into the text shown under the card.
        viewModel.gesture5Value.observe(viewLifecycleOwner, {
            val title = viewModel.gestureName(it)
            binding.secondSwitchCard.setSubText(title)
        })

        viewModel.gesture4Value.observe(viewLifecycleOwner, {
            val title = viewModel.gestureName(it)
            binding.thirdSwitchCard.setSubText(title)
        })

        // A null value leaves the switch in whatever state it already had.
        viewModel.gesture4Enabled.observe(viewLifecycleOwner, {
            it?.let {
                binding.thirdSwitchCard.binding.switchButton.isChecked = it
            }
        })

        viewModel.gesture5Enabled.observe(viewLifecycleOwner, {
            it?.let {
                binding.secondSwitchCard.binding.switchButton.isChecked = it
            }
        })
        // Each card listener gets an integer code plus this fragment.
        binding.secondSwitchCard.setOnCheckedChangeListener(MultiCheckedChangeListener(1, this))

        binding.thirdSwitchCard.setOnCheckedChangeListener(SwitchCheckedListener(2, this))

        binding.secondSwitchCard.setOnClickListener(CardClickListener(12, this))

        binding.thirdSwitchCard.setOnClickListener(ClickDispatcher(10, this))

        binding.firstSwitchCard.setOnClickListener(NavigationClickDispatcher(12, this))

        // The button lives in the activity's layout, so the safe call skips setup when that layout
        // has no such view.
        val okButton = requireActivity().findViewById<AppCompatImageView>(R.id.btn_locus)
        okButton?.let { button ->
            button.visibility = View.VISIBLE
            button.setOnClickListener(ClickHandler(13, this))
        }

    }

    override fun handleDialogType(dialogType: BudsActivityViewModel.DialogType) {

        val okButtonText = getString(R.string.done)
        // A theme id of 0 makes the builder use the alert dialog theme from the context's theme.
        val materialDialogBuilder = AlertDialogBuilder(requireContext(), 0)
        materialDialogBuilder.setTitle(R.string.feature_on_signed_out)
        materialDialogBuilder.setPositiveButton(okButtonText, DialogClickListener(this, 2))
        materialDialogBuilder.setNegativeButton(R.string.cancel, MultiActionDialogListener(3, this))
        // The dialog is only created and stored here, not shown.
        dialog = materialDialogBuilder.create()

    }

    fun showBottomSheet(type : Int , text: String) {
        val dialog = BottomSheetDialog(requireContext(), 0)

        val customLayout = DialogNodgestureSettingsBinding.inflate(layoutInflater)
        customLayout.control.text = text
        customLayout.viewModel = viewModel

        // Preselect the gesture currently stored for the given type
        when(type){

            // With gesture 4 holding 3, both updateGesture and selectedIndex get 3; with 0 the
            // value is read again, so both get 0; a null value or a type other than 4 or 5 leaves
            // the sheet with no preselection.
            4 -> {
                viewModel.gesture4Value.value?.let {
                    if (it == 0){
                        val gestureName = viewModel.gesture4Value.value
                        viewModel.updateGesture(gestureName)
                        customLayout.selectedIndex = gestureName
                    } else{
                        viewModel.updateGesture(it)
                        customLayout.selectedIndex = it
                    }
                }
            }

            5 -> {
                viewModel.gesture5Value.value?.let {
                    if (it == 0){
                        val gestureName = viewModel.gesture5Value.value
                        viewModel.updateGesture(gestureName)
                        customLayout.selectedIndex = gestureName
                    } else{
                        viewModel.updateGesture(it)
                        customLayout.selectedIndex = it
                    }
                }
            }
        }

        val btnDone = customLayout.bRight
        // Both button listeners receive this sheet's dialog instance, and the done listener also
        // gets the type so it knows which gesture slot the sheet was opened for.
        btnDone.setOnClickListener(GestureDoneClickListener(this, dialog, type))

        val cancelButton = customLayout.bLeft
        cancelButton.setOnClickListener(SheetClickListener(this, 3, dialog))

        dialog.setContentView(customLayout.root)
        dialog.show()
    }

    /** Closes the reset dialog, as its buttons do. */
    fun dismissDialog() {
        // Does nothing while the inherited dialog field is null, for example before
        // handleDialogType has run.
        dialog?.dismiss()
    }
}
