/*
 * Shows five preset choices, four frames and a radio button, as selected or not by comparing the
 * view model's selectedPresetIndex LiveData with its per-preset ids, and turns clicks into
 * selectPreset calls. setViewModel and the LiveData observer OR bits into mDirtyFlags (0x2 for the
 * view model, 0x1 for the index) and request a rebind. invalidateAll sets 0x4 for a full pass.
 * executeBindings recomputes all selection states whenever any of the three bits is set, and it
 * attaches the six click listeners only on the full pass. onClick reads the view model at click
 * time instead of caching preset ids.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.LiveData
import app.callback.ClickCallback as ClickListener
import com.motorola.motobuds.BR
import com.motorola.motobuds.R
import com.motorola.motobuds.viewmodel.EqualizerViewModel
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.ViewDataBinding

/**
 * Preset chooser binding; clicks come back through onClick with the id
 * given to each ClickListener.
 */
class EqualizerPresetsBinding : EqualizerItemBinding, ClickListener.Listener {

    val presetContainer: androidx.constraintlayout.widget.ConstraintLayout
    
    val presetFrameFour: android.widget.FrameLayout
    
    val presetFrameOne: android.widget.FrameLayout
    
    val presetFrameThree: android.widget.FrameLayout
    
    val presetFrameTwo: android.widget.FrameLayout
    
    /**
     * Each callback carries the id that onClick switches on. Callbacks 1 to 4 serve frames one to
     * four, 5 the container and 6 the radio button.
     */
    val mCallback4: ClickListener
    
    val mCallback3: ClickListener
    
    val mCallback5: ClickListener
    
    val mCallback1: ClickListener
    
    /**
     * Starts at -1 so every mask matches until invalidateAll assigns 0x4. It is accessed only
     * under synchronized(this).
     */
    var mDirtyFlags: Long = -1
    val mCallback6: ClickListener
    
    val mCallback2: ClickListener
    

    /**
     * Fourteen slots: 0 to 6 come from layout tags and are captured below, while 7 to 13 come from
     * the id table and are not kept as fields.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View)
        : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, 
            null, sViewsWithIds)) {
    }
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any>)
        : super(bindingComponent, root
        , bindings[6] as android.widget.RadioButton
        ){
        this.radioButton.setTag(null)
        this.presetContainer = bindings[5] as androidx.constraintlayout.widget.ConstraintLayout
        this.presetContainer.setTag(null)
        (bindings[0] as android.widget.LinearLayout).setTag(null)
        this.presetFrameFour = bindings[4] as android.widget.FrameLayout
        this.presetFrameFour.setTag(null)
        this.presetFrameOne = bindings[1] as android.widget.FrameLayout
        this.presetFrameOne.setTag(null)
        this.presetFrameThree = bindings[3] as android.widget.FrameLayout
        this.presetFrameThree.setTag(null)
        this.presetFrameTwo = bindings[2] as android.widget.FrameLayout
        this.presetFrameTwo.setTag(null)
        setRootTag(root)
        // Listener ids 1 to 6 match the branches in onClick.
        mCallback4 = ClickListener(this, 4)
        mCallback3 = ClickListener(this, 3)
        mCallback5 = ClickListener(this, 5)
        mCallback1 = ClickListener(this, 1)
        mCallback6 = ClickListener(this, 6)
        mCallback2 = ClickListener(this, 2)
        // Bit 0x4 set here makes the first pass attach the callbacks created above.
        invalidateAll()
    }

    /**
     * Assigns 0x4 rather than ORing it. Since 0x4 is in mask 0x7, a full pass both reattaches
     * listeners and recomputes selection.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    
    /**
     * Slot 0 is the selectedPresetIndex LiveData and slot 1 the view model. Only field 0 sets a
     * bit, and true tells the framework to rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                onChangeSelectedPresetIndex(`object` as LiveData<*>?, fieldId)
            }
            1 -> {
                onChangeViewModel(`object` as EqualizerViewModel?, fieldId)
            }
            else -> false
        }
    }

    private fun onChangeSelectedPresetIndex(SelectedPresetIndex: LiveData<*>?, FieldId: Int): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModel(ViewModel: EqualizerViewModel?, FieldId: Int): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 1 is repointed to the new view model, so the old one no longer triggers rebinds. Bit
     * 0x2 makes the next pass reread the preset ids and the index.
     */
    override fun setViewModel(ViewModel: EqualizerViewModel?) {
        updateRegistration(1, ViewModel)
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }

