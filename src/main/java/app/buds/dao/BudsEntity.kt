/*
 * Holds one earbud pair's stored state, looked up by brEdrAddress, as a data class whose 34
 * properties Java sees as plain fields through @JvmField.
 */
package app.buds.dao

/**
 * Trailing numbers mark each property's position, 0 to 33. liveTranslation and soundRecognition
 * are read-only, and the DAO has separate updates for them. hardwareInfo holds HardwareDetails
 * JSON, and firmwareVersion holds "code|flag".
 */
data class BudsEntity(
    @JvmField
    var brEdrAddress: String,//0
    @JvmField
    var bleAddress: String,//1
    @JvmField
    var primaryBud: Int,//2
    @JvmField
    var modelId: String,//3
    @JvmField
    var personalizedName: String,//4
    @JvmField
    var adaptionStatus: Int,//5
    @JvmField
    var adaptionSchemeStatus: Int,//6
    @JvmField
    var ancMode: Int,//7
    @JvmField
    var ancType: Int,//8
    @JvmField
    var hardwareInfo: String,//9
    @JvmField
    var batteryInfo: String,//10
    @JvmField
    var equaliserConfig: String,//11
    @JvmField
    var equaliserCustom: String,//12
    @JvmField
    var inEarConfig: Int,//13
    @JvmField
    var hiRes: Int,//14
    @JvmField
    var gamingMode: Int,//15
    @JvmField
    var leAudio: Int,//16
    @JvmField
    var dualConnection: Int,//17
    @JvmField
    var volumeBoost: Int,//18
    @JvmField
    var colourCode: String,//19
    @JvmField
    var crystalTalkConfig: Int,//20
    @JvmField
    var autoVolume: Int,//21
    @JvmField
    var bassEnhancement: Int,//22
    @JvmField
    var caseRecording: Int,//23
    @JvmField
    var sideToSide: Int,//24
    @JvmField
    var upAndDown: Int,//25
    @JvmField
    var sideToSideToggle: Boolean,//26
    @JvmField
    var upAndDownToggle: Boolean,//27
    @JvmField
    var channelId: Int,//28
    @JvmField
    var firmwareVersion: String,//29
    @JvmField
    var budsSerial: String,//30
    @JvmField
    var audioSharing: Int,//31
    @JvmField
    val liveTranslation: Int,//32
    @JvmField
    val soundRecognition: Int //33
)
