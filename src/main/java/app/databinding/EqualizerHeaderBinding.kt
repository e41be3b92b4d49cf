/*
 * Lays out a two-option toggle row from two nullable Booleans held by the base class.
 * selectedValue sets the first option's start margin, the content weight sum and whether option
 * two is shown. enabledValue decides whether the start and end icons are shown. setChecked and
 * refresh only store a value, OR a bit into mDirtyFlags and request a rebind; executeBindings
 * applies the change later. Bit 0x8 is a full pass, 0x4 the checked value and 0x1 the selected
 * value. Nothing observable is registered, so onFieldChange always returns false.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import com.motorola.motobuds.BR
import com.motorola.motobuds.R
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

class EqualizerHeaderBinding : ToggleOptionsBinding {
    /**
     * Starts at -1 so that every mask matches until the constructor's invalidateAll sets 0x8. It
     * is read and written only under synchronized(this).
     */
    var mDirtyFlags: Long = -1

    val contentLayout: androidx.appcompat.widget.LinearLayoutCompat
    
    val iconStart: androidx.appcompat.widget.AppCompatImageView
    
    val iconEnd: androidx.appcompat.widget.AppCompatImageView
    

    /**
     * Maps eight slots with no includes. Slots 6 and 7 come from the id table and the rest from
     * layout tags.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View)
        : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, 
            null, sViewsWithIds)) {
    }
    /**
     * The base class receives slots 2, 3, 7 and 6, while slot 0 (the root), 1 (the content
     * layout), 4 and 5 (the icons) are handled here.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any>)
        : super(bindingComponent, root,  
        bindings[2] as androidx.appcompat.widget.LinearLayoutCompat,
        bindings[3] as androidx.appcompat.widget.LinearLayoutCompat
        , bindings[7] as androidx.appcompat.widget.LinearLayoutCompat
        , bindings[6] as androidx.appcompat.widget.LinearLayoutCompat
        ) {
        this.optionOne.setTag(null)
        (bindings[0] as androidx.appcompat.widget.LinearLayoutCompat).setTag(null)
        this.contentLayout = bindings[1] as androidx.appcompat.widget.LinearLayoutCompat
        this.contentLayout.setTag(null)
        this.iconStart = bindings[4] as androidx.appcompat.widget.AppCompatImageView
        this.iconStart.setTag(null)
        this.iconEnd = bindings[5] as androidx.appcompat.widget.AppCompatImageView
        this.iconEnd.setTag(null)
        this.optionTwo.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Assigns 0x8 rather than ORing it, so both branches of the next pass run.
     */
    override fun invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L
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

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Stores the value in enabledValue, which only decides the icons' visibility.
     */
    override fun setChecked(Checked: Boolean?) {
        this.enabledValue = Checked
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(20)
        super.requestRebind()
    }
    /**
     * Clears selectedValue. safeUnbox then reads null as false, so the next pass shows option two,
     * uses weight sum 3 and the second margin dimension.
     */
    override fun refresh() {
        this.selectedValue = null
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    /**
     * The bits are taken and cleared under the lock. Example: with selectedValue true, option two
     * becomes GONE, the weight sum becomes 2 and the first dimension sets the margin. With
     * enabledValue false, both icons become GONE.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var selectedValue = this.selectedValue
        var selectedOptionOne = false
        var optionOneSecondary = 0
        var optionOneMarginStart = 0f
        var optionOneSecondaryWeight = 0

        var enabledValue = this.enabledValue
        var enabledChecked = false

        var visibilityOptionTwoStart = 0
        if ((dirtyFlags and 0x9L) != 0L) {
                selectedOptionOne = ViewDataBinding.safeUnbox(selectedValue)
                if ((dirtyFlags and 0x9L) != 0L) {
                    if(selectedOptionOne) {
                        dirtyFlags = dirtyFlags or 0x8a0L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x450L
                    }
                }
                if(selectedOptionOne) {
                    optionOneSecondary = View.GONE
                }
                else {
                    optionOneSecondary = View.VISIBLE
                }
                if(selectedOptionOne) {
                    // getDimension gives pixels as a float, which toInt later truncates when the
                    // margin is set.
                    optionOneMarginStart = this.optionOne.getResources().getDimension(2131166140)
                }
                else {
                    optionOneMarginStart = this.optionOne.getResources().getDimension(2131166229)
                }
                if(selectedOptionOne) {
                    optionOneSecondaryWeight = 2
                }
                else {
                    optionOneSecondaryWeight = 3
                }
        }
        if ((dirtyFlags and 0xcL) != 0L) {
                enabledChecked = ViewDataBinding.safeUnbox(enabledValue)
                if ((dirtyFlags and 0xcL) != 0L) {
                    if(enabledChecked) {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                    else {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                }
                if(enabledChecked) {
                    // 0 is View.VISIBLE.
                    visibilityOptionTwoStart = 0
                }
                else {
                    visibilityOptionTwoStart = View.GONE
                }
        }
        // Mask 9 equals 0x9, so a full pass or a refresh reapplies margin, weight sum and option
        // two visibility together.
        if ((dirtyFlags and 9L) != 0L) {
            // only views with margin layout params take the start margin
            val view: View = this.optionOne
            val layoutParams = view.getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMarginStart(optionOneMarginStart.toInt())
                view.setLayoutParams(layoutParams)
            }
            this.contentLayout.setWeightSum(optionOneSecondaryWeight.toFloat())
            this.optionTwo.setVisibility(optionOneSecondary)
        }
        // Both icons always share one visibility.
        if ((dirtyFlags and 0xcL) != 0L) {
            this.iconStart.setVisibility(visibilityOptionTwoStart)
            this.iconEnd.setVisibility(visibilityOptionTwoStart)
        }
    }
    companion object {
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.option_two_main_layout, 6)
            sViewsWithIds.put(R.id.option_two_icon_layout, 7)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // BR.connected is routed to setChecked. Any other id returns false.
        if (BR.connected == variableId) {
            setChecked(variable as Boolean?)
            return true
        }
        return false
    }
}
