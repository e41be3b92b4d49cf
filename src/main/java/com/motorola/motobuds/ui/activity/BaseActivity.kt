/*
 * Base activity that ties a screen to the earbuds connectivity manager while the screen is
 * resumed. In onResume, if BLUETOOTH_CONNECT is granted, the manager starts listening and the
 * Bluetooth state listener is installed. onPause undoes both in reverse order under the same
 * check. The state listener sends the app to BluetoothOffActivity when Bluetooth reports off.
 * onCreate shows the system bars inside a fitted layout, and a permission launcher exists only
 * from onStart to onStop.
 */
package com.motorola.motobuds.ui.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.PermissionUtils
import app.di.BudsConnectivityManager
import util.StringUtils
import theme.ThemeColors

open class BaseActivity : AppCompatActivity() {

    companion object{
        val TAG: String = AppLog.LogTag.tag()

        // Lays the window out edge to edge; either hides the system bars or makes the navigation bar transparent.
        @JvmStatic
        fun Activity.setWindowFlag(hideSystemBars: Boolean) {
            val window: Window = window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            if (hideSystemBars) {
                // Hidden bars come back only briefly when the user swipes from a screen edge.
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())
            } else {
                window.navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Must be assigned before onResume or onPause runs with BLUETOOTH_CONNECT granted, and before
     * setListener or checkBluetoothState is called; reading it unset throws.
     */
    lateinit var motoBudsConnectivityManager: BudsConnectivityManager

    private val bluetoothManager: BluetoothManager by lazy {
        // Resolved on first use; the non-null assertion throws if the system returns no
        // BluetoothManager.
        applicationContext.getSystemService(BluetoothManager::class.java)!!
    }

    /**
     * Posts through this handler run on the main thread after the current call has returned.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * A false report finishes every activity in this task's affinity and opens
     * BluetoothOffActivity; a true report is only logged.
     */
    private val bluetoothStateListener: (Boolean) -> Unit =  { bluetoothState: Boolean ->

        StringUtils.logValue("bluetoothState : ", bluetoothState, TAG)
        if (!bluetoothState) {
            // Bluetooth is off, navigate to BluetoothOffActivity
            val mIntent = Intent(this, BluetoothOffActivity::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            finishAffinity()
            startActivity(mIntent)
        }
    }

    // handle requesting multiple runtime permission

    var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Checks PermissionUtils.requiredPermissions in order. At the first one not granted, it
     * removes this task, opens LandingPageActivity and returns false, so later permissions are not
     * checked. It returns true only when all are granted, which includes an empty list.
     */
    fun hasPermissions(): Boolean {
        val applicationContext = applicationContext

        for (element in PermissionUtils.requiredPermissions) {

            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    element
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.i(AppLog.LogTag.tag(), "Permission Denied for $element")

                val landingPage: Intent =
                    Intent(this, LandingPageActivity::class.java)

                finishAndRemoveTask()
                startActivity(landingPage)

                return false
            } else {
                Log.i(AppLog.LogTag.tag(), "Permission Granted for $element")
            }
        }

        return true
    }

    /**
     * Replaces the manager's onStateChanged, where null clears it. It then posts
     * notifyConnectionChanged to the main thread, so that call runs after the new listener is in
     * place.
     */
    open fun setListener(aLambda: ((Boolean) -> Unit)?) {
        motoBudsConnectivityManager.apply {
            onStateChanged = aLambda
            mainHandler.post { notifyConnectionChanged() }
        }
    }

    /** The connectivity manager, which keeps the bonded earbuds the app knows. */
    fun getDeviceRepository(): BudsConnectivityManager = motoBudsConnectivityManager

    /**
     * Returns the same instance as getDeviceRepository.
     */
    fun budsManager(): BudsConnectivityManager = motoBudsConnectivityManager

    /**
     * Reports the adapter's current state to the registered state listener, as a change would.
     */
    fun checkBluetoothState() {
        // A missing adapter counts as disabled. The state is read now, but the listener is looked
        // up only when the post runs, so a listener cleared by onPause in between receives
        // nothing.
        val enabled = bluetoothManager.adapter?.isEnabled == true
        mainHandler.post { motoBudsConnectivityManager.onStateChanged?.invoke(enabled) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window = window
        // Fitting the decor to the system windows here undoes the edge-to-edge layout of
        // setWindowFlag, so a subclass must call that after super.onCreate.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())

        // Set the navigation bar color
        val darkMode = ThemeColors.getColor(this,
            R.attr.budsColorSecondary)
        window.navigationBarColor = darkMode
    }

    override fun onPause() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The listener is detached before the manager stops listening, the reverse of the
            // order in onResume.
            setListener(null)
            motoBudsConnectivityManager.stopListening()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            /*Should call only If the bluetooth permission is enabled by user already.*/
            motoBudsConnectivityManager.startListening()

            // Installed after listening starts; setListener then posts a notifyConnectionChanged
            // call.
            setListener(bluetoothStateListener)
        }
    }

    final override fun onStart() {
        super.onStart()
        // registering this result
        @Suppress("EmptyFunctionBlock")
        val requestList = ActivityResultContracts.RequestMultiplePermissions()

        // Don't react on the user-answer --> done in onResume
        permissionsLauncher = registerForActivityResult(requestList) {}

    }

    override fun onStop() {

        // The launcher is null between onStop and the next onStart, so callers must check it
        // before launching.
        permissionsLauncher = null

        super.onStop()
    }
}
