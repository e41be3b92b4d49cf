/*
 * Reads Dolby tuning descriptors from XML assets and compares serialized device lists.
 * parseAllDeviceData walks the dolbytuning asset folder and hands each matching file's stream to
 * parseDeviceInfo. It keeps the BudListenManager results whose format version equals the requested
 * one, keyed by device name. parseDeviceInfo makes one forward pass over XML pull events,
 * collecting attributes and validating them at the end. buildDeviceDiff in the companion works on
 * strings only: it rebuilds BudListenManager records from two semicolon-separated lists and
 * reports per-device changes as text.
 */
package audio.dolby2

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class DolbyTuningManager(private val context: Context) {
    private var lastDevices = ""
    /**
     * Has no initializer, so any read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferencesManager: MotoBudsPreferencesManager
    private val TAG: String = AppLog.LogTag.tag()

    /**
     * Returns an empty map when nothing matches. The map holds at most one entry per device name.
     */
    fun parseAllDeviceData(
        assetManager: AssetManager,
        targetFormatVersion: String?,
    ): HashMap<String?, BudListenManager?> {
        Log.d(TAG, "parseAllDeviceData: formatVersion=$targetFormatVersion")
        val devices: HashMap<String?, BudListenManager?> = HashMap<String?, BudListenManager?>()
        // One try wraps the whole loop. An exception from any file ends the scan, and the devices
        // gathered so far are returned.
        try {
            // The !! turns a null listing into an exception, which the catch below absorbs.
            val fileList = assetManager.list("dolbytuning")!!
            for (filename: String? in fileList) {
                // Example: "dax-moto_a.xml" is parsed, while "dax-moto_a.txt" and "moto_a.xml" are
                // skipped.
                if (filename!!.startsWith("dax-moto_") && filename.endsWith(".xml")) {
                    val inputStream = assetManager.open("dolbytuning/$filename")
                    Log.d(TAG, "Parsing $filename")
                    val parsedDevice: BudListenManager? = this.parseDeviceInfo(inputStream)
                    // Format versions are compared as text such as "1.2.0", built by
                    // parseDeviceInfo.
                    if (parsedDevice != null && parsedDevice.deviceName.isNotEmpty() && parsedDevice.formatVersion == targetFormatVersion) {
                        parsedDevice.fileName = filename
                        // If two files declare the same device name, the later one in listing
                        // order replaces the earlier.
                        devices.put(parsedDevice.deviceName, parsedDevice)
                    }
                    inputStream.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return devices
    }

    /**
     * Returns null when parsing fails, when an integer attribute is malformed, or when required
     * values are absent.
     */
    fun parseDeviceInfo(inputStream: InputStream?): BudListenManager? {
        try {
            var deviceName: kotlin.String? = null
            var modelId: kotlin.String? = null
            var deviceIndex = -1
            var tuningVersion = -1
            val formatVersionBuilder = StringBuilder()
            val factory = XmlPullParserFactory.newInstance()
            // Because of namespace awareness, getAttributeValue(null, ...) below matches only
            // attributes without a namespace prefix.
            factory.setNamespaceAware(true)
            val parser = factory.newPullParser()
            parser.setInput(inputStream, "UTF-8")
            var event: Int = parser.getEventType()
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    val tag: String? = parser.getName()
                    // Example: major="1" minor="2" maintenance="0" gives "1.2.0". A missing
                    // attribute appends the text "null", and a second format_version tag appends
                    // onto the first.
                    if ("format_version" == tag) {
                        formatVersionBuilder.append(parser.getAttributeValue(null, "major"))
                        formatVersionBuilder.append(".")
                        formatVersionBuilder.append(parser.getAttributeValue(null, "minor"))
                        formatVersionBuilder.append(".")
                        formatVersionBuilder.append(
                            parser.getAttributeValue(
                                null,
                                "maintenance"
                            )
                        )
                    } else if ("global_setting" == tag) {
                        // Each attribute replaces the earlier value only if it is present, so
                        // later global_setting tags override field by field.
                        val deviceNameAttr: kotlin.String? =
                            parser.getAttributeValue(null, "device_name")
                        if (deviceNameAttr != null) {
                            deviceName = deviceNameAttr
                        }

                        val deviceIndexAttr: kotlin.String? =
                            parser.getAttributeValue(null, "device_index")
                        if (deviceIndexAttr != null) {
                            // toInt throws NumberFormatException on non-integer text, which the
                            // catch turns into a null result.
                            deviceIndex = deviceIndexAttr.toInt()
                        }

                        val tuningVersionAttr: kotlin.String? =
                            parser.getAttributeValue(null, "tuning_version")
                        if (tuningVersionAttr != null) {
                            tuningVersion = tuningVersionAttr.toInt()
                        }

                        val modelIdAttr: kotlin.String? =
                            parser.getAttributeValue(null, "model_id")
                        if (modelIdAttr != null) {
                            modelId = modelIdAttr
                        }
                    }
                }

                val next: Int = parser.next()

                event = next
            }

            // The !! throws when no device_name was ever seen, and the catch makes that a null
            // result.
            val name: kotlin.String =
                deviceName!!

            // -1 marks an absent attribute, and explicit negatives are rejected too. Example:
            // device_index="0" with no tuning_version returns null.
            if (name.length == 0 || deviceIndex <= -1 || tuningVersion <= -1) {
                return null
            }
            // Empty when the document had no format_version tag.
            val formatVersion: kotlin.String = formatVersionBuilder.toString()
            val deviceInfo = BudListenManager()
            deviceInfo.deviceName = deviceName
            deviceInfo.index = deviceIndex
            deviceInfo.tuningVersion = tuningVersion
            deviceInfo.formatVersion = formatVersion
            deviceInfo.modelId = modelId
            Log.d(TAG, "Parsed info:$deviceInfo")
            return deviceInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception was caught above.
        return null
    }

    companion object {
        var LOGGING_ENABLED = false
        var VERBOSE_LOGGING_ENABLED = false

        /**
         * Names found only in str2 are reported as "Added", names only in str as "Removed", and
         * names in both with a differing toString as "Updated". Each report starts with a newline.
         * Null for either argument throws, and nothing here catches it.
         */
        fun buildDeviceDiff(str: String?, str2: String?): String {
            var devices: String? = ""
            val deviceInfos = HashMap<String?, BudListenManager?>()
            // dropLastWhile removes trailing empty pieces, so "a;b;" yields ["a", "b"].
            val list =
                str2!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (str3 in list) {
                val parsed =
                    BudListenManager(str3)
                // Records with an empty name are ignored. A repeated name in str2 keeps the last
                // record.
                if (parsed.deviceName.isNotEmpty()) {
                    deviceInfos.put(parsed.deviceName, parsed)
                }
            }
            val strBuilder = StringBuilder()
            val entries: MutableList<String?> =
                ArrayList()
            val list2 =
                str!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (str4 in list2) {
                val newDevice =
                    BudListenManager(str4)
                if (newDevice.deviceName.isNotEmpty()) {
                    if (deviceInfos.get(newDevice.deviceName) != null) {
                        // Comparing toString output means a difference in any field it renders
                        // counts as an update.
                        if (newDevice.toString() != deviceInfos.get(newDevice.deviceName)
                                .toString()
                        ) {
                            strBuilder.append("\nUpdated: ")
                            val oldDevice =
                                deviceInfos.get(newDevice.deviceName)
                            val strBuilder2 =
                                StringBuilder(newDevice.deviceName)
                            if (newDevice.deviceName !=
                                oldDevice!!.deviceName
                            ) {
                                devices = null
                            } else {
                                strBuilder2.append(":")
                                // Each changed field is written as
                                // "field:valueInStr>valueInStr2;". Example: index 1 in str and 2
                                // in str2 give "\nUpdated: Buds:index:1>2;".
                                if (newDevice.index != oldDevice.index) {
                                    strBuilder2.append(
                                        "index:" + newDevice.index + ">" + oldDevice.index + ";"
                                    )
                                }
                                if (newDevice.tuningVersion != oldDevice.tuningVersion) {
                                    strBuilder2.append(
                                        "tuningVersion:" + newDevice.tuningVersion + ">" + oldDevice.tuningVersion + ";"
                                    )
                                }
                                if (newDevice.formatVersion !=
                                    oldDevice.formatVersion
                                ) {
                                    strBuilder2.append(
                                        "formatVersion:" + newDevice.formatVersion + ">" + oldDevice.formatVersion + ";"
                                    )
                                }
                                if (newDevice.modelId != oldDevice.modelId) {
                                    strBuilder2.append(
                                        "modelId:" + newDevice.modelId + ">" + oldDevice.modelId + ";"
                                    )
                                }
                                devices = strBuilder2.toString()
                            }
                            strBuilder.append(devices)
                        }
                        // Every name present in both lists is recorded, changed or not, so the
                        // final loop reports only names that str lacks.
                        entries.add(newDevice.deviceName)
                    } else {
                        strBuilder.append("\nRemoved: ")
                        strBuilder.append(newDevice.toString())
                    }
                }
            }
            // HashMap iteration order is unspecified, so the "Added" lines need not follow their
            // order in str2.
            for (entry in deviceInfos.entries) {
                val key = entry.key
                val value: BudListenManager? = entry.value
                if (!entries.contains(key)) {
                    strBuilder.append("\nAdded: ")
                    strBuilder.append(value.toString())
                }
            }
            return strBuilder.toString()
        }
    }
}
