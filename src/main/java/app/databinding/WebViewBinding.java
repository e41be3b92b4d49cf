/*
 * Holds a WebView and its RelativeLayout container for a layout that observes no fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding 
{
    public final RelativeLayout container;
    public final WebView webView;
    
    public WebViewBinding(final Object o, final View view, final RelativeLayout container, final WebView webView) {
        super(o, view, 0);
        this.container = container;
        this.webView = webView;
    }
}
