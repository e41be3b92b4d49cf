/*
 * Holds the head-nod screen's state for the device in currentAddress: an on/off switch and an
 * action for gestures 4 and 5, plus the last gesture picked, each as LiveData. loadModel fills
 * these from the stored buds entity. updateLocalToggleSettingOnOff runs on the IO dispatcher: it
 * writes a choice into the entity, posts it to the LiveData, then sends it to both buds through
 * updateGestureToggleState. Most calls do nothing while currentAddress is null. The alias
 * properties and one-line functions below only forward to these members.
 */
package com.motorola.motobuds.viewmodel

import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import model.DeviceStatus
import app.buds.dao.BudsDatabaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import di.TwsBudsManagerClient
import command.GestureConfig

class GestureNodControlsViewModel(
    private val context: Context,
    private val mTwsBudsManager: TwsBudsManagerClient,
    private val mBudsDatabaseManager: BudsDatabaseManager,
) : ViewModel() {
    var gestureConfig: DeviceStatus? = null
    var currentAddress: String? = null
    val gesture5Enabled = MutableLiveData<Boolean>()
    val gesture4Enabled = MutableLiveData<Boolean>()
    val gesture5Value = MutableLiveData<Int>()
    val gesture4Value = MutableLiveData<Int>()
    val lastGestureValue = MutableLiveData<Int?>()

    /**
     * Maps 0 to the dual-tap-and-hold name, 5 to side to side and 6 to up and down. Any other
     * index, or null, gives null; for example, 4 gives null.
     */
    fun gestureName(gestureIndex: Int?): String? {
        if (gestureIndex == null || gestureIndex != 0) {
            if (gestureIndex != null && gestureIndex == 5) {
                return context.resources.getString(R.string.side_to_side_name)
            }
            if (gestureIndex == null || gestureIndex != 6) {
                return null
            }
            return context.resources.getString(R.string.up_down_name)
        }
        return context.resources.getString(R.string.dual_tap_and_hold_name)
    }

    fun updateGesture(gesture: Int?) {
        lastGestureValue.postValue(gesture)
    }

    fun updateGestureToggleState(bud: Int?, index: Int?, value: Int?) {
        Log.d(
            AppLog.LogTag.tag(),
            "updateGestureToggleState, Bud: $bud Index: $index Gesture: $value"
        )
        try {
            // bud, index and value must be non-null. A null throws NullPointerException, which the
            // RemoteException catch below does not handle.
            val gestureConfig = GestureConfig(bud!!, index!!, value!!)
            currentAddress?.let { mac ->
                mTwsBudsManager.setEventListener(mac, gestureConfig)
            }
        } catch (e: RemoteException) {
            Log.e(AppLog.LogTag.tag(), e.toString())
            e.printStackTrace()
        }
    }

    fun updateLocalToggleSettingOnOff(gestureId: Int, actionIndex: Int) {
        Log.d(
            AppLog.LogTag.tag(),
            "updateLocalToggleSettingOnOff gestureIndex $gestureId actionIndex $actionIndex"
        )

        currentAddress?.let { address ->
            viewModelScope.launch(Dispatchers.IO) {
                val budsEntity = mBudsDatabaseManager.getBudsEntity(address)
                // An actionIndex of 0 means off. The stored action is then replaced by the one the
                // buds report, and the switch is cleared. A non-zero index turns the switch on
                // with that action; for example, gesture 4 with index 2 sets upAndDownToggle true
                // and upAndDown 2. Other gesture ids leave the entity as it was.
                if (actionIndex != 0) {
                    if (budsEntity != null) {
                        when (gestureId) {
                            4 -> {
                                budsEntity.upAndDownToggle = true
                                budsEntity.upAndDown = actionIndex
                            }

                            5 -> {
                                budsEntity.sideToSideToggle = true
                                budsEntity.sideToSide = actionIndex
                            }
                        }
                    }
                } else {
                    // This overwrites the shared gestureConfig field with the buds' current
                    // config, read on the IO thread.
                    gestureConfig = mTwsBudsManager.getBudsConfig(address)
                    // Restore the action currently configured on the buds
                    val actionIndex2 = gestureConfig?.getAction(gestureId)
                    // If the buds report no action, the entity is left unchanged. It is still
                    // saved, and the screen still shows the switch as off.
                    if (actionIndex2 != null) {
                        budsEntity?.let {  entity ->
                            when (gestureId) {
                                4 -> {
                                    entity.upAndDownToggle = false
                                    entity.upAndDown = actionIndex2
                                }
                                5 -> {
                                    entity.sideToSideToggle = false
                                    entity.sideToSide = actionIndex2
                                }
                            }
                        }
                    }
                }
                budsEntity?.let {  entity -> mBudsDatabaseManager.saveEntity(entity) }
                // A value is posted only when turning a gesture on, so turning it off keeps the
                // last action in the LiveData. Gesture ids other than 4 and 5 post nothing.
                if (gestureId != 4) {
                    if (gestureId == 5) {
                        if (actionIndex != 0) {
                            gesture5Enabled.postValue(true)
                            gesture5Value.postValue(actionIndex)
                        } else {
                            gesture5Enabled.postValue(false)
                        }
                    }
                } else {
                    if (actionIndex != 0) {
                        gesture4Enabled.postValue(true)
                        gesture4Value.postValue(actionIndex)
                    } else {
                        gesture4Enabled.postValue(false)
                    }
                }

                // The same gesture and action go to bud 0 and then to bud 1. When switching off,
                // the action sent is 0, not the restored action.
                updateGestureToggleState(0, gestureId, actionIndex)
                updateGestureToggleState(1, gestureId, actionIndex)
            }
        }
    }

    // The names the head-nod screen, its sheet and its dialogs use: gesture 4 is up and down, 5
    // side to side; the sheet's choice is the last gesture picked.
    val deviceAddress: String? get() = currentAddress
    val budsManager: TwsBudsManagerClient get() = mTwsBudsManager
    val isEnabled: MutableLiveData<Boolean> get() = gesture4Enabled
    val primaryAction: MutableLiveData<Int> get() = gesture4Value
    val isActive: MutableLiveData<Boolean> get() = gesture5Enabled
    val secondaryAction: MutableLiveData<Int> get() = gesture5Value
    /**
     * nodAction and secondaryAction both expose the same gesture-5 LiveData.
     */
    val nodAction: MutableLiveData<Int> get() = gesture5Value
    val selectedValue: MutableLiveData<Int?> get() = lastGestureValue

    fun selectGesture(gesture: Int?) = updateGesture(gesture)

    fun updateSelection(gesture: Int?) = updateGesture(gesture)

    fun setGestureAction(gestureId: Int, actionIndex: Int) = updateLocalToggleSettingOnOff(gestureId, actionIndex)

    fun saveSetting(gestureId: Int, actionIndex: Int) = updateLocalToggleSettingOnOff(gestureId, actionIndex)

    /** Shows the head-nod settings saved for the current device: each gesture's switch and action. */
    fun loadModel() {
        // Nothing is posted if there is no address or no stored entity, so the LiveData keep their
        // earlier values.
        val address = currentAddress ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val entity = mBudsDatabaseManager.getBudsEntity(address) ?: return@launch
            gesture4Enabled.postValue(entity.upAndDownToggle)
            gesture4Value.postValue(entity.upAndDown)
            gesture5Enabled.postValue(entity.sideToSideToggle)
            gesture5Value.postValue(entity.sideToSide)
        }
    }

    /**
     * After the earbuds' nod gestures were reset: the saved settings back to the defaults the
     * screen shows (both off, up and down 6, side to side 5).
     */
    fun syncGestureNod(address: String) {
        // Unlike the other writers, this runs on the caller's thread and posts no LiveData. The
        // screen shows these defaults only after loadModel runs again.
        val entity = mBudsDatabaseManager.getBudsEntity(address) ?: return
        entity.upAndDownToggle = false
        entity.upAndDown = 6
        entity.sideToSideToggle = false
        entity.sideToSide = 5
        mBudsDatabaseManager.saveEntity(entity)
    }
}
