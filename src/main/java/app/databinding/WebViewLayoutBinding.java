/*
 * Binds a layout holding only a web view inside a relative layout, with no data expressions.
 * create maps the inflated tree into two slots, passes both views to the base class, attaches the
 * binding to the root and requests a pass that only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class WebViewLayoutBinding extends WebViewBinding 
{
    /**
     * The single entry puts the web view in slot 1; slot 0 is the root.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so a pass only clears the flag.
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No fields are observed, so changes never trigger a rebind.
        return false;
    }
    
    static {
        viewIds = new SparseIntArray();
        WebViewLayoutBinding.viewIds.put(R.id.web_view_layout, 1);
    }
    
    public WebViewLayoutBinding(final Object o, final View view, final RelativeLayout relativeLayout, final WebView webView) {
        super(o, view, relativeLayout, webView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static WebViewLayoutBinding create(DataBindingComponent component, View view) {
        Object[] bindings = mapBindings(component, view, 2, null, viewIds);
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        WebView webView1 = (WebView) bindings[1];
        WebViewLayoutBinding binding = new WebViewLayoutBinding(component, view, relativeLayout0, webView1);
        // invalidateAll overwrites this with 1 before the binding is returned.
        binding.dirtyFlags = -1L;
        // Clears the root's tag before setRootTag links this binding to the root.
        relativeLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
