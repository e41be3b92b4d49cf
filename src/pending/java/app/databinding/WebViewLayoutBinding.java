package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.motorola.motobuds.R;

/**
 * Binding over a web view, with no bound expressions.
 */
public final class WebViewLayoutBinding extends WebViewBinding 
{
    public static final SparseIntArray viewIds;
    /**
     * Starts at zero, so no pass is pending until j() runs.
     */
    public long dirtyFlags;
    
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
            // Sets the only bit and asks for a rebind.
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
        // Only one mapping here, and this class never reads it in the code shown.
        WebViewLayoutBinding.viewIds.put(R.id.web_view_layout, 1);
    }
    
    /**
     * The caller passes in the views already found.
     */
    public WebViewLayoutBinding(final Object o, final View view, final RelativeLayout relativeLayout, final WebView webView) {
        super(o, view, relativeLayout, webView);
    }
}
