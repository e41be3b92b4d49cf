/*
 * Binds the buds info card, which has two inputs: a view model whose model-name LiveData fills a
 * text, and a nullable connected flag that shows or hides the card. The setters and the LiveData
 * callback each set their own dirty bit and schedule a rebind. executeBindings copies and clears
 * the bits under a lock, then updates only the views whose inputs changed. A binding built through
 * create starts with every bit set, and invalidateAll then narrows it to the full-rebind bit. The
 * model-name observer uses slot 0 both in executeBindings and in onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Binding that shows the model name and toggles the info card by the connected flag.
 */
public final class LayoutFirmwareAvailableInfoBindingImpl
        extends LayoutFirmwareAvailableInfoBinding
{
    /**
     * Sends four view ids to slots 2 to 5; slots 0 (the card) and 1 (the model text) are the views
     * whose tags create clears.
     */
    public static final SparseIntArray sViewsWithIds;

    // Dirty bits: 1 model name, 2 view model, 4 connected, 8 full rebind
    public long mDirtyFlags;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362077, 2);
        sViewsWithIds.put(2131362012, 3);
        sViewsWithIds.put(2131362392, 4);
        sViewsWithIds.put(2131362973, 5);
    }

    // Updates the model text and shows the card only while connected
    @Override
    public final void executeBindings()
    {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MutableLiveData<String> modelNameData = null;
        boolean visible = false;
        BudsDetailedInfoViewModel viewmodel = this.viewModel;
        // Both inputs are read once into locals, so a setter called during this pass affects only
        // the next one.
        Boolean connectedValue = this.connected;
        String modelName = null;
        // 0xB is model name (1), view model (2) or full rebind (8); a change to connected alone
        // does not touch the text.
        if ((0xB & flags) != 0L) {
            if (viewmodel != null) {
                modelNameData = viewmodel.modelNameLiveData;
            }
            // Observes the model-name live data as field 0 so its changes come back through m.
            updateLiveDataRegistration(0, modelNameData);
            if (modelNameData != null) {
                modelName = modelNameData.getValue();
            }
            // The name, possibly null, is passed as an argument to a string resource, so the text
            // is rebuilt even when no name is set.
            modelName = this.modelText.getResources().getString(2132017449, modelName);
        }
        // 0xC is connected (4) plus full rebind (8). Example: after setConnected(true) the flags
        // are 4, so 0xB & 4 is 0 and the text is skipped, while 0xC & 4 is nonzero, which makes
        // the card VISIBLE.
        long connectedFlags = 0xC & flags;
        if (connectedFlags != 0L)
        {
            // A null connected value counts as false here, which hides the card.
            boolean isConnected = ViewDataBinding.safeUnbox(connectedValue);
            if (connectedFlags != 0L)
            {
                if (isConnected) {
                    // Bits 0x20 and 0x10 only record which branch was taken in the local copy;
                    // nothing reads them after this point.
                    flags |= 0x20L;
                } else {
                    flags |= 0x10L;
                }
            }
            if (isConnected) {
                visible = true;
            }
        }
        if ((0xC & flags) != 0L) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a disconnected card takes up no layout
            // space.
            this.infoCard.setVisibility(visible ? 0 : 8);
        }
        if ((0xB & flags) != 0L) {
            // The rebuilt string is written only when the same 0xB mask that built it is set, so
            // modelName is never null here from a skipped block.
            TextViewBindingAdapter.setText(this.modelText, modelName);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            // The lock covers only the read; the result can change as soon as it returns.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            // Bit 8 is in both masks (0xB and 0xC), so a full rebind redraws the text and the
            // card.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void setConnected(Boolean booleanConnected)
    {
        // The value is stored before flag 4 is set so the scheduled pass sees it; b(20) notifies
        // property id 20.
        this.connected = booleanConnected;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only slot 0 is ever registered, so every other local id is ignored.
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeViewModelModelNameLiveData((LiveData) object, fieldId);
        }
    }

    private boolean onChangeViewModelModelNameLiveData(LiveData data, int fieldId)
    {
        boolean changed;
        // Only field id 0 counts as a change; other ids leave the flags alone.
        if (fieldId != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel)
    {
        // Setting flag 2 makes the next pass re-read the model name from the new view model; b(5)
        // notifies property id 5.
        this.viewModel = budsDetailedInfoViewModel;

        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    public LayoutFirmwareAvailableInfoBindingImpl(Object mainComponent, View root, AppCompatImageButton button, CardView cardView, AppCompatTextView textView, AppCompatTextView serialText, AppCompatTextView firmwareText)
    {
        // Views are stored only; the dirty flags stay 0 and no tags are cleared, so create
        // performs that setup.
        super(mainComponent, root, button, cardView, textView, serialText, firmwareText);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known variable id goes to its setter; any other id returns false and changes
        // nothing.
        if (BR.connected == variableId) {
            setConnected((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static LayoutFirmwareAvailableInfoBindingImpl create(DataBindingComponent component, View view) {
        // Six slots: the root at 0, the model text at 1, and the id-mapped views at 2 to 5.
        Object[] bindings = mapBindings(component, view, 6, null,
            sViewsWithIds);
        LinearLayoutCompat linearLayout3 = (LinearLayoutCompat) bindings[3];
        AppCompatImageButton imageButton2 = (AppCompatImageButton) bindings[2];
        CardView cardView0 = (CardView) bindings[0];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
        LayoutFirmwareAvailableInfoBindingImpl binding = new LayoutFirmwareAvailableInfoBindingImpl(component, view,
            imageButton2, cardView0, textView1, textView4, textView5);
        // All bits are set until invalidateAll below narrows them to the full-rebind bit 8.
        binding.mDirtyFlags = -1L;
        cardView0.setTag(null);
        // textView1 is cleared as well as the root, because this layout binds an expression to
        // that child view.
        textView1.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
