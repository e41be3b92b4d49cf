package app.buds.ui

import model.AudioSharingConfig

// The audio sharing config's broadcast under the names the broadcast collector sets them: the
// broadcast id, its name and its access code.
var AudioSharingConfig.broadcastId: Int
    get() = deviceId
    set(value) { deviceId = value }
var AudioSharingConfig.broadcastName: String?
    get() = stringValue
    set(value) { stringValue = value }
var AudioSharingConfig.broadcastCode: ByteArray
    get() = data
    set(value) { data = value }
