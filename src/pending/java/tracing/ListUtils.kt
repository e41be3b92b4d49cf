/*
 * Gathers unrelated static helpers in one companion object: array and list utilities (slice
 * comparison and formatting, deep equality, binary search, progression bounds), JSON conversion
 * for update-check responses and download requests, a reader-to-string copy, and composer helpers
 * that remember and apply a scroll position. The helpers share no state except the mutable worker
 * field, so they can be called independently. The check-response and download-request parsers log
 * failures and return null, so callers must handle null. The class itself implements Clock with
 * wall-clock time.
 */
package tracing

import arrays.ByteArrayContainer
import arrays.IntArrayContainer
import arrays.LongArrayContainer
import arrays.ShortArrayContainer
import builders.Completable
import callback.ActionCallback
import diagnostics.FailureLogger
import download.DownloadRequest
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import lists.ArrayCollection
import lists.ArrayLists
import lists.EmptyItems
import logging.BudsLog
import logging.ExceptionLogger
import org.json.JSONException
import org.json.JSONObject
import reflection.TypeDescriptor
import runtime.GroupComposer
import saveable.Saveables
import scroll.ScrollLayout
import scroll.ScrollPosition
import scroll.ScrollPositionFactory
import ui.ElementWrapper
import ui.ViewModifier
import updatecheck.CheckResponse
import updates.UpdateTags

/**
 * Because the class is open and the override stays open, a subclass can supply another time
 * source.
 */
open class ListUtils : Clock {

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {

        @JvmField
        var worker: Thread? = null

        // Wraps the position in a ScrollLayout and appends it to the chain with then, after any
        // modifiers already there.
        @JvmStatic
        fun withScroll(modifier: ViewModifier, position: ScrollPosition): ViewModifier {
            val layout = ScrollLayout(position, null, false, true)
            return modifier.then(ElementWrapper(layout))
        }

        // Compares array[offset until offset + length] with list using equals; the caller must
        // keep offset + length inside the array.
        @JvmStatic
        fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, list: List<*>): Boolean {
            if (length != list.size) return false
            for (index in 0 until length) {
                if (array[offset + index] != list[index]) return false
            }
            return true
        }

        // An element identical to collection prints as "(this Collection)", so a collection that
        // holds itself does not recurse forever; length * 3 + 2 is only a starting capacity, e.g.
        // 8 for two elements.
        @JvmStatic
        fun arrayToString(array: Array<Any?>, offset: Int, length: Int, collection: Collection<*>): String {
            val append = StringBuilder(length * 3 + 2).append("[")
            var index = 0
            while (index < length) {
                if (index > 0) {
                    append.append(", ")
                }
                val element = array[offset + index]
                if (element === collection) {
                    append.append("(this Collection)")
                } else {
                    append.append(element)
                }
                index++
            }
            val sb = append.append("]").toString()
            return sb
        }