    /**
     * All five states are recomputed together, since each depends on both the index and the view
     * model's ids. Example: with selectedBass 1, selectedSpeech 2 and an index of 2, only
     * presetFrameTwo is selected. A missing view model or index reads as 0, so with no view model
     * every id equals the index and all five show as selected. If two ids are equal, both show as
     * selected.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var selectedPresetTotal = 0
        var viewModelSelectedBass = 0
        var viewModelSelectedSpeech = 0
        var viewModelSelectedPctbv = 0
        var viewModelSelectedSop = 0
        var viewModelSelectedUser = 0
        var bassSelected = false
        var speechSelected = false
        var pctbvSelected = false
        var sopSelected = false
        var userSelected = false
        var viewModel = this.mViewModel

        if ((dirtyFlags and 0x7L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.selectedBass
                    viewModelSelectedBass = viewModel.selectedBass
                    // read viewModel.selectedSpeech
                    viewModelSelectedSpeech = viewModel.selectedSpeech
                    // read viewModel.selectedPctbv
                    viewModelSelectedPctbv = viewModel.selectedPctbv
                    // read viewModel.selectedSop
                    viewModelSelectedSop = viewModel.selectedSop
                    // read viewModel.selectedUser
                    viewModelSelectedUser = viewModel.selectedUser
                }
                // Re-pointing slot 0 on each pass follows the index of whichever view model is
                // bound now, or drops observation when there is none.
                val selectedPresetIndex = viewModel?.selectedPresetIndex
                updateLiveDataRegistration(0, selectedPresetIndex)
                selectedPresetTotal = ViewDataBinding.safeUnbox(if (selectedPresetIndex != null) selectedPresetIndex.getValue() as Int? else null)
                // each option is marked when its preset matches the selected preset index
                speechSelected = selectedPresetTotal == viewModelSelectedSpeech
                pctbvSelected = selectedPresetTotal == viewModelSelectedPctbv
                userSelected = selectedPresetTotal == viewModelSelectedUser
                bassSelected = selectedPresetTotal == viewModelSelectedBass
                sopSelected = selectedPresetTotal == viewModelSelectedSop
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            // The radio button reflects the user preset, and each frame reflects the preset its
            // click selects.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, userSelected)
            this.presetFrameOne.setSelected(bassSelected)
            this.presetFrameTwo.setSelected(speechSelected)
            this.presetFrameThree.setSelected(pctbvSelected)
            this.presetFrameFour.setSelected(sopSelected)
        }
        // Both the radio button and the container select the user preset.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.radioButton.setOnClickListener(this.mCallback6)
            this.presetContainer.setOnClickListener(this.mCallback5)
            this.presetFrameFour.setOnClickListener(this.mCallback4)
            this.presetFrameOne.setOnClickListener(this.mCallback1)
            this.presetFrameThree.setOnClickListener(this.mCallback3)
            this.presetFrameTwo.setOnClickListener(this.mCallback2)
        }
    }
    /**
     * Each id selects the same preset its view displays: 1 bass, 2 speech, 3 pctbv, 4 sop, and 5
     * and 6 the user preset. With no view model bound, or for an unknown id, a click does nothing.
     */
    override fun onClick(sourceId: Int) {
        var viewModel = this.mViewModel

        when(sourceId) {
            4 -> {
                if (viewModel != null) {
                    viewModel.selectPreset(viewModel.selectedSop)
                }
            }
            3 -> {
                if (viewModel != null) {
                    viewModel.selectPreset(viewModel.selectedPctbv)
                }
            }
            5 -> {
                if (viewModel != null) {
                    viewModel.selectPreset(viewModel.selectedUser)
                }
            }
            1 -> {
                if (viewModel != null) {
                    viewModel.selectPreset(viewModel.selectedBass)
                }
            }
            6 -> {
                if (viewModel != null) {
                    viewModel.selectPreset(viewModel.selectedUser)
                }
            }
            2 -> {
                if (viewModel != null) {
                    viewModel.selectPreset(viewModel.selectedSpeech)
                }
            }
        }
    }
    /**
     * These ids fill slots 7 to 13 of the fourteen mapped by the constructor.
     */
    companion object {
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.preset_container, 7)
            sViewsWithIds.put(R.id.label_flat, 8)
            sViewsWithIds.put(R.id.flat_frame, 9)
            sViewsWithIds.put(R.id.label_speech_clarity, 10)
            sViewsWithIds.put(R.id.label_teen, 11)
            sViewsWithIds.put(R.id.teen_frame, 12)
            sViewsWithIds.put(R.id.label_sop, 13)
        }
    }

    /**
     * Only BR.equalizerViewModel is accepted. Other ids return false, so the caller knows this
     * layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.equalizerViewModel == variableId) {
            setViewModel(variable as EqualizerViewModel?)
            return true
        }
        return false
    }
}
