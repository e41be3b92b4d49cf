/*
 * Holds one device's tuning record and converts it to and from a comma-separated line of five
 * fields. fileName is not part of that line, and the parsing constructor never sets it.
 */
package audio.dolby2

/**
 * One device's Dolby tuning as a dax-moto_*.xml asset declares it: device name and index, tuning
 * and format versions, model id, and the asset file it came from. toString gives the entry form
 * of the ";"-separated device lists that DolbyTuningManager.buildDeviceDiff compares, and the
 * String constructor reads such an entry back.
 */
class BudListenManager() {
    var deviceName: String = ""
    var index: Int = -1
    var tuningVersion: Int = -1
    var formatVersion: String = ""
    var modelId: String? = null
    var fileName: String? = null

    /**
     * An entry with fewer than five fields keeps every default, and fields after the fifth are
     * ignored. For example, "buds,2,7,1.0,null" gives index 2, tuningVersion 7, formatVersion
     * "1.0" and a null modelId.
     */
    constructor(entry: String) : this() {
        val fields = entry.split(",")
        if (fields.size >= 5) {
            deviceName = fields[0]
            // A field that is not a number falls back to -1, the same as the default.
            index = fields[1].toIntOrNull() ?: -1
            tuningVersion = fields[2].toIntOrNull() ?: -1
            formatVersion = fields[3]
            // toString writes a null modelId as the text null, and this reads it back as null.
            modelId = fields[4].takeUnless { it == "null" }
        }
    }

    override fun toString(): String = "$deviceName,$index,$tuningVersion,$formatVersion,$modelId"
}
