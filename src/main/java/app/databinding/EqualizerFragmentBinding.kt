/*
 * Binds an equalizer view model to a graph view and to an included presets layout, and writes
 * edits made on the graph back into the view model. Setters and change callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes those bits and updates only the
 * views whose mask matches. Bit 0x20 is a full pass, 0x4 a new view model, 0x1 a new values-list
 * value, 0x8 a new preset index and 0x10 view model field 17. The included presets binding gets
 * the same view model and lifecycle owner, and it runs after this binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.motorola.motobuds.BR
import com.motorola.motobuds.R
import com.motorola.motobuds.layouts.GeqView
import com.motorola.motobuds.viewmodel.EqualizerViewModel
import adapters.GeqValuesListener
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding

class EqualizerFragmentBinding : EqualizerBinding {
    /**
     * Pending-change bits, touched only under synchronized(this). The value starts at -1, so every
     * mask matches until the constructor's invalidateAll replaces it with 0x20.
     */
    var mDirtyFlags: Long = -1

    /**
     * Nothing is stored when there is no view model or no list. This listener is attached to the
     * graph only on a full pass (bit 0x20).
     */
    val mValuesAttrChanged: InverseBindingListener = object: InverseBindingListener {
        override fun onChange() {
            // pushes the graph's values back into the view model
            val callbackArg_0 = graph.values
            val viewModel = this@EqualizerFragmentBinding.viewModel
            if (viewModel != null) {
                val viewModelValuesList = viewModel.valuesList
                if(viewModelValuesList != null) {
                    viewModelValuesList.setValue(callbackArg_0)
                }
            }
        }
    }
    

    /**
     * Maps five slots: 0 a FrameLayout, 1 a ConstraintLayout, 2 the graph, 3 the included presets
     * binding and 4 the scroll view from the id table.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View)
        : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, 
            sIncludes, sViewsWithIds)) {
    }
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any>)
        : super(bindingComponent, root, 
        bindings[3] as EqualizerItemBinding
        , bindings[2] as com.motorola.motobuds.layouts.GeqView
        ) {
        // the included presets binding gets this binding as its parent
        setContainedBinding(this.control)
        // mapBindings used these tags to locate the views, so they are cleared once the views are
        // captured. The root is then tagged with this binding.
        this.graph.setTag(null)
        (bindings[0] as android.widget.FrameLayout).setTag(null)
        (bindings[1] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Assigns 0x20 rather than ORing it, so the next pass runs every branch. The reset is also
     * passed on to the included binding.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L
        }
        control.invalidateAll()
        requestRebind()
    }

    /**
     * True while this binding has any bit set or the included binding still has work to do.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (control.hasPendingBindings()) {
            return true
        }
        return false
    }

    
    /**
     * The local ids are registration slots: 0 is valuesList, 1 the included binding, 2 the view
     * model and 3 selectedPresetIndex. A handler returns true only when it sets a bit, which tells
     * the framework that a rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                onChangeViewModelValuesList(`object` as MutableLiveData<*>?, fieldId)
            }
            1 -> {
                onChangeControl(`object` as EqualizerItemBinding?, fieldId)
            }
            2 -> {
                onChangeViewModel(`object` as EqualizerViewModel?, fieldId)
            }
            3 -> {
                onChangeViewModelSelectedPresetIndex(`object` as LiveData<*>?, fieldId)
            }
            else -> false
        }
    }

    private fun onChangeViewModelValuesList(ViewModelValuesList: MutableLiveData<*>?, FieldId: Int): Boolean {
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
    private fun onChangeControl(Control: EqualizerItemBinding?, FieldId: Int): Boolean {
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
     * Field 0 (the whole object) sets 0x4, which rereads everything derived from the view model.
     * Field 17 sets only 0x10, which refreshes just the graph's interaction listener.
     */
    private fun onChangeViewModel(ViewModel: EqualizerViewModel?, FieldId: Int): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
            17 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelSelectedPresetIndex(ViewModelSelectedPresetIndex: LiveData<*>?, FieldId: Int): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    /**
     * Registering in slot 2 replaces any earlier view model, so only the current one reports
     * changes to onFieldChange.
     */
    override fun setViewModel(ViewModel: EqualizerViewModel?) {
        updateRegistration(2, ViewModel)
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(13)
        super.requestRebind()
    }
    /**
     * The included binding needs the same owner because it observes selectedPresetIndex as
     * LiveData.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        control.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * The bits are copied and cleared under the lock, so a change that arrives mid-pass sets fresh
     * bits for another pass. Example: after setViewModel only 0x4 is set, so the values, listener,
     * preset and included view model are all refreshed, but the values listener is not reattached.
     * A valuesList change alone (0x1) matches only mask 0x25 and just calls setValues.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var selectedValues: Array<Float>? = null
        var viewModel = this.viewModel
        var interactionListener: GeqView.InteractionListener? = null
        var selectedPresetValue = 0

        if ((dirtyFlags and 0x3dL) != 0L) {
                if ((dirtyFlags and 0x25L) != 0L) {
                        // read viewModel.valuesList
                        val viewModelValuesList = viewModel?.valuesList

                        // Re-pointing slot 0 at the current list, or at null when there is no view
                        // model, moves observation to whichever view model is bound now.
                        updateLiveDataRegistration(0, viewModelValuesList)

                        selectedValues = if (viewModelValuesList != null) viewModelValuesList.getValue() as Array<Float>? else null
                }
                if ((dirtyFlags and 0x34L) != 0L) {
                        if (viewModel != null) {
                            // read viewModel.interactionListener
                            interactionListener = viewModel.interactionListener
                        }
                }
                if ((dirtyFlags and 0x2cL) != 0L) {
                        // read viewModel.selectedPresetIndex
                        val selectedPresetIndex = viewModel?.selectedPresetIndex

                        updateLiveDataRegistration(3, selectedPresetIndex)

                        // safeUnbox turns a missing view model or a null value into 0, so the
                        // graph gets preset 0.
                        selectedPresetValue = ViewDataBinding.safeUnbox(if (selectedPresetIndex != null) selectedPresetIndex.getValue() as Int? else null)
                }
        }
        if ((dirtyFlags and 0x24L) != 0L) {
            this.control.setViewModel(viewModel)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            this.graph.setInteractionListener(interactionListener)
        }
        if ((dirtyFlags and 0x2cL) != 0L) {
            this.graph.setPreset(selectedPresetValue)
        }
        if ((dirtyFlags and 0x25L) != 0L) {
            // The second argument is false while the graph is pressed.
            this.graph.setValues(selectedValues, (!this.graph.isPressed))
        }
        if ((dirtyFlags and 0x20L) != 0L) {
            this.graph.setValuesChangedListener(GeqValuesListener(mValuesAttrChanged))
        }
        // Runs the included binding's pending work after its view model was set above.
        executeBindingsOn(this.control)
    }
    companion object {
        /**
         * Sized for five slots. View 1 contains the moto_equalizer_presets include, which is
         * stored in slot 3.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts
        val sViewsWithIds: SparseIntArray
        init {
            sIncludes = ViewDataBinding.IncludedLayouts(5).apply {
                setIncludes(1,
                  arrayOf("moto_equalizer_presets"),
                  intArrayOf(3),
                  intArrayOf(R.layout.moto_equalizer_presets))
            }
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.scroll_view, 4)
        }
    }

    /**
     * Only BR.equalizerViewModel is accepted. Any other id returns false, telling the caller this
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
