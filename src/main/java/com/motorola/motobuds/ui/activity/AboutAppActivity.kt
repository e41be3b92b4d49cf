/*
 * Shows the about screen for one pair of earbuds, identified by the address and model extras of
 * its intent. onCreate binds the layout and connects the shared view models' title, app bar,
 * colour and details LiveData to observers. It then asks the about view model to fetch details for
 * the address. firmwareTypeKey joins the model extra and firmwareVersionCode into the key of the
 * licence page. Web pages open as a WebViewFragment placed in the frame with a back-stack entry.
 */
package com.motorola.motobuds.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import app.buds.ui.WebViewFragment
import app.databinding.AboutActivityBinding
import app.ui.click.ClickDispatcher
import app.ui.click.ClickHandler
import app.ui.listeners.AboutAppBarObserver
import app.ui.listeners.AboutAppBaseActivity
import app.ui.listeners.AboutOboeVisibilityObserver
import app.ui.listeners.AboutStatusBarColorObserver
import app.ui.listeners.AboutToolbarTitleObserver
import app.ui.listeners.FirmwareVersionObserver
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.AboutActivityViewModel
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

/**
 * The about screen of a pair of earbuds (opened from the detail screen's menu with their address
 * and model): their details, the privacy policy, the open-source licences, and the reset entry
 * for the models that have it. Web pages open in the screen's frame, titled in the toolbar.
 */
class AboutAppActivity : AboutAppBaseActivity() {

    companion object {
        val TAG = AppLog.getTag()

        /** Where the open-source notices are published, by the key of the earbuds' firmware. */
        const val LICENCE_BASE_URL = "https://docs.vendor.example/hc/apps/licenses/product/"
    }

    lateinit var mBinding: AboutActivityBinding

    /**
     * Scoped to the activity by viewModels(), so fetched details outlive a configuration change.
     */
    private val viewModel: AboutActivityViewModel by viewModels()

    val budsViewModel: BudsActivityViewModel by viewModels()

    /** The earbuds' firmware version as a number (0 when unknown), set from their details. */
    var firmwareVersionCode = 0L

    /** The earbuds' model and firmware version, under which their open-source notices are filed. */
    val firmwareTypeKey: String
        get() = (intent.getStringExtra("extra_model") ?: "") + "-" + firmwareVersionCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleOwner has to be set for the layout's LiveData bindings to update.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_app)
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        budsViewModel.title.observe(this, AboutToolbarTitleObserver(this))
        budsViewModel.appBarState.observe(this, AboutAppBarObserver(this))
        budsViewModel.statusBarColor.observe(this, AboutStatusBarColorObserver(this, mBinding.collapsingToolbar))
        viewModel.fetchedDetails.observe(this, AboutOboeVisibilityObserver(this))
        viewModel.hardwareDetails.observe(this, FirmwareVersionObserver(this))
        // Both rows hand this activity to their click objects, ClickHandler kind 4 for the about
        // row and ClickDispatcher kind 3 for the licence row.
        mBinding.aboutPreference.setOnClickListener(ClickHandler(4, this))
        mBinding.licensePreference.setOnClickListener(ClickDispatcher(3, this))

        // No title yet: the observer shows the screen's own title with the app bar expanded.
        if (savedInstanceState == null) budsViewModel.title.value = ""
        // Without a macAddress extra no details are fetched.
        intent.getStringExtra("macAddress")?.let { viewModel.fetchValues(it) }
    }

    /** Shows the page at [url] in the screen's frame, [title] in the toolbar; back closes it. */
    fun showWebFragment(title: Int, url: String) {
        val fragment = WebViewFragment().apply { arguments = bundleOf("title" to title, "url" to url) }
        // replace swaps out whatever page is in the frame, and addToBackStack lets back pop to the
        // previous content instead of leaving the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The key is appended unencoded to LICENCE_BASE_URL; firmwareTypeKey yields such keys, e.g.
     * model "M1" at version 42 gives "M1-42", and a missing model extra gives "-42".
     */
    fun showOpenSourceLicence(key: String) {
        showWebFragment(R.string.open_source_licences, LICENCE_BASE_URL + key)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back, so an open web page closes before the activity does.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