        // Each call returns a new ArrayList, empty for no arguments and otherwise filled from the
        // vararg array through ArrayCollection.
        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollection(elements, true))

        /**
         * Searches the specified [list] for the specified [comparable] using the binary search algorithm.
         * The list **must** be sorted into ascending order.
         *
         * If the list contains multiple elements equal to the specified object, there is no guarantee which one will be found.
         *
         * @return the index of the element, if it is contained in the list;
         * otherwise, the inverted insertion point `(-insertion point - 1)`.
         */
        @JvmStatic
        fun binarySearch(list: ArrayList<*>, comparable: Comparable<*>?): Int {
            val toIndex = list.size
            val size = list.size
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
            var low = 0
            var high = toIndex - 1
            while (low <= high) {
                // ushr 1 halves the sum as unsigned, so the midpoint stays right even when low +
                // high overflows Int.
                val mid = (low + high) ushr 1
                val comparison = BudsLog.compareValues(list[mid] as Comparable<*>?, comparable)
                when {
                    comparison < 0 -> low = mid + 1
                    comparison > 0 -> high = mid - 1
                    else -> return mid
                }
            }
            // Example: searching 4 in [1, 3, 5], mid 1 (3 < 4) sets low to 2, mid 2 (5 > 4) sets
            // high to 1, and the loop ends with -(2 + 1) = -3.
            return -(low + 1)
        }

        @JvmStatic
        fun boxBoolean(value: Boolean): Boolean? = value

        /** Freezes the builder; an empty one is replaced by the shared empty instance. */
        @JvmStatic
        fun Completable<*>.push(): Completable<*> {
            // Callers must keep the returned reference, since a builder with length 0 or less is
            // replaced by Completable.EMPTY while still being left read-only.
            checkIsMutable()
            isReadOnly = true
            return if (length <= 0) Completable.EMPTY else this
        }

        /**
         * Throws a [ClassCastException] if [value] is not an instance of [type].
         */
        @JvmStatic
        fun castOrThrow(type: TypeDescriptor, value: Any?) {
            if (!type.isInstance(value)) {
                throw ClassCastException("Value cannot be cast to " + type.qualifiedName)
            }
            value as Any
        }

        // Returns early on identity or size mismatch. Identical or both-null elements match;
        // nested object arrays recurse, primitive arrays and the four container types compare
        // contents with Arrays.equals, and any other pair, including arrays of different primitive
        // types, falls back to equals.
        @JvmStatic
        fun deepEquals(array: Array<out Any?>, other: Array<out Any?>): Boolean {
            if (array === other) return true
            if (array.size != other.size) return false
            val length = array.size
            var i = 0
            while (i < length) {
                val left = array[i]
                val right = other[i]
                if (left !== right) {
                    if (left == null || right == null) return false
                    if (left is Array<*> && right is Array<*>) {
                        if (!deepEquals(left, right)) return false
                    } else if (left is ByteArray && right is ByteArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is ShortArray && right is ShortArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is IntArray && right is IntArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is LongArray && right is LongArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is FloatArray && right is FloatArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is DoubleArray && right is DoubleArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is CharArray && right is CharArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is BooleanArray && right is BooleanArray) {
                        if (!Arrays.equals(left, right)) return false
                    } else if (left is ByteArrayContainer && right is ByteArrayContainer) {
                        if (!Arrays.equals(left.array, right.array)) return false
                    } else if (left is ShortArrayContainer && right is ShortArrayContainer) {
                        if (!Arrays.equals(left.array, right.array)) return false
                    } else if (left is IntArrayContainer && right is IntArrayContainer) {
                        if (!Arrays.equals(left.array, right.array)) return false
                    } else if (left is LongArrayContainer && right is LongArrayContainer) {
                        if (!Arrays.equals(left.array, right.array)) return false
                    } else if (left != right) {
                        return false
                    }
                }
                i++
            }
            return true
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun newBuilder(): Completable<Any?> {
            return Completable<Any?>(null)
        }

        @JvmStatic
        fun parseCheckResponse(jsonString: String?): CheckResponse? {
            return if (jsonString == null) {
                null
            } else try {
                checkResponseFromJson(JSONObject(jsonString))
            } catch (e: JSONException) {
                ExceptionLogger.logException("CheckResponseBuilder.from(jsonString) caught exception :", e, UpdateTags.TAG)
                null
            }
        }

        // Catches any Exception, not only JSONException, logging it through FailureLogger and
        // returning null.
        @JvmStatic
        fun checkResponseFromJson(jsonObj: JSONObject?): CheckResponse? = if (jsonObj == null)
            null
        else try {
            // The get calls throw when a key is missing or cannot be coerced, so proceed, context,
            // contextKey and contentTimestamp are all required, though only proceed and
            // contentTimestamp are kept.
            val proceed = jsonObj.getBoolean("proceed")
            jsonObj.getString("context")
            jsonObj.getString("contextKey")
            val contentTimestamp = jsonObj.getLong("contentTimestamp")
            val reportingTags = jsonObj.optString("reportingTags")
            // opt reads never throw on a missing key: trackingId falls back to "unknown" and
            // content to null.
            val trackingId = jsonObj.optString("trackingId", "unknown")
            jsonObj.optLong("pollAfterSeconds")
            val content = jsonObj.optJSONObject("content")
            jsonObj.optInt("smartUpdateBitmap", -1)
            jsonObj.optJSONObject("settings")
            jsonObj.optBoolean("uploadFailureLogs", false)
            CheckResponse(
                proceed,
                contentTimestamp,
                reportingTags,
                trackingId,
                content
            )
        } catch (e: Exception) {
            FailureLogger.logFailure("CheckResponseBuilder.from(object) caught exception :", e, UpdateTags.TAG)
            null
        }

        @JvmStatic
        fun parseDownloadRequest(jsonString: String?): DownloadRequest? {
            return if (jsonString == null) {
                null
            } else try {
                downloadRequestFromJson(JSONObject(jsonString))
            } catch (e: JSONException) {
                ExceptionLogger.logException("DownloadRequest:from(jsonString) caught exception :", e, BudsLog.DOWNLOAD_TAG)
                null
            }
        }

        @JvmStatic
        fun downloadRequestFromJson(object_: JSONObject): DownloadRequest? {
            return try {
                val contentResult = object_.getJSONObject("downloadRequest")
                DownloadRequest(
                    contentResult.getString("contentResource"),
                    contentResult.getBoolean("wifiOnly"),
                    contentResult.getInt("time"),
                    contentResult.getLong("size"),
                    contentResult.getString("fileName"),
                    contentResult.getString("hostName"),
                    contentResult.getInt("port"),
                    contentResult.getString("disallowedNetworks"),
                    contentResult.getString("backOffValues"),
                    contentResult.getInt("maxRetryCount"),
                    contentResult.getString("upgradeSourceType"),
                    contentResult.getBoolean("allowOnRoaming"),
                    contentResult.getDouble("maxDLSpeed"),
                    contentResult.getLong("startingOffset")
                )
            } catch (e: JSONException) {
                ExceptionLogger.logException("DownloadRequest:from(jsonObject) caught exception :", e, BudsLog.DOWNLOAD_TAG)
                null
            }
        }

        @JvmStatic
        fun toStringMap(jsonObject: JSONObject?): HashMap<String?, String?>? {
            val map = HashMap<String?, String?>()
            if (jsonObject == null) return null
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val nextKey = keys.next()
                try {
                    map[nextKey] = jsonObject.getString(nextKey)
                } catch (e: JSONException) {
                    ExceptionLogger.logException("WebRequestQueryParamsBuilder.from() caught json exception", e, UpdateTags.TAG)
                }
            }
            return map
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            return list.size - 1
        }

        /** Returns the last element reached by a progression from [start] towards [end] with [step]. */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val endRemainder = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endRemainder - (if (startMod < 0) startMod + step else startMod)) % step
                    // Example with step 3: start 0, end 10 gives remainders 1 and 0, so last is 9;
                    // start 1 gives difference 0, so 10 stays.
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // This branch is reached only with step <= 0, so this test catches just a zero
                // step.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val divisor = -step
                    val startMod = start % divisor
                    val startRemainder = if (startMod < 0) startMod + divisor else startMod
                    val endMod = end % divisor
                    val difference = (startRemainder - (if (endMod < 0) endMod + divisor else endMod)) % divisor
                    // Example: start 10, end 0, step -3 gives remainders 1 and 0, so last is 1
                    // (10, 7, 4, 1).
                    last += if (difference < 0) difference + divisor else difference
                }
            }
            return last
        }

        @JvmStatic
        fun singletonList(element: Any?): List<Any?> {
            val list = Collections.singletonList(element)
            return list
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<Any?> {
            // An empty call returns the shared EmptyItems.INSTANCE instead of allocating a new
            // list.
            return if (elements.size > 0) ArrayLists.asList(elements) else EmptyItems.INSTANCE
        }

        @JvmStatic
        fun newMutableList(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollection(elements, true))

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        /** Remembers a saveable scroll position, starting at 0. */
        @JvmStatic
        fun rememberScrollPosition(composer: GroupComposer): ScrollPosition {
            // The startGroup and endGroup calls must stay paired and nested as written: the outer
            // group wraps the whole call and the inner one wraps only the cached factory.
            composer.startGroup(-1464256199)
            val inputs = arrayOfNulls<Any>(0)
            val saver = ScrollPosition.SAVER
            composer.startGroup(546516376)
            val changed = composer.changed(0)
            var remembered = composer.rememberedValue()
            // The factory is rebuilt when composer.changed(0) returns true or when nothing has
            // been stored yet (Sentinel.EMPTY); otherwise the stored instance is reused.
            if (changed || remembered === GroupComposer.Sentinel.EMPTY) {
                remembered = ScrollPositionFactory(0)
                composer.updateRememberedValue(remembered)
            }
            val factory = remembered as ActionCallback
            composer.endGroup()
            val position = Saveables.rememberSaveable(inputs, saver, factory, composer) as ScrollPosition
            composer.endGroup()
            return position
        }

        @JvmStatic
        fun resetRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            // Clears array[fromIndex until toIndex] so those slots drop their references;
            // fromIndex >= toIndex does nothing.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun downloadRequestToJson(a_: DownloadRequest): String {
            val contentResult = JSONObject()
            contentResult.put(
                "downloadRequest",
                JSONObject()
                    .put("contentResource", a_.contentResource)
                    .put("wifiOnly", a_.wifiOnly)
                    .put("time", a_.time)
                    .put("size", a_.size)
                    .put("fileName", a_.fileName)
                    .put("hostName", a_.hostName)
                    .put("port", a_.port)
                    .put("disallowedNetworks", a_.disallowedNetworks)
                    .put("backOffValues", a_.backOffValues)
                    .put("maxRetryCount", a_.maxRetryCount)
                    .put("upgradeSourceType", a_.upgradeSourceType)
                    .put("allowOnRoaming", a_.allowOnRoaming)
                    .put("maxDLSpeed", a_.maxDLSpeed)
                    .put("startingOffset", a_.startingOffset)
            )
            return contentResult.toString()
        }
    }
}
