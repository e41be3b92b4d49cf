/*
 * Shows a screen while Bluetooth is off and leaves it as soon as the base class reports Bluetooth
 * as on. The activity gives the base class its own state observer, and the base class feeds it
 * state from checkBluetoothState, which runs on every resume. A true state opens
 * LandingPageActivity and closes this task's activities. The two buttons get click handlers with
 * different codes, and the root view pads itself for window insets.
 */
package com.motorola.motobuds.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityBluetoothOffBinding
import app.ui.click.ClickHandler
import app.ui.click.ClickDispatcher
import app.ui.listeners.BluetoothOffBaseActivity
import app.ui.listeners.InsetsPaddingListener
import com.motorola.motobuds.common.AppLog
import util.StringUtils

class BluetoothOffActivity : BluetoothOffBaseActivity() {

    companion object {
        private val TAG = AppLog.getTag()
    }

    lateinit var mBinding: ActivityBluetoothOffBinding

    /**
     * Only a true state acts: it starts the landing page with CLEAR_TOP, then finishAffinity
     * closes this activity and those beneath it with the same affinity, so back does not return
     * here.
     */
    private val stateObserver : (Boolean) -> Unit = {

        StringUtils.logWithTag(
            "bluetoothState : ",
            it,
            TAG
        )

        if (it){
            val intent = Intent(this@BluetoothOffActivity, LandingPageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finishAffinity()
        }
    }

    /**
     * Ignores the lambda passed in and always registers stateObserver, so callers cannot swap in
     * another observer.
     */
    override fun setListener(aLambda: ((Boolean) -> Unit)?) {
        super.setListener(stateObserver)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, 2131558431)
        // Only on API level 35 exactly, the first button's bottom margin grows by 60 pixels; other
        // versions keep the layout's margin.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            var params = mBinding.firstButton.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = params.bottomMargin + 60
            mBinding.firstButton.layoutParams = params
        }

        mBinding.firstButton.setOnClickListener (ClickHandler(5, this))
        mBinding.secondButton.setOnClickListener (ClickDispatcher(2, this))
        mBinding.root.setOnApplyWindowInsetsListener(InsetsPaddingListener(this, 0))


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on every resume catches Bluetooth being turned on while this screen was in
        // the background.
        checkBluetoothState()
    }

}
