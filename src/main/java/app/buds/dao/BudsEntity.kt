package app.buds.dao

/**
 * The trailing numbers give each field's position, from 0 to 33.
 */
data class BudsEntity(
    var brEdrAddress: String,//0
    var bleAddress: String,//1
    var primaryBud: Int,//2
    var modelId: String,//3
    var personalizedName: String,//4
    var adaptionStatus: Int,//5
    var adaptionSchemeStatus: Int,//6
    var ancMode: Int,//7
    var ancType: Int,//8
    var hardwareInfo: String,//9
    var batteryInfo: String,//10
    var equaliserConfig: String,//11
    var equaliserCustom: String,//12
    var inEarConfig: Int,//13
    var hiRes: Int,//14
    var gamingMode: Int,//15
    var leAudio: Int,//16
    var dualConnection: Int,//17
    var volumeBoost: Int,//18
    var colourCode: String,//19
    var crystalTalkConfig: Int,//20
    var autoVolume: Int,//21
    var bassEnhancement: Int,//22
    var caseRecording: Int,//23
    var sideToSide: Int,//24
    var upAndDown: Int,//25
    var sideToSideToggle: Boolean,//26
    var upAndDownToggle: Boolean,//27
    var channelId: Int,//28
    var firmwareVersion: String,//29
    var budsSerial: String,//30
    var audioSharing: Int,//31
    val liveTranslation: Int,//32
    val soundRecognition: Int //33
)
