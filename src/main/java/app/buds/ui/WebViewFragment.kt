/*
 * Fragment that shows a web page. onCreateView inflates the layout, sets the view model title from
 * the "title" string resource id argument, turns on JavaScript and cache-first loading, and loads
 * the required "url" argument. Link taps are loaded back into the same WebView by
 * UrlLoadingWebViewClient. onDestroyView clears the title and destroys the WebView, so both last
 * only as long as the view.
 */
package app.buds.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil as BindingUtils
import app.databinding.WebViewBinding
import com.motorola.motobuds.R

class WebViewFragment : ViewBindingFragment<WebViewBinding>() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BindingUtils.inflate(
            inflater,
            R.layout.fragment_open_source, container, false, null
        )
        // getInt returns 0 for a missing "title" key, and getString then fails because it finds no
        // resource with id 0.
        budsViewModel.title.setValue(getString(requireArguments().getInt("title")))

        webView = binding!!.webView
        webView?.settings?.setJavaScriptEnabled(true)
        // LOAD_CACHE_ELSE_NETWORK uses cached content even when it has expired and goes to the
        // network only when nothing is cached.
        webView?.settings?.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        webView?.loadUrl(
            requireArguments().getString("url") ?: throw IllegalArgumentException("Argument url required")
        )
        webView?.setWebViewClient(UrlLoadingWebViewClient())

        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        budsViewModel.setTitle("")
        // The WebView is destroyed before super.onDestroyView, and the field is cleared so the
        // released view cannot be reached once the view is gone.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setActionsVisible(false)
    }

    class UrlLoadingWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                view?.loadUrl(url)
            }
            // Returning true after loading the URL here stops the WebView from handling it a
            // second time; a null URL is simply dropped.
            return true
        }
    }
}
