package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;

/**
 * Binding with no expressions over a text and one button.
 */
public final class ButtonTextBinding2 extends SingleButtonBinding 
{
    public static final SparseIntArray viewIds;
    /**
     * Starts with all bits set, so a pass is pending from the start.
     */
    public long dirtyFlags = -1L;
    
    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean g() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void j() {
        synchronized (this) {
            // One bit stands for a full rebind.
            this.dirtyFlags = 1L;
        }
        this.o();
    }
    
    @Override
    public final boolean m(final int n, final int n2, final Object o) {
        return false;
    }
    
    static {
        viewIds = new SparseIntArray();
        // Slot 1 is the text and slot 2 the button; the root takes slot 0, so the array is 3 long.
        ButtonTextBinding2.viewIds.put(R.id.text_button_layout, 1);
        ButtonTextBinding2.viewIds.put(R.id.button_single, 2);
    }
    
    public ButtonTextBinding2(final s1.f_2 dataBindingComponent, final View view) {
        final Object[] mapBindings = s1.m_2.l(dataBindingComponent, view, 3, null, ButtonTextBinding2.viewIds);
        final MaterialButton materialButton = (MaterialButton)mapBindings[2];
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[1];
        // Only the button goes to the base class; the text is read here and never kept.
        super(dataBindingComponent, view, materialButton);
        ((LinearLayout)mapBindings[0]).setTag((Object)null);
        this.s(view);
        // Marks the binding dirty and asks for the first pass.
        this.j();
    }
}
