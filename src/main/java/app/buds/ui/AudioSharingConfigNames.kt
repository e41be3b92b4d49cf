/*
 * Gives existing members of AudioSharingConfig and BudsDetailedInfoViewModel the names the sharing
 * code reads, and wraps a few calls. Each member forwards straight to an existing one and keeps no
 * state of its own.
 */
package app.buds.ui

import androidx.databinding.ObservableField
import app.viewmodel.jobs.JoinAudioSharingAction
import com.motorola.motobuds.layouts.MotoBudsImageView
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import di.TwsBudsManagerClient
import model.AudioSharingConfig

// The audio sharing config's broadcast under the names the broadcast collector sets them: the
// broadcast id, its name and its access code.
var AudioSharingConfig.broadcastId: Int
    get() = deviceId
    set(value) { deviceId = value }
/**
 * A null name is stored as given.
 */
var AudioSharingConfig.broadcastName: String?
    get() = stringValue
    set(value) { stringValue = value }
/**
 * Reads and writes the same property as data, so both names always show the same array.
 */
var AudioSharingConfig.broadcastCode: ByteArray
    get() = data
    set(value) { data = value }

// The earbuds' sharing card (BudsDetailedInfo) under the names it reads the detail view model:
// the model and the colour their images show, and the manager the join goes through.
val BudsDetailedInfoViewModel.leftBud: ObservableField<String> get() = modelId
/**
 * leftBud and rightBud are the model-id and colour-id fields, not per-bud values, and both return
 * the view model's own ObservableField.
 */
val BudsDetailedInfoViewModel.rightBud: ObservableField<String> get() = colorId
/**
 * The field's current value, which is null while the field holds none.
 */
val ObservableField<String>.imageKey: String? get() = get()
/**
 * Reads the view model's manager on every access.
 */
val BudsDetailedInfoViewModel.budsProxy: TwsBudsManagerClient get() = twsBudsManager

/** The card's button while the earbuds share: they leave the shared audio. */
fun BudsDetailedInfoViewModel.onActionButtonClicked() = disconnectAudioSharing()

/** After a join the earbuds' join is counted. */
suspend fun BudsDetailedInfoViewModel.refreshAudioSharingState() = JoinAudioSharingAction()

/** A join goes out only while the earbuds' service is bound. */
fun TwsBudsManagerClient.Companion.isAudioSharingSupported() = isServiceBound()

/** The model id and the colour the earbuds' images show. */
fun MotoBudsImageView.setBudImages(modelId: String, colorId: String) = setDeviceData(modelId, colorId)
