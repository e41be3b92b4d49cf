/*
 * Shows an about screen whose views are data-bound to AboutActivityViewModel, with a collapsed app
 * bar and an up button that closes the activity. On creation it reads the last used bud address
 * from the preferences manager. A missing or blank address hides the content container; otherwise
 * the view model fetches values for that address and the container is shown.
 */
package com.motorola.motobuds.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.AboutTextBinding
import app.ui.listeners.AboutSliceBaseActivity
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.AboutActivityViewModel

class AboutSliceActivity : AboutSliceBaseActivity() {

    private val viewModel: AboutActivityViewModel by viewModels()

    lateinit var mBinding: AboutTextBinding

    /**
     * Lateinit and read in onCreate, so it must be assigned before onCreate reaches the preference
     * read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, 2131558429)
        mBinding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // refresh the views.
        mBinding.lifecycleOwner = this
        window.statusBarColor = getColor(2131099694)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mBinding.appBarLayout.setExpanded(false)
        supportActionBar?.show()
        // A null result becomes an empty string, so null and whitespace-only addresses both take
        // the hidden branch.
        val budMac = mMotoBudsPreferencesManager.getLastUsedBudMac() ?: ""
        if (budMac.isBlank()) {
            mBinding.containerLayout.visibility = View.GONE
        } else {
            viewModel.fetchValues(budMac)
            mBinding.containerLayout.visibility = View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
