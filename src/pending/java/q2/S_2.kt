/*
 * Gathers unrelated static helpers in one companion object, next to a class whose interface
 * overrides are mostly empty. The helpers cover clamping and rounding, little-endian byte packing,
 * deflate and inflate of byte arrays, percent-decoding and URI splitting, color blending, Flow and
 * coroutine wrappers, WorkManager database setup, and conversion of update MetaData to and from
 * JSON. Most helpers are self-contained and share no state. T0 sizes one byte buffer and passes it
 * through A0 for every URI part, and b0 reads the path that d0 splits. The companion's mutable
 * fields are read and written only by M among the shown helpers.
 */
package q2

import I6.C0_2
import I6.D0_2
import I6.n0_2
import I6.t0_2
import K.l1_2
import K.m0_2
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.slice.Slice
import androidx.slice.SliceItem
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.TreeSet
import java.util.Vector
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import metadata.MetaData
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements seven interfaces. b, c, f and g are left empty, so calling them has no effect. d
 * changes stored WorkSpec rows, and e returns a fresh sorted set.
 */
class S_2 : N2.d_2, R6.k_2, Y6.v_2, Q1.a_2, com.google.gson.internal.r_2, i1.L_2, j0.a_2 {

    /**
     * Empty override: calling it changes nothing.
     */
    override fun b() {
    }

    override fun c(url: R6.r_2) {
    }

    /**
     * Two row changes, applied to periodic specs only (interval_duration <> 0), both through db.
     */
    override fun d(db: Z1.c_2) {
        db.p("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
        // Only one column is written, so the initial capacity is 1.
        val values = ContentValues(1)
        values.put("last_enqueue_time", System.currentTimeMillis())
        // Stamps every periodic spec that was never enqueued with the current wall-clock time. The
        // where clause has no ? placeholders, so the bind array is empty.
        db.i("WorkSpec", 3, values, "last_enqueue_time = 0 AND interval_duration <> 0 ", arrayOf<Any>())
    }

    override fun e(): Any {
        // A new empty TreeSet on each call. Elements added later must be mutually comparable,
        // because TreeSet orders by natural ordering and throws ClassCastException otherwise.
        return TreeSet<Any>()
    }

    override fun f(url: R6.r_2, list: List<*>) {
    }

    override fun g() {
    }

    companion object {

        /**
         * Mutable string holder, initialised to "CdsService".
         */
        @JvmField
        var e: String = "CdsService"

        /**
         * Counter that M lowers by one while it is above zero. M never takes it below 0.
         */
        @JvmField
        var f: Int = 0

        /**
         * Volatile, so a write from one thread is seen by reads on other threads. It starts as
         * null.
         */
        @Volatile
        @JvmField
        var g: c3.e_2? = null

        /**
         * Volatile for the same cross-thread visibility as g. It starts as null.
         */
        @Volatile
        @JvmField
        var h: c3.d_2? = null

        /**
         * Shared S_2 reference. It stays null until something assigns it.
         */
        @JvmField
        var i: S_2? = null

        /**
         * Clamps value into [min, max]. The min test comes first, so with min > max any value
         * below min returns min. For example, A(15, 0, 10) = 10 and A(5, 10, 0) = 10.
         */
        @JvmStatic
        fun A(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        // Percent-decodes into the shared buffer; returns the input itself when nothing was decoded.
        @JvmStatic
        fun A0(encoded: String, buffer: ByteArray): String {
            // An escape needs '%' plus two hex digits, so no escape can start at or after length -
            // 2. max(0, …) keeps this bound valid for strings shorter than two characters. The
            // buffer is rewritten from index 0 on each call, so it must hold at least length - 2
            // bytes and can be reused across calls.
            val length = encoded.length
            val lastEscapeStart = Math.max(0, length - 2)
            var index = 0
            var size = 0
            while (true) {
                // Past the last possible escape start, the remaining characters are copied
                // literally, one per loop.
                if (index >= lastEscapeStart) {
                    // If index equals size, each character so far has produced exactly one byte,
                    // so nothing was decoded and the original string object is returned. For
                    // example, "abc" returns at index 1 with size 1.
                    if (index == size) {
                        return encoded
                    }
                    // The whole input has been consumed. The written bytes are decoded as UTF-8
                    // into a new string, so later reuse of the buffer does not change it.
                    if (index >= length) {
                        return buffer.decodeToString(0, size)
                    }
                } else if (encoded[index] == '%') {
                    // Trace of "a%41b" (length 5, last escape start 3): 'a' is copied, "%41"
                    // becomes byte 0x41 with size 2 and index 4, then 'b' is copied and the result
                    // is "aAb".
                    try {
                        val hex = encoded.substring(index + 1, index + 3)
                        buffer[size] = hex.toInt(16).toByte()
                        size++
                        index += 3
                        continue
                    } catch (e: NumberFormatException) {
                    }
                }
                // Only the low 8 bits of the character code are kept.
                buffer[size] = encoded[index].code.toByte()
                size++
                index++
            }
        }

        /**
         * Orders two packed longs. An entry whose low 32 bits are non-zero sorts first: B(1, 0) =
         * -1. When both flags agree, the high 32 bits are read as float bits and the sign of their
         * difference is returned: 2.0f against 1.0f gives 1. A NaN difference becomes 0 after
         * toInt().
         */
        @JvmStatic
        fun B(first: Long, second: Long): Int {
            val firstFlag = (first and 0xffffffffL).toInt() != 0
            val secondFlag = (second and 0xffffffffL).toInt() != 0
            if (firstFlag != secondFlag) {
                return if (firstFlag) -1 else 1
            }
            return Math.signum(
                java.lang.Float.intBitsToFloat((first shr 32).toInt()) -
                    java.lang.Float.intBitsToFloat((second shr 32).toInt())
            ).toInt()
        }

        /**
         * Reads exactly count bytes. read may return fewer bytes than asked, so the loop keeps
         * reading until the array is full. The stream ending early throws IllegalStateException. A
         * count of 0 returns an empty array without touching the stream.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun B0(stream: InputStream, count: Int): ByteArray {
            val bytes = ByteArray(count)
            var offset = 0
            while (offset < count) {
                val read = stream.read(bytes, offset, count - offset)
                if (read < 0) {
                    throw IllegalStateException("Not enough bytes to read: $count")
                }
                offset += read
            }
            return bytes
        }

        /**
         * Scales the color's own alpha by alpha/255 using integer arithmetic, then passes the
         * color and that value to b1.a_2.f. For example, a color alpha of 255 with alpha 128 gives
         * 255 * 128 / 255 = 128.
         */
        @JvmStatic
        fun C(color: Int, alpha: Int): Int {
            return b1.a_2.f(color, Color.alpha(color) * alpha / 255)
        }

        /**
         * Inflates exactly compressedSize bytes of zlib data from the stream into an array of
         * uncompressedSize bytes. A stream that ends early, malformed data, a short read or an
         * unfinished inflater all throw IllegalStateException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun C0(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()
            val output: ByteArray
            try {
                output = ByteArray(uncompressedSize)
                // Compressed input is fed to the inflater in chunks of up to 2048 bytes.
                val buffer = ByteArray(2048)
                var totalBytesRead = 0
                var totalBytesInflated = 0
                // The loop stops when the inflater reports the end of data, asks for a preset
                // dictionary, or the expected compressed byte count has been read.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                    val read = stream.read(buffer)
                    if (read < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                        )
                    }
                    inflater.setInput(buffer, 0, read)
                    try {
                        // Each inflate call writes after the bytes already produced and is limited
                        // to the space left in output, so output can never exceed
                        // uncompressedSize.
                        totalBytesInflated += inflater.inflate(output, totalBytesInflated, uncompressedSize - totalBytesInflated)
                        totalBytesRead += read
                    } catch (e: DataFormatException) {
                        throw IllegalStateException(e.message)
                    }
                }
                // Reading fewer compressed bytes than announced means the loop ended early, for
                // example on a dictionary request, so the result is rejected.
                if (totalBytesRead != compressedSize) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
                    )
                }
                // All compressed bytes were read but the stream end was not reached, so the output
                // would be incomplete.
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
            } finally {
                // Frees the inflater's native memory on both the success path and the throw paths.
                inflater.end()
            }
            return output
        }

        /**
         * Compresses data into zlib format at level 1, the fastest setting. The output can be read
         * back by C0, which uses a default Inflater.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun D(data: ByteArray): ByteArray {
            val deflater = Deflater(1)
            val byteArrayOutputStream = ByteArrayOutputStream()
            try {
                // Closing the stream through use flushes and finishes the compressed data before
                // the bytes are taken.
                DeflaterOutputStream(byteArrayOutputStream, deflater).use {
                    it.write(data)
                }
            } finally {
                // A deflater supplied by the caller is not released when the stream closes, so
                // end() frees it here.
                deflater.end()
            }
            return byteArrayOutputStream.toByteArray()
        }

        /**
         * Reads size bytes as an unsigned little-endian number. For example, bytes 0x34, 0x12 with
         * size 2 give 0x1234 = 4660. It is the reverse of W0.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun D0(stream: InputStream, size: Int): Long {
            val bytes = B0(stream, size)
            var value = 0L
            for (index in 0 until size) {
                // Masking with 0xff stops a negative byte from sign-extending into the higher
                // bytes.
                value += (bytes[index].toLong() and 0xff) shl (index * 8)
            }
            return value
        }

        /**
         * Converts a fractional amount between the TimeUnits held in each unit's j field.
         */
        @JvmStatic
        fun E(value: Double, sourceUnit: H6.d_2, targetUnit: H6.d_2): Double {
            val targetTimeUnit: TimeUnit = targetUnit.j
            val sourceTimeUnit: TimeUnit = sourceUnit.j
            // How many target units fit in one source unit. It is zero when the target unit is
            // coarser than the source unit.
            val ratio = targetTimeUnit.convert(1L, sourceTimeUnit)
            if (ratio > 0L) {
                // A finer target unit multiplies. For example, 1.5 seconds to milliseconds gives
                // 1.5 * 1000 = 1500.
                return value * ratio
            }
            // A coarser target unit divides by the source units per target unit. For example, 90
            // seconds to minutes gives 90 / 60 = 1.5.
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        // Hands the map to the block in chunks of at most 999 entries.
        @JvmStatic
        fun E0(map: HashMap<Any?, Any?>, block: y6.l_2<HashMap<Any?, Any?>, *>) {
            // One map is reused for every chunk and cleared right after each call, so block must
            // not keep a reference to it. For example, 2000 entries give calls with 999, 999 and 2
            // entries. An empty map never calls block.
            val chunk = HashMap<Any?, Any?>(999)
            var count = 0
            for (key in map.keys) {
                chunk[key] = map[key]
                count++
                if (count == 999) {
                    block.invoke(chunk)
                    chunk.clear()
                    count = 0
                }
            }
            if (count > 0) {
                block.invoke(chunk)
            }
        }

        /**
         * Creates a new instance with source.c(). It then copies source.a(index) into
         * copy.e(index, …) for each index below copy.b(), so the copy's b() sets how many entries
         * are copied.
         */
        @JvmStatic
        fun F(source: u.s_2): u.s_2 {
            val copy = source.c()
            val size = copy.b()
            for (index in 0 until size) {
                copy.e(index, source.a(index))
            }
            return copy
        }

        /**
         * Rounds a double to Int. NaN is rejected. Values outside the Int range saturate: 3e9
         * gives Int.MAX_VALUE. Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        fun F0(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return when {
                value > 2.147483647E9 -> Int.MAX_VALUE
                value < -2.147483648E9 -> Int.MIN_VALUE
                else -> Math.round(value).toInt()
            }
        }

        /**
         * Corner family 1 yields a new P3.d_2. Family 0 and any other value yield a new P3.h_2.
         */
        @JvmStatic
        fun G(cornerFamily: Int): E0.E_2 = when (cornerFamily) {
            0 -> P3.h_2()
            1 -> P3.d_2()
            else -> P3.h_2()
        }

        /**
         * Math.round on a Float already saturates at the Int bounds, so only NaN needs an explicit
         * check. For example, -0.5f rounds to 0.
         */
        @JvmStatic
        fun G0(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Assembles the WorkManager objects in dependency order: task executor, database,
         * trackers, processor, schedulers, and finally the P_2 that holds them all. A boolean
         * resource decides whether the database has no name (in-memory) or is stored under the
         * name androidx.work.workdb.
         */
        @JvmStatic
        fun H(context: Context, configuration: Configuration): P_2 {
            val workTaskExecutor = A2.c_2(configuration.taskExecutor)
            val applicationContext = context.applicationContext
            val serialTaskExecutor = workTaskExecutor.a
            val useInMemoryDatabase = context.resources.getBoolean(2131034123)
            val clock = configuration.clock
            val builder: P1.r_2.a_2<WorkDatabase>
            if (useInMemoryDatabase) {
                // With no name, j is set to true. The named branch sets i to an E_2 built from the
                // application context instead.
                builder = P1.r_2.a_2(applicationContext, WorkDatabase::class.java, null)
                builder.j = true
            } else {
                builder = P1.q_2.a(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                builder.i = E_2(applicationContext)
            }
            // In both branches the builder gets the serial executor, from workTaskExecutor.a, as
            // g. a_2(clock) is added to d, so the configured clock reaches it.
            builder.g = serialTaskExecutor
            builder.d.add(a_2(clock))
            // Objects are registered through builder.a in the order listed. The q_2 entries take
            // the application context and consecutive number pairs: 2→3, 5→6, 10→11 and 21→22.
            builder.a(h_2.c)
            builder.a(q_2(applicationContext, 2, 3))
            builder.a(i_2.c)
            builder.a(j_2.c)
            builder.a(q_2(applicationContext, 5, 6))
            builder.a(k_2.c)
            builder.a(l_2.c)
            builder.a(m_2.c)
            builder.a(T_2(applicationContext))
            builder.a(q_2(applicationContext, 10, 11))
            builder.a(d_2.c)
            builder.a(e_2.c)
            builder.a(f_2.c)
            builder.a(g_2.c)
            builder.a(q_2(applicationContext, 21, 22))
            builder.l = false
            builder.m_3 = true
            // builder.b() builds the database, and the result is cast to WorkDatabase.
            val database = builder.b() as WorkDatabase
            // Trackers and processor are created before the schedulers because Q_2.j.d takes both
            // as arguments.
            val trackers = w2.m_2(context.applicationContext, workTaskExecutor)
            val processor = p_2(context.applicationContext, configuration, workTaskExecutor, database)
            val schedulers = Q_2.j.d(context, configuration, workTaskExecutor, database, trackers, processor) as List<*>
            return P_2(
                context.applicationContext, configuration, workTaskExecutor, database, schedulers, processor,
                trackers
            )
        }

        /**
         * Rounds to Long after rejecting NaN. Math.round(Double) saturates at the Long bounds.
         */
        @JvmStatic
        fun H0(value: Double): Long {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * A negative timeout throws IllegalArgumentException. A timeout of 0 returns the same flow
         * object unchanged. Any positive timeout wraps the flow in M6.p_2 around L6.l_2, built
         * with L6.k_2(timeoutMillis).
         */
        @JvmStatic
        fun I(flow: L6.f_2<Any?>, timeoutMillis: Long): L6.f_2<Any?> {
            require(timeoutMillis >= 0L) { "Debounce timeout should not be negative" }
            if (timeoutMillis == 0L) {
                return flow
            }
            return M6.p_2(L6.l_2(L6.k_2(timeoutMillis), flow, null))
        }

        /**
         * Stores the owner as a view tag under a fixed resource-id key, so it can be found later
         * on this view.
         */
        @JvmStatic
        fun I0(view: View, onBackPressedDispatcherOwner: b.z_2) {
            view.setTag(2131362970, onBackPressedDispatcherOwner)
        }

        /**
         * Distance between two points. hypot avoids overflow in the intermediate squares. For
         * example, (0, 0) to (3, 4) gives 5.
         */
        @JvmStatic
        fun J(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * Has an effect only when the view's background is a P3.f_2. Any other background, or
         * none, leaves the view untouched.
         */
        @JvmStatic
        fun J0(view: View) {
            val background: Drawable? = view.background
            if (background is P3.f_2) {
                K0(view, background)
            }
        }

        /**
         * Avoids wrapping a flow twice. An L6.O_2 is returned as is, and so is an L6.e_2 whose k
         * and l are the same instances as L6.m_2.a and L6.m_2.b (checked by identity). Any other
         * flow gets a new L6.e_2.
         */
        @JvmStatic
        fun K(flow: L6.f_2<Any?>): L6.f_2<Any?> {
            if (flow is L6.O_2) {
                return flow
            }
            val keySelector = L6.m_2.a
            val areEquivalent = L6.m_2.b
            if (flow is L6.e_2 && flow.k === keySelector && flow.l === areEquivalent) {
                return flow
            }
            return L6.e_2(flow)
        }

        // Sums the elevation of all ancestor views into the drawable's state.
        @JvmStatic
        fun K0(view: View, drawable: P3.f_2) {
            // Nothing happens unless drawable.j.b exists and its a flag is true.
            val elevationOverlay = drawable.j.b
            if (elevationOverlay != null && elevationOverlay.a) {
                var parent: ViewParent? = view.parent
                var absoluteElevation = 0f
                // The walk stops at the first ancestor that is not a View, such as the root of the
                // hierarchy. For example, parents with elevations 2 and 4 give 6.
                while (parent is View) {
                    absoluteElevation += i1.A_2.d_2.i(parent)
                    parent = parent.parent
                }
                val state = drawable.j
                // s() is called only when the summed value changed, so repeated calls with the
                // same hierarchy do no extra work.
                if (state.m != absoluteElevation) {
                    state.m = absoluteElevation
                    drawable.s()
                }
            }
        }

        /**
         * Draws the paragraphs of multiParagraph in list order, each with the same brush, alpha,
         * shadow, decoration, draw style and blend mode.
         */
        @JvmStatic
        fun L(
            multiParagraph: z0.e_2,
            canvas: d0.o_2,
            brush: d0.m_2,
            alpha: Float,
            shadow: d0.J_2?,
            textDecoration: K0.h_2?,
            drawStyle: A1.t_2?,
            blendMode: Int
        ) {
            val paragraphInfoList = multiParagraph.h
            val size = paragraphInfoList.size
            for (index in 0 until size) {
                val paragraphInfo = paragraphInfoList[index] as z0.h_2
                paragraphInfo.a.n(canvas, brush, alpha, shadow, textDecoration, drawStyle, blendMode)
                // After each paragraph, canvas.i is called with 0 and that paragraph's a.b()
                // value. Nothing in this method undoes these calls after the loop.
                canvas.i(0f, paragraphInfo.a.b())
            }
        }

        /**
         * Calls block with receiver and coroutine as its two arguments, then settles the outcome
         * at once.
         */
        @JvmStatic
        fun L0(coroutine: N6.t_2, receiver: N6.t_2, block: y6.p_2<Any?, Any?, Any?>): Any? {
            var result: Any?
            try {
                result = block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                // A thrown exception is wrapped as I6.t_2(e, false), so it takes the same path
                // through c0 as a normal result.
                result = I6.t_2(e, false)
            }
            if (result === q6.a_2.COROUTINE_SUSPENDED) {
                return q6.a_2.COROUTINE_SUSPENDED
            }
            // c0 takes the result. Its answer I6.e0_2.d is treated like suspension, an I6.t_2
            // answer rethrows its a, and any other answer is unwrapped by I6.e0_2.c.
            val state = coroutine.c0(result)
            if (state === I6.e0_2.d) {
                return q6.a_2.COROUTINE_SUSPENDED
            }
            if (state is I6.t_2) {
                throw state.a
            }
            return I6.e0_2.c(state)
        }

        /**
         * Lowers the companion counter f by one, stopping at 0. On a counter of 0 it does nothing.
         */
        @JvmStatic
        fun M() {
            if (f > 0) {
                f--
            }
        }

        /**
         * Starts a coroutine that feeds flow into a new state holder created from initialValue,
         * and returns both wrapped in L6.B_2.
         */
        @JvmStatic
        fun M0(flow: L6.C_2, scope: N6.c_2, started: L6.N_2, initialValue: Float?): L6.B_2<Any?> {
            val config: L6.J_2<Any?> = run {
                val source: Any = flow
                // An M6.g_2 with a non-null h() supplies its own context j and that upstream. Any
                // other flow is used directly with p6.h_2.j as the context.
                if (source is M6.g_2) {
                    val upstream = source.h()
                    if (upstream != null) {
                        return@run L6.J_2(source.j, upstream)
                    }
                }
                L6.J_2(p6.h_2.j, flow)
            }
            val state = L6.Q_2.a(initialValue)
            // A started value equal to L6.K_2.a_2.a starts the coroutine with DEFAULT. Any other
            // value starts it with UNDISPATCHED.
            val start = if (started == L6.K_2.a_2.a) I6.H_2.DEFAULT else I6.H_2.UNDISPATCHED
            val upstream = config.a
            val block = L6.w_2(started, upstream, state, initialValue, null)
            // The coroutine context joins the scope with the context chosen above.
            val context = I6.z_2.c(scope, config.b)
            val coroutine: C0_2 = if (start == I6.H_2.LAZY) t0_2(context, block) else C0_2(context, true)
            // x0 receives the start mode, the coroutine and the block. It runs before the wrapper
            // is built, so the returned object always refers to a coroutine that has already been
            // started.
            coroutine.x0(start, coroutine, block)
            return L6.B_2(state, coroutine)
        }

        /**
         * Plain Int equality. S0 uses it to match each mode number.
         */
        @JvmStatic
        fun N(first: Int, second: Int): Boolean {
            return first == second
        }

        /**
         * Rebuilds the packed constraints from four parts read with L0.a_2 k, i, j and h.
         * Horizontal keeps that order. Any other orientation swaps the pairs to j, h, k, i.
         */
        @JvmStatic
        fun N0(constraints: Long, orientation: y.E_2): Long {
            return if (orientation == y.E_2.Horizontal) {
                L0.b_2.a(L0.a_2.k(constraints), L0.a_2.i(constraints), L0.a_2.j(constraints), L0.a_2.h(constraints))
            } else {
                L0.b_2.a(L0.a_2.j(constraints), L0.a_2.h(constraints), L0.a_2.k(constraints), L0.a_2.i(constraints))
            }
        }

        @JvmStatic
        fun O(first: Int, second: Int): Boolean {
            return first == second
        }

        /**
         * Writes each byte as two lowercase hex digits followed by a comma, including after the
         * last byte. For example, bytes 0x0a and -1 give "0a,ff,". An empty array gives "".
         */
        @JvmStatic
        fun O0(bytes: ByteArray): String {
            val stringBuffer = StringBuffer()
            for (index in bytes.indices) {
                stringBuffer.append(String.format("%02x", bytes[index]))
                stringBuffer.append(",")
            }
            return stringBuffer.toString()
        }

        // Interpolates two ARGB colors in linear color space.
        @JvmStatic
        fun P(fraction: Float, startInt: Int, endInt: Int): Int {
            // Equal endpoints are returned as they are, with no conversion work.
            if (startInt == endInt) {
                return startInt
            }
            // Alpha is taken as a plain 0..1 fraction, while the red, green and blue channels go
            // through h before being combined.
            val startA = (startInt shr 24 and 0xff) / 255f
            val startR = h((startInt shr 16 and 0xff) / 255f)
            val startG = h((startInt shr 8 and 0xff) / 255f)
            val startB = h((startInt and 0xff) / 255f)
            val endR = h((endInt shr 16 and 0xff) / 255f)
            val endG = h((endInt shr 8 and 0xff) / 255f)
            val endB = h((endInt and 0xff) / 255f)
            // Each channel is passed to A.T_2.b as end, start, fraction and start. The color
            // channels are converted back with j before being scaled to 0..255.
            val a = A.T_2.b((endInt shr 24 and 0xff) / 255f, startA, fraction, startA)
            val r = A.T_2.b(endR, startR, fraction, startR)
            val g = A.T_2.b(endG, startG, fraction, startG)
            val b = A.T_2.b(endB, startB, fraction, startB)
            val srgbR = j(r) * 255f
            val srgbG = j(g) * 255f
            val srgbB = j(b) * 255f
            // Rounds each channel to 0..255 and packs it into ARGB: alpha at bits 24–31, red at
            // 16–23, green at 8–15, blue at 0–7.
            val alphaBits = Math.round(a * 255f) shl 24
            val rgBits = (Math.round(srgbR) shl 16) or alphaBits or (Math.round(srgbG) shl 8)
            return Math.round(srgbB) or rgBits
        }

        /**
         * Serialises MetaData into a JSON string. With org.json, put with a null value removes the
         * key, and putOpt skips null values. So downloadUrl, downloadTimes and offPeakDownload
         * never appear, and any other field that is null is left out.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun P0(metaData: MetaData): String {
            val version = metaData.version
            val extraSpace = metaData.extraSpace
            val criticalUpdateDeferCount = metaData.criticalUpdateDeferCount
            val criticalUpdateReminder = metaData.criticalUpdateReminder
            val criticalUpdateExtraWaitPeriod = metaData.criticalUpdateExtraWaitPeriod
            val criticalUpdateExtraWaitCount = metaData.criticalUpdateExtraWaitCount
            // metaVersion is written from the same version value as version.
            return JSONObject().put("metaVersion", version)
                .put("version", version)
                .put("minVersion", metaData.minVersion)
                .put("forced", metaData.forced)
                .put("releaseNotes", metaData.releaseNotes)
                .put("downloadOptionsNotes", metaData.downloadOptionsNotes)
                .put("size", metaData.size)
                .putOpt("md5_checksum", metaData.md5Checksum)
                .put("extraSpace", extraSpace)
                .put("extraSpace", extraSpace)
                .put("annoy", metaData.annoy)
                .put("installReminder", metaData.installReminder)
                .put("wifionly", metaData.wifiOnly)
                .put("fingerprint", metaData.fingerprint)
                .put("downloadUrl", null)
                .put("installTime", metaData.installTime)
                .put("serviceControlEnabled", metaData.serviceControlEnabled)
                .put("serviceTimeoutSeconds", metaData.serviceTimeoutSeconds)
                .put("continueOnServiceError", metaData.continueOnServiceError)
                .put("upgradeNotification", metaData.upgradeNotification)
                .put("preInstallNotes", metaData.preInstallNotes)
                .put("postInstallNotes", metaData.postInstallNotes)
                .put("postInstallFailureMessage", metaData.postInstallFailureMessage)
                .put("reportingTag", metaData.reportingTag)
                .put("trackingId", metaData.trackingId)
                .put("updateReqTriggeredBy", metaData.updateReqTriggeredBy)
                .put("downloadTimes", null)
                .put("offPeakDownload", null)
                .putOpt("showPreDownloadDialog", metaData.showPreDownloadDialog)
                .putOpt("showDownloadOptions", metaData.showDownloadOptions)
                .putOpt("preDownloadNotificationExpiryMins", metaData.preDownloadNotificationExpiryMins)
                .putOpt("preInstallNotificationExpiryMins", metaData.preInstallNotificationExpiryMins)
                .put("uiWorkflowControl", metaData.uiWorkflowControl)
                .put("optionalUpdateDeferCount", metaData.optionalUpdateDeferCount)
                .put("criticalUpdateDeferCount", if (criticalUpdateDeferCount < 0) 3 else criticalUpdateDeferCount)
                .put("maxUpdateFailCount", metaData.maxUpdateFailCount)
                .put("minBatteryRequiredForInstall", metaData.minBatteryRequiredForInstall)
                .put("bypassPreDownloadDialog", metaData.bypassPreDownloadDialog)
                .putOpt("showDownloadProgress", metaData.showDownloadProgress)
                .putOpt("showPreInstallScreen", metaData.showPreInstallScreen)
                .putOpt("showPostInstallScreen", metaData.showPostInstallScreen)
                .putOpt("incrementalVersion", metaData.incrementalVersion)
                .putOpt("forceDownloadTime", metaData.forceDownloadTime)
                .putOpt("forceInstallTime", metaData.forceInstallTime)
                .putOpt("forceUpgradeTime", metaData.forceUpgradeTime)
                .putOpt("forceOnCellular", metaData.forceOnCellular)
                .putOpt("downloadStartTime", metaData.downloadStartTime)
                .putOpt("downloadEndTime", metaData.downloadEndTime)
                .putOpt("optionalUpdateCancelReminderDays", metaData.optionalUpdateCancelReminderDays)
                .putOpt("reserveSpaceInMb", metaData.reserveSpaceInMb)
                .putOpt("enterpriseOta", metaData.enterpriseOta)
                .putOpt("displayVersion", metaData.displayVersion)
                .putOpt("oemConfigUpdate", metaData.oemConfigUpdate)
                .putOpt("updateType", metaData.updateType)
                .putOpt("abMaxChunkSize", metaData.abMaxChunkSize)
                .putOpt("actualTargetBlurVersion", metaData.actualTargetBlurVersion)
                .putOpt("severityType", metaData.severityType)
                .putOpt("criticalUpdateReminder", if (criticalUpdateReminder < 0) 240 else criticalUpdateReminder)
                .putOpt("abInstallType", metaData.abInstallType)
                .putOpt("streamingData", metaData.streamingData)
                .putOpt("OSreleaseLink", metaData.osReleaseLink)
                .putOpt("targetOSVersion", metaData.targetOsVersion)
                .putOpt("sourceBuildTimestamp", metaData.sourceBuildTimestamp)
                .put("otaSourceSha1", metaData.otaSourceSha1)
                .putOpt("preDownloadInstructions", metaData.preDownloadInstructions)
                .putOpt("preInstallInstructions", metaData.preInstallInstructions)
                .put("otaTargetSha1", metaData.otaTargetSha1)
                .putOpt("packageType", metaData.packageType)
                .putOpt(
                    "criticalUpdateExtraWaitPeriod",
                    if (criticalUpdateExtraWaitPeriod < 0L) 10L else criticalUpdateExtraWaitPeriod
                )
                .putOpt(
                    "criticalUpdateExtraWaitCount",
                    if (criticalUpdateExtraWaitCount < 0) 6 else criticalUpdateExtraWaitCount
                )
                .putOpt("featureEnableBitmap", metaData.featureEnableBitmap)
                .putOpt("USERDATA_REQUIRED_FOR_UPDATE", metaData.userdataRequiredForUpdate)
                .putOpt("daysToCancelUpdate", metaData.daysToCancelUpdate)
                .toString()
        }

        /**
         * Opens a GET connection to url and connects without reading the response. The open
         * connection is handed to c3.a_2 and is not closed here. A URL whose connection is not an
         * HttpURLConnection fails the cast with ClassCastException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun Q(url: String): c3.a_2 {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return c3.a_2(connection)
        }

        // Runs the block with the platform MotionEvent moved by the given offset, optionally as a cancel event.
        @JvmStatic
        fun Q0(pointerEvent: n0.m_2, offset: Long, block: y6.l_2<MotionEvent, *>, cancel: Boolean) {
            val internalEvent = pointerEvent.b
            val motionEvent: MotionEvent? = if (internalEvent != null) internalEvent.b.b else null
            // Throws IllegalArgumentException when pointerEvent.b or its nested event is missing.
            require(motionEvent != null) { "The PointerEvent receiver cannot have a null MotionEvent." }
            // The original action is saved so it can be put back after block returns.
            val action = motionEvent.action
            if (cancel) {
                // 3 is MotionEvent.ACTION_CANCEL.
                motionEvent.action = 3
            }
            // The offset is subtracted before block runs and added back afterwards. The event's
            // coordinates and then its action are restored, so the caller sees its event unchanged
            // once block returns normally.
            motionEvent.offsetLocation(-c0.c_2.d(offset), -c0.c_2.e(offset))
            block.invoke(motionEvent)
            motionEvent.offsetLocation(c0.c_2.d(offset), c0.c_2.e(offset))
            motionEvent.action = action
        }

        /**
         * Breadth-first search through the slice items for the first one that matches format (y),
         * has every hint in hints (j0) and none in nonHints (i0). Because the search is
         * breadth-first, a shallower match is found before a deeper one. It returns null when
         * nothing matches.
         */
        @JvmStatic
        fun R(slice: Slice, format: String?, hints: Array<out String>?, nonHints: Array<out String>?): SliceItem? {
            val queue = ArrayDeque<SliceItem>()
            Collections.addAll(queue, *slice.b)
            while (!queue.isEmpty()) {
                val item = queue.poll()
                if (y(item, format) && j0(item, hints) && !i0(item, nonHints)) {
                    return item
                }
                // Only items whose b is "slice" or "action" are opened, and their child items are
                // appended to the queue. Other non-matching items are dropped.
                if ("slice" != item.b && "action" != item.b) {
                    continue
                }
                Collections.addAll(queue, *item.a().b)
            }
            return null
        }

        /**
         * Splits a packed long into its high and low 32 bits and passes them, high first, to
         * A.e_2.s. It is the reverse of the packing done by i.
         */
        @JvmStatic
        fun R0(packedValue: Long): Long {
            return A.e_2.s((packedValue shr 32).toInt(), (packedValue and 0xffffffffL).toInt())
        }

        /**
         * Looks for an NavHostFragment, starting at fragment and moving through current.F until
         * that is null. At each step the fragment itself is checked first, then q().z. If none is
         * found, it tries fragment.P, then the window decor view of an A1.i_2 dialog. If all are
         * missing it throws IllegalStateException.
         */
        @JvmStatic
        fun S(fragment: A1.k_2): I1.m_2 {
            var current: A1.k_2? = fragment
            while (current != null) {
                if (current is NavHostFragment) {
                    return current.e0()
                }
                val primaryNavigationFragment = current.q().z
                if (primaryNavigationFragment is NavHostFragment) {
                    return primaryNavigationFragment.e0()
                }
                current = current.F
            }
            val view = fragment.P
            if (view != null) {
                return I1.T_2.a(view)
            }
            val dialogFragment = fragment as? A1.i_2
            var decorView: View? = null
            if (dialogFragment != null) {
                val dialog: Dialog? = dialogFragment.t0
                if (dialog != null) {
                    val window: Window? = dialog.window
                    if (window != null) {
                        decorView = window.decorView
                    }
                }
            }
            if (decorView == null) {
                throw IllegalStateException("Fragment $fragment does not have a NavController set")
            }
            return I1.T_2.a(decorView)
        }

        /**
         * Names a mode number: 0 Blocking, 1 Optional, 2 Async. Any other value gives
         * "Invalid(value=n)".
         */
        @JvmStatic
        fun S0(value: Int): String {
            return if (N(value, 0)) {
                "Blocking"
            } else if (N(value, 1)) {
                "Optional"
            } else if (N(value, 2)) {
                "Async"
            } else {
                "Invalid(value=$value)"
            }
        }

        /**
         * Returns the first flow element that satisfies predicate. Collection stops early through
         * an M6.a_2 whose j is this collector.
         */
        @JvmStatic
        suspend fun T(flow: L6.f_2<Any?>, predicate: y6.p_2<Any?, p6.d_2<Boolean>, Any?>): Any? {
            val result = Ref.ObjectRef<Any?>()
            // M6.u_2.a marks "nothing found yet". Because it is a distinct object, a matching
            // element that is null can still be returned.
            result.element = M6.u_2.a
            val collector = L6.u_2(predicate, result)
            try {
                flow.b(collector)
            } catch (e: M6.a_2) {
                // Only the stop signal raised for this collector is absorbed. An M6.a_2 belonging
                // to another collector is rethrown.
                if (e.j !== collector) {
                    throw e
                }
            }
            if (result.element === M6.u_2.a) {
                // The flow completed without any element matching, so NoSuchElementException is
                // thrown.
                throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
            }
            return result.element
        }

        // Splits a URI string into scheme, authority and path, percent-decoding each part.
        @JvmStatic
        fun T0(uriString: String): C2.C_2 {
            val separator = e7.A_2.k
            // Platform separators are rewritten to '/' before scanning, so the loop below only
            // needs to look for '/'.
            val data = if (separator != "/") uriString.replace(separator, "/") else uriString
            var schemeNotFound = true
            var fragmentStart = -1
            var pathStart = -1
            var queryStart = -1
            var authorityStart = -1
            var schemeEnd = -1
            var index = 0
            while (index < data.length) {
                when (data[index]) {
                    '#' -> if (fragmentStart == -1) {
                        fragmentStart = index + 1
                    }
                    '/' -> if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
                        // A '/' before any query or fragment starts the path. With no authority,
                        // the path starts at 0, so "a/b" is all path.
                        pathStart = if (authorityStart == -1) 0 else index
                        schemeNotFound = false
                    }
                    ':' -> if (schemeNotFound && queryStart == -1 && fragmentStart == -1) {
                        val secondSlash = index + 2
                        if (secondSlash < uriString.length && uriString[index + 1] == '/' && uriString[secondSlash] == '/') {
                            authorityStart = index + 3
                            schemeNotFound = false
                            schemeEnd = index
                            index = secondSlash
                        } else if (data == uriString) {
                            pathStart = index + 1
                            schemeEnd = index
                            index = pathStart
                            authorityStart = index
                        }
                    }
                    '?' -> if (queryStart == -1 && fragmentStart == -1) {
                        queryStart = index + 1
                    }
                }
                index++
            }
            // The query ends at the '#', or at the end of the text when there is no fragment. The
            // path and authority end at the '?' or at that fragment end.
            val fragmentEnd = Math.min(if (fragmentStart == -1) Int.MAX_VALUE else fragmentStart - 1, data.length)
            val queryEnd = Math.min(if (queryStart == -1) Int.MAX_VALUE else queryStart - 1, fragmentEnd)
            val scheme: String?
            val authority: String?
            if (authorityStart != -1) {
                scheme = data.substring(0, schemeEnd)
                authority = data.substring(authorityStart, Math.min(if (pathStart != -1) pathStart else Int.MAX_VALUE, queryEnd))
            } else {
                authority = null
                scheme = null
            }
            val path = if (pathStart != -1) data.substring(pathStart, queryEnd) else null
            val query = if (queryStart != -1) data.substring(queryStart, fragmentEnd) else null
            val fragment = if (fragmentStart != -1) data.substring(fragmentStart, data.length) else null
            // A0 needs at most length - 2 bytes for any part, so one buffer sized from the longest
            // part serves every A0 call below in turn.
            val buffer = ByteArray(
                Math.max(
                    0,
                    Math.max(
                        scheme?.length ?: 0,
                        Math.max(
                            authority?.length ?: 0,
                            Math.max(path?.length ?: 0, Math.max(query?.length ?: 0, fragment?.length ?: 0))
                        )
                    ) - 2
                )
            )
            val decodedScheme = if (scheme != null) A0(scheme, buffer) else null
            val decodedAuthority = if (authority != null) A0(authority, buffer) else null
            val decodedPath = if (path != null) A0(path, buffer) else null
            if (query != null) {
                A0(query, buffer)
            }
            if (fragment != null) {
                A0(fragment, buffer)
            }
            // The result keeps the undecoded data and the separator, together with the decoded
            // scheme, authority and path.
            return C2.C_2(data, separator, decodedScheme, decodedAuthority, decodedPath)
        }

        /**
         * Parses a JSON string into MetaData. Null input returns null. Malformed JSON is logged
         * and returns null instead of throwing.
         */
        @JvmStatic
        fun U(json: String?): MetaData? {
            if (json == null) {
                return null
            }
            return try {
                V(JSONObject(json))
            } catch (e: JSONException) {
                A.T_2.r("MetaDataBuilder.from(jsonString) caught exception :", e, A.e_2.e)
                null
            }
        }

        /**
         * Logs at verbose level when the tag allows VERBOSE or K5.a_2.d() is true.
         */
        @JvmStatic
        fun U0(tag: String, message: String) {
            if (Log.isLoggable(tag, Log.VERBOSE) || K5.a_2.d()) {
                Log.v(tag, message)
            }
        }

        /**
         * Builds MetaData from a JSON object. size is read with getLong, so a missing or
         * non-numeric size throws JSONException and the whole result is null. Every other field
         * falls back to its default. optString with no fallback gives "".
         */
        @JvmStatic
        fun V(json: JSONObject?): MetaData? {
            if (json == null) {
                return null
            }
            try {
                json.optString("metaVersion")
                val version = json.optString("version", "")
                val minVersion = json.optString("minVersion", "")
                val forced = json.optBoolean("forced")
                val downloadOptionsNotes = json.optString("downloadOptionsNotes")
                val releaseNotes = json.optString("releaseNotes")
                val size = json.getLong("size")
                val md5Checksum = json.optString("md5_checksum")
                val extraSpace = json.optLong("extraSpace")
                val annoy = json.optString("annoy")
                val installReminder = json.optString("installReminder")
                val wifiOnly = json.optBoolean("wifionly")
                val fingerprint = json.optString("fingerprint")
                val installTime = json.optInt("installTime")
                val serviceControlEnabled = json.optBoolean("serviceControlEnabled", true)
                val serviceTimeoutSeconds = json.optInt("serviceTimeoutSeconds", 60)
                val continueOnServiceError = json.optBoolean("continueOnServiceError", true)
                val upgradeNotification = json.optString("upgradeNotification")
                val preInstallNotes = json.optString("preInstallNotes")
                val postInstallNotes = json.optString("postInstallNotes")
                val postInstallFailureMessage = json.optString("postInstallFailureMessage")
                val reportingTag = json.optString("reportingTag")
                val trackingId = json.optString("trackingId")
                val updateReqTriggeredBy = json.optString("updateReqTriggeredBy")
                val downloadTimes = json.optJSONObject("downloadTimes")
                // A JSONException inside this nested object is caught locally, so a malformed
                // downloadTimes does not fail the whole parse.
                if (downloadTimes != null) {
                    try {
                        downloadTimes.getString("useLocalTz")
                        downloadTimes.getJSONArray("timeSlots")
                        Vector<Any>()
                        Array(0) { LongArray(0) }
                    } catch (e: JSONException) {
                    }
                }
                val offPeakDownload = json.optJSONObject("offPeakDownload")
                // The same local catch applies to offPeakDownload.
                if (offPeakDownload != null) {
                    try {
                        offPeakDownload.getString("useLocalTz")
                        offPeakDownload.getInt("promotionTime")
                        offPeakDownload.getInt("startTime")
                        offPeakDownload.getInt("duration")
                    } catch (e: JSONException) {
                    }
                }
                val showPreDownloadDialog = json.optBoolean("showPreDownloadDialog", true)
                val showDownloadOptions = json.optBoolean("showDownloadOptions", false)
                val preDownloadNotificationExpiryMins = json.optInt("preDownloadNotificationExpiryMins", 2880)
                val preInstallNotificationExpiryMins = json.optInt("preInstallNotificationExpiryMins", 2880)
                val uiWorkflowControl = json.optJSONObject("uiWorkflowControl")
                val optionalUpdateDeferCount = json.optInt("optionalUpdateDeferCount", -1)
                // These fallbacks are the values P0 writes when a stored count or reminder is
                // negative.
                val criticalUpdateDeferCount = json.optInt("criticalUpdateDeferCount", 3)
                val maxUpdateFailCount = json.optInt("maxUpdateFailCount", 3)
                val minBatteryRequiredForInstall = json.optInt("minBatteryRequiredForInstall", 25)
                val bypassPreDownloadDialog = json.optBoolean("bypassPreDownloadDialog", false)
                val showDownloadProgress = json.optBoolean("showDownloadProgress", true)
                val showPreInstallScreen = json.optBoolean("showPreInstallScreen", true)
                val showPostInstallScreen = json.optBoolean("showPostInstallScreen", true)
                val incrementalVersion = json.optInt("incrementalVersion")
                val forceDownloadTime = json.optDouble("forceDownloadTime", -1.0)
                val forceInstallTime = json.optDouble("forceInstallTime", -1.0)
                val forceUpgradeTime = json.optInt("forceUpgradeTime", -1)
                val forceOnCellular = json.optBoolean("forceOnCellular", false)
                val downloadStartTime = json.optInt("downloadStartTime", -1)
                val downloadEndTime = json.optInt("downloadEndTime", -1)
                json.optLong("extraSpaceCache", 52428800L)
                val optionalUpdateCancelReminderDays = json.optInt("optionalUpdateCancelReminderDays", 45)
                val reserveSpaceInMb = json.optLong("reserveSpaceInMb", -1L)
                val enterpriseOta = json.optBoolean("enterpriseOta", true)
                val displayVersion = json.optString("displayVersion")
                val oemConfigUpdate = json.optBoolean("oemConfigUpdate", false)
                val updateType = json.optString("updateType", "DEFAULT")
                val abMaxChunkSize = json.optLong("abMaxChunkSize", 0L)
                val actualTargetBlurVersion = json.optString("actualTargetBlurVersion")
                val severityType = json.optInt("severityType", 0)
                val criticalUpdateReminder = json.optInt("criticalUpdateReminder", 240)
                val abInstallType = json.optString("abInstallType", "defaultAb")
                val streamingData = json.optJSONObject("streamingData")
                val osReleaseLink = json.optString("OSreleaseLink", "")
                val targetOsVersion = json.optString("targetOSVersion", "")
                val sourceBuildTimestamp = json.optLong("sourceBuildTimestamp", 0L)
                val preDownloadInstructions = json.optString("preDownloadInstructions", "")
                val preInstallInstructions = json.optString("preInstallInstructions", "")
                val otaSourceSha1 = json.optString("otaSourceSha1", "")
                val otaTargetSha1 = json.optString("otaTargetSha1", "")
                val packageType = json.optString("packageType", "delta")
                val criticalUpdateExtraWaitPeriod = json.optLong("criticalUpdateExtraWaitPeriod", 10L)
                val criticalUpdateExtraWaitCount = json.optInt("criticalUpdateExtraWaitCount", 6)
                val featureEnableBitmap = json.optInt("featureEnableBitmap", -1)
                val userdataRequiredForUpdate = json.optLong("USERDATA_REQUIRED_FOR_UPDATE")
                val daysToCancelUpdate = json.optInt("daysToCancelUpdate", -1)
                // Arguments are passed by position, so their order must match the MetaData
                // constructor exactly. Swapping two values of the same type would still compile.
                return MetaData(
                    version, minVersion, forced, downloadOptionsNotes, releaseNotes, size, md5Checksum, extraSpace,
                    annoy, installReminder, wifiOnly, fingerprint, installTime, serviceControlEnabled,
                    serviceTimeoutSeconds, continueOnServiceError, upgradeNotification, preInstallNotes,
                    postInstallNotes, postInstallFailureMessage, reportingTag, trackingId, updateReqTriggeredBy,
                    showPreDownloadDialog, showDownloadOptions, preDownloadNotificationExpiryMins,
                    preInstallNotificationExpiryMins, uiWorkflowControl, optionalUpdateDeferCount,
                    criticalUpdateDeferCount, maxUpdateFailCount, minBatteryRequiredForInstall,
                    bypassPreDownloadDialog, showDownloadProgress, showPreInstallScreen, showPostInstallScreen,
                    incrementalVersion, forceDownloadTime, forceInstallTime, forceUpgradeTime, forceOnCellular,
                    downloadStartTime, downloadEndTime, optionalUpdateCancelReminderDays, reserveSpaceInMb,
                    enterpriseOta, displayVersion, oemConfigUpdate, updateType, abMaxChunkSize,
                    actualTargetBlurVersion, severityType, criticalUpdateReminder, abInstallType, streamingData,
                    osReleaseLink, targetOsVersion, sourceBuildTimestamp, preDownloadInstructions,
                    preInstallInstructions, otaSourceSha1, otaTargetSha1, packageType, criticalUpdateExtraWaitPeriod,
                    criticalUpdateExtraWaitCount, featureEnableBitmap, userdataRequiredForUpdate, daysToCancelUpdate
                )
            } catch (e: JSONException) {
                // Any JSONException, such as a missing size, is logged and turned into null.
                A.T_2.r("MetaDataBuilder.from(object) caught exception :", e, A.e_2.e)
                return null
            }
        }

        /**
         * Maps each of the eight primitive classes to its boxed class, and void to Void. Any other
         * class, including wrapper classes, is returned unchanged.
         */
        @JvmStatic
        fun V0(type: Class<*>): Class<*> {
            if (type == Int::class.javaPrimitiveType) {
                return Int::class.javaObjectType
            }
            if (type == Float::class.javaPrimitiveType) {
                return Float::class.javaObjectType
            }
            if (type == Byte::class.javaPrimitiveType) {
                return Byte::class.javaObjectType
            }
            if (type == Double::class.javaPrimitiveType) {
                return Double::class.javaObjectType
            }
            if (type == Long::class.javaPrimitiveType) {
                return Long::class.javaObjectType
            }
            if (type == Char::class.javaPrimitiveType) {
                return Char::class.javaObjectType
            }
            if (type == Boolean::class.javaPrimitiveType) {
                return Boolean::class.javaObjectType
            }
            if (type == Short::class.javaPrimitiveType) {
                return Short::class.javaObjectType
            }
            return if (type == Void.TYPE) Void::class.java else type
        }

        /**
         * Builds a y2.l_2 from the spec's a and t fields.
         */
        @JvmStatic
        fun W(workSpec: y2.s_2): y2.l_2 {
            return y2.l_2(workSpec.a, workSpec.t)
        }

        /**
         * Writes the low width bytes of value, least significant first. For example, 0x1234 with
         * width 2 writes 0x34, 0x12. D0 reads the same layout back.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun W0(stream: ByteArrayOutputStream, value: Long, width: Int) {
            val buffer = ByteArray(width)
            for (index in 0 until width) {
                buffer[index] = ((value shr (index * 8)) and 0xffL).toByte()
            }
            stream.write(buffer)
        }

        /**
         * Gives 0 for regular, 1 for bold, 2 for italic and 3 for both. These match the Typeface
         * style constants. A weight counts as bold from E0.y_2.m upward.
         */
        @JvmStatic
        fun X(fontWeight: E0.y_2, fontStyle: Int): Int {
            val isBold = fontWeight.compareTo(E0.y_2.m) >= 0
            val isItalic = E0.t_2.a(fontStyle, 1)
            return when {
                isItalic && isBold -> 3
                isBold -> 1
                isItalic -> 2
                else -> 0
            }
        }

        /**
         * Keeps only the low 16 bits. For example, 70000 is written as 70000 & 0xffff = 4464.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun X0(stream: ByteArrayOutputStream, value: Int) {
            W0(stream, value.toLong(), 2)
        }

        /**
         * Resolves a theme attribute to a color. A resource reference is loaded through
         * Z0.a_2.b_2.a, and an inline value uses data directly. An attribute that does not resolve
         * returns defaultValue.
         */
        @JvmStatic
        fun Y(context: Context, attributeResId: Int, defaultValue: Int): Int {
            val value: TypedValue? = L3.b_2.a(context, attributeResId)
            val color: Int? = if (value != null) {
                val resourceId = value.resourceId
                if (resourceId != 0) Z0.a_2.b_2.a(context, resourceId) else value.data
            } else {
                null
            }
            return color ?: defaultValue
        }

        /**
         * Like Y but with no default. The attribute is resolved by L3.b_2.c, which also receives
         * the view's canonical class name.
         */
        @JvmStatic
        fun Z(view: View, attributeResId: Int): Int {
            val context = view.context
            val value: TypedValue = L3.b_2.c(attributeResId, view.context, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) Z0.a_2.b_2.a(context, resourceId) else value.data
        }

        // Default colors are computed once and cached on the color scheme.
        @JvmStatic
        fun a0(colorScheme: I.q_2): I.k_2 {
            // colorScheme.L holds the cached result, so the four colors are computed only on the
            // first call for each scheme.
            var colors = colorScheme.L
            if (colors == null) {
                val surfaceVariant = J.d_2.SurfaceVariant
                val containerColor = I.r_2.d(colorScheme, surfaceVariant)
                val contentColor = I.r_2.a(colorScheme, I.r_2.d(colorScheme, surfaceVariant))
                val disabledContainerColor = A.e_2.J(
                    d0.q_2.b(I.r_2.d(colorScheme, J.h_2.c), 0.38f),
                    I.r_2.g(colorScheme, J.h_2.d)
                )
                val disabledContentColor = d0.q_2.b(I.r_2.a(colorScheme, I.r_2.d(colorScheme, surfaceVariant)), 0.38f)
                colors = I.k_2(containerColor, contentColor, disabledContainerColor, disabledContentColor)
                colorScheme.L = colors
            }
            return colors
        }

        /**
         * Rebuilds the path from its non-empty segments, joined with the URI's separator. A
         * leading separator is kept when the stored path had one. For example, "//a//b/" with
         * separator "/" gives "/a/b". A missing or segment-free path gives null.
         */
        @JvmStatic
        fun b0(uri: C2.C_2): String? {
            val segments = d0(uri)
            if (segments.isEmpty()) {
                return null
            }
            // Non-null here, because d0 returns an empty list when e is null, and that case
            // returned above.
            val path = uri.e!!
            val separator = uri.b
            val prefix = if (path.startsWith(separator)) separator else ""
            return segments.joinToString(separator = uri.b, prefix = prefix)
        }

        // Returns the lifecycle's cached coroutine scope, creating and registering it on first use.
        @JvmStatic
        fun c0(owner: LifecycleOwner): androidx.lifecycle.p_2 {
            val lifecycle: Lifecycle = owner.lifecycle
            // Each pass first reuses any scope already stored, so every caller gets the same
            // scope.
            while (true) {
                val scopeRef = lifecycle.internalScopeRef
                var scope = scopeRef.get() as androidx.lifecycle.p_2?
                if (scope != null) {
                    return scope
                }
                val context = p6.f_2.a_2.a_3.d(k(), N6.p_2.a.J0())
                scope = androidx.lifecycle.p_2(lifecycle, context)
                do {
                    // Only the thread whose compareAndSet succeeds registers the new scope with
                    // A.e_2.s0. A thread that loses re-reads the reference and returns the stored
                    // scope on the next pass.
                    if (scopeRef.compareAndSet(null, scope)) {
                        A.e_2.s0(scope, N6.p_2.a.J0(), null, androidx.lifecycle.o_2(scope, null), 2)
                        return scope
                    }
                } while (scopeRef.get() == null)
            }
        }

        /**
         * Splits the path on '/' and drops empty segments. For example, "/a//b" gives [a, b]. A
         * null path gives an empty list.
         */
        @JvmStatic
        fun d0(uri: C2.C_2): List<String> {
            val path = uri.e ?: return emptyList()
            val segments = ArrayList<String>()
            // Starting at -1 makes the first segment begin at index 0. Each pass resumes just
            // after the previous '/'.
            var index = -1
            while (index < path.length) {
                val start = index + 1
                var end = path.indexOf('/', start)
                if (end == -1) {
                    end = path.length
                }
                val segment = path.substring(start, end)
                if (segment.isNotEmpty()) {
                    segments.add(segment)
                }
                index = end
            }
            return segments
        }

        /**
         * Creates the query dispatcher from database.b once and caches it in database.k under
         * "QueryDispatcher". Later calls return the cached instance.
         */
        @JvmStatic
        fun e0(database: P1.r_2): I6.B_2 {
            val backingFieldMap = database.k
            var dispatcher = backingFieldMap["QueryDispatcher"]
            if (dispatcher == null) {
                val executor: Executor = database.b
                dispatcher = I6.k_2.d(executor)
                backingFieldMap["QueryDispatcher"] = dispatcher
            }
            return dispatcher as I6.B_2
        }

        /**
         * Packs value as float bits with 4294967296 (1 shl 32) as the unit tag through z0.
         * Precision beyond Float is lost.
         */
        @JvmStatic
        fun f0(value: Double): Long {
            return z0(value.toFloat(), 4294967296L)
        }

        /**
         * Same packing as f0 for an Int. For example, 16 gives 0x1_41800000.
         */
        @JvmStatic
        fun g0(value: Int): Long {
            return z0(value.toFloat(), 4294967296L)
        }

        // sRGB to linear.
        @JvmStatic
        fun h(srgb: Float): Float {
            // sRGB values at or below 0.04045 use the linear segment. Above it, the power curve
            // applies: 0.5 gives about 0.214.
            return if (srgb <= 0.04045f) {
                srgb / 12.92f
            } else {
                Math.pow(((srgb + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        /**
         * Same caching as e0, but built from database.c under the key "TransactionDispatcher".
         */
        @JvmStatic
        fun h0(database: P1.r_2): I6.B_2 {
            val backingFieldMap = database.k
            var dispatcher = backingFieldMap["TransactionDispatcher"]
            if (dispatcher == null) {
                val executor: P1.x_2 = database.c
                dispatcher = I6.k_2.d(executor)
                backingFieldMap["TransactionDispatcher"] = dispatcher
            }
            return dispatcher as I6.B_2
        }

        /**
         * Packs high into the upper 32 bits and low into the lower 32 bits. low is masked so a
         * negative value does not fill the upper half. For example, i(1, -1) = 0x1_FFFFFFFF.
         */
        @JvmStatic
        fun i(high: Int, low: Int): Long {
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /**
         * True when at least one hint passes A.e_2.M against item.a. A null array gives false, so
         * nonHints can be omitted.
         */
        @JvmStatic
        fun i0(item: SliceItem, hints: Array<out String>?): Boolean {
            if (hints == null) {
                return false
            }
            for (hint in hints) {
                if (A.e_2.M(item.a, hint)) {
                    return true
                }
            }
            return false
        }

        // Linear to sRGB.
        @JvmStatic
        fun j(linear: Float): Float {
            // Inverse of h: linear values at or below 0.0031308 scale by 12.92, and others use the
            // 1/2.4 power curve.
            return if (linear <= 0.0031308f) {
                linear * 12.92f
            } else {
                (Math.pow(linear.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        /**
         * True only when every non-empty hint passes A.e_2.M against item.a. Empty strings are
         * ignored, and a null array accepts every item.
         */
        @JvmStatic
        fun j0(item: SliceItem, hints: Array<out String>?): Boolean {
            if (hints == null) {
                return true
            }
            for (hint in hints) {
                if (!TextUtils.isEmpty(hint) && !A.e_2.M(item.a, hint)) {
                    return false
                }
            }
            return true
        }

        /**
         * A new D0_2 with a null argument. c0 combines it into each lifecycle scope's context.
         */
        @JvmStatic
        fun k(): D0_2 {
            return D0_2(null)
        }

        /**
         * Low 32 bits of value, little-endian. The last byte uses ushr, but toByte keeps only the
         * low 8 bits, so it equals (value shr 24) & 0xff.
         */
        @JvmStatic
        fun k0(value: Long): ByteArray {
            return byteArrayOf(
                (value and 0xffL).toByte(),
                ((value shr 8) and 0xffL).toByte(),
                ((value shr 16) and 0xffL).toByte(),
                (value ushr 24).toByte()
            )
        }

        /**
         * Builds a file URI as "file:" followed by the path, with no "//" added. The authority is
         * null. A null path gives "file:" with a null path.
         */
        @JvmStatic
        fun l(path: String?): C2.C_2 {
            val separator = e7.A_2.k
            val builder = StringBuilder()
            builder.append("file")
            builder.append(':')
            if (path != null) {
                builder.append(path)
            }
            return C2.C_2(builder.toString(), separator, "file", null, path)
        }

        /**
         * The four bytes of value, least significant first. t reads this layout back.
         */
        @JvmStatic
        fun l0(value: Int): ByteArray {
            return byteArrayOf(
                (value and 0xff).toByte(),
                (value shr 8 and 0xff).toByte(),
                (value shr 16 and 0xff).toByte(),
                (value shr 24 and 0xff).toByte()
            )
        }

        /**
         * Accepts 0 ≤ index < size. Otherwise it throws IndexOutOfBoundsException. An empty list
         * rejects every index.
         */
        @JvmStatic
        fun m(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        /**
         * Runs content with composer and the integer 1 as its two arguments.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun m0(composer: K.j_2, content: y6.p_2<*, *, *>) {
            (content as y6.p_2<K.j_2, Int, Unit>).invoke(composer, 1)
        }

        /**
         * Checks a half-open range [fromIndex, toIndex). Order is tested first, so (5, 2) throws
         * IllegalArgumentException even when 5 is also beyond the list size. An equal pair, such
         * as (size, size), is accepted.
         */
        @JvmStatic
        fun n(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        /**
         * A color of 0 returns false before b1.a_2.c is consulted. Any other color depends on
         * whether b1.a_2.c(color) exceeds 0.5.
         */
        @JvmStatic
        fun n0(color: Int): Boolean {
            return color != 0 && b1.a_2.c(color) > 0.5
        }

        /**
         * A transform, when given, decides the text. Otherwise a CharSequence or null is appended
         * directly, with null written as "null". A Char is appended as a character, not its code.
         * Any other value uses toString().
         */
        @JvmStatic
        fun o(builder: StringBuilder, element: Any?, transform: y6.l_2<Any?, CharSequence>?) {
            if (transform != null) {
                builder.append(transform.invoke(element))
            } else if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
            } else if (element is Char) {
                builder.append(element)
            } else {
                builder.append(element.toString())
            }
        }

        /**
         * True for any non-zero inputType.
         */
        @JvmStatic
        fun o0(editText: EditText): Boolean {
            return editText.inputType != 0
        }

        /**
         * Appends count "?" marks separated by commas. For example, 3 gives "?,?,?". A count of 0
         * or less appends nothing.
         */
        @JvmStatic
        fun p(builder: StringBuilder, count: Int) {
            for (index in 0 until count) {
                builder.append("?")
                if (index < count - 1) {
                    builder.append(",")
                }
            }
        }

        // Treats the buffer as text when its first code points contain no control characters.
        @JvmStatic
        fun p0(buffer: e7.f_2): Boolean {
            try {
                val prefix = e7.f_2()
                val byteCount = buffer.k
                // Looks at no more than 64 bytes from the start of the buffer. The loop below
                // checks at most 16 values.
                buffer.q(0L, if (byteCount > 64L) 64L else byteCount, prefix)
                for (index in 0 until 16) {
                    // The loop stops early when prefix.J() is true, so an empty buffer is reported
                    // as text.
                    if (prefix.J()) {
                        break
                    }
                    val codePoint = prefix.O()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        /**
         * Wraps state in L6.B_2 with a null job.
         */
        @JvmStatic
        fun q(state: L6.P_2<Any?>): L6.B_2<Any?> {
            return L6.B_2(state, null)
        }

        /**
         * True when bits 32–39 of packedValue are all zero. Values from f0 or g0 carry 1 in bit
         * 32, so they give false.
         */
        @JvmStatic
        fun q0(packedValue: Long): Boolean {
            return (packedValue and 0xff00000000L) == 0L
        }

        /**
         * Accepts a non-negative capacity, -1 or -2. Any other negative value throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun r(flow: L6.f_2<Any?>, capacity: Int): L6.f_2<Any?> {
            var bufferCapacity = capacity
            var onBufferOverflow = K6.a_2.SUSPEND
            if (bufferCapacity < 0 && bufferCapacity != -2 && bufferCapacity != -1) {
                throw IllegalArgumentException(
                    "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $bufferCapacity"
                )
            }
            // -1 becomes capacity 0 with DROP_OLDEST. For example, r(flow, -1) passes (0,
            // DROP_OLDEST) onward.
            if (bufferCapacity == -1) {
                onBufferOverflow = K6.a_2.DROP_OLDEST
                bufferCapacity = 0
            }
            val context = p6.h_2.j
            // An M6.r_2 is asked to produce the adjusted flow itself through c. Any other flow is
            // wrapped in a new M6.j_2.
            return if (flow is M6.r_2) {
                flow.c(context, bufferCapacity, onBufferOverflow)
            } else {
                M6.j_2(bufferCapacity, context, onBufferOverflow, flow)
            }
        }

        /**
         * Scales the overlay's alpha by alpha and rounds it. For example, overlay alpha 200 with
         * alpha 0.5 gives 100. The result is then combined with the background through b1.a_2.d.
         */
        @JvmStatic
        fun r0(alpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            return b1.a_2.d(b1.a_2.f(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)), backgroundColor)
        }

        /**
         * Concatenates the four arrays in argument order into one new array. Empty inputs just add
         * nothing.
         */
        @JvmStatic
        fun s(first: ByteArray, second: ByteArray, third: ByteArray, fourth: ByteArray): ByteArray {
            val result = ByteArray(first.size + second.size + third.size + fourth.size)
            System.arraycopy(first, 0, result, 0, first.size)
            System.arraycopy(second, 0, result, first.size, second.size)
            System.arraycopy(third, 0, result, first.size + second.size, third.size)
            System.arraycopy(fourth, 0, result, first.size + second.size + third.size, fourth.size)
            return result
        }

        /**
         * Chooses by mode.ordinal: 0 gives an l6.m_2, 1 gives an l6.l_2, and 2 gives an l6.y_2.
         * Any other ordinal throws b2.c_2. The last two get their j and k set right after
         * construction.
         */
        @JvmStatic
        fun s0(mode: l6.g_2, initializer: y6.a_2<Any?>): l6.f_2<Any?> {
            return when (mode.ordinal) {
                0 -> l6.m_2(initializer)
                1 -> {
                    val publicationLazy = l6.l_2<Any?>(0)
                    publicationLazy.j = initializer
                    publicationLazy.k = l6.u_2.a
                    publicationLazy
                }
                2 -> {
                    val unsafeLazy = l6.y_2<Any?>()
                    unsafeLazy.j = initializer
                    unsafeLazy.k = l6.u_2.a
                    unsafeLazy
                }
                else -> throw b2.c_2()
            }
        }

        /**
         * Reads 4 bytes, least significant first, into an Int. For example, 0x78, 0x56, 0x34, 0x12
         * gives 0x12345678. The array needs at least 4 elements.
         */
        @JvmStatic
        fun t(bytes: ByteArray): Int {
            val low = (bytes[0].toInt() and 0xff) or
                (bytes[1].toInt() shl 8 and 0xff00) or
                (bytes[2].toInt() shl 16 and 0xff0000)
            // The mask 0xffffff.inv() keeps only the top byte from the shifted value, so sign bits
            // cannot spill into the lower three bytes.
            return (bytes[3].toInt() shl 24 and 0xffffff.inv()) or low
        }

        /**
         * Same result as mode ordinal 0 in s0.
         */
        @JvmStatic
        fun t0(initializer: y6.a_2<Any?>): l6.m_2<Any?> {
            return l6.m_2(initializer)
        }

        // Logs the chunk size (one percent of the image, 256-aligned, at least 4096) and the chunk count.
        @JvmStatic
        fun u(imageSize: Int) {
            // Trace for 1,000,000 bytes: one percent is 10000, 10000 % 256 = 16, so 240 is added
            // to give 10240, and the count is (1,000,000 + 10239) / 10240 = 98.
            var onePercentBytes = imageSize / 100
            if (imageSize < 256) {
                onePercentBytes = imageSize
            } else {
                val padding = if (onePercentBytes < 256) {
                    256 - onePercentBytes
                } else {
                    // When the size is already a multiple of 256, the remainder is 0, so a further
                    // 256 is added. For example, 25600 becomes 25856.
                    256 - onePercentBytes % 256
                }
                if (padding != 0) {
                    onePercentBytes += padding
                }
            }
            // Small images end at 4096. For example, 200 bytes gives one chunk of 4096.
            if (onePercentBytes < 4096) {
                onePercentBytes = 4096
            }
            Log.e(
                "DeviceOTA",
                "imageSize = $imageSize onepercentBytes = $onePercentBytes crc total Count " +
                    (imageSize + onePercentBytes - 1) / onePercentBytes
            )
        }

        /**
         * Linear blend: fraction 0 gives start and 1 gives stop. For example, u0(10, 20, 0.25) =
         * 0.25 * 20 + 0.75 * 10 = 12.5. Fractions outside 0..1 extrapolate.
         */
        @JvmStatic
        fun u0(start: Float, stop: Float, fraction: Float): Float {
            return fraction * stop + (1.0f - fraction) * start
        }

        /**
         * Computes an HMAC-SHA256 of data, which is 32 bytes. A missing algorithm or rejected key
         * is logged under "AccountKeyHelper" and returns null instead of throwing.
         */
        @JvmStatic
        fun v(data: ByteArray): ByteArray? {
            try {
                val keySpec = SecretKeySpec("HMAC_KEY_PLACEHOLDER".toByteArray(q4.a_2.c), "HmacSHA256")
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(keySpec)
                return mac.doFinal(data)
            } catch (e: NoSuchAlgorithmException) {
                A.e_2.N("AccountKeyHelper", "failed calculateHmac: ${e.message}")
            } catch (e: InvalidKeyException) {
                A.e_2.N("AccountKeyHelper", "failed calculateHmac: ${e.message}")
            }
            return null
        }

        /**
         * Returns, in the map's insertion order, the keys whose value is non-null with both b and
         * c false and which also pass predicate. Entries with null values are never returned.
         */
        @JvmStatic
        fun v0(map: LinkedHashMap<String, I1.i_2?>, predicate: y6.l_2<String, Boolean>): ArrayList<String> {
            val filtered = LinkedHashMap<String, I1.i_2?>()
            for (entry in map.entries) {
                val argument = entry.value
                if (argument != null && !argument.b && !argument.c) {
                    filtered[entry.key] = entry.value
                }
            }
            val matching = ArrayList<String>()
            for (key in filtered.keys) {
                if (predicate.invoke(key)) {
                    matching.add(key)
                }
            }
            return matching
        }

        /**
         * Builds colors for containerColor, falling back to the scheme defaults from a0 for any
         * color equal to d0.q_2.f. The composer.f call at the start is paired with the composer.y
         * call before returning.
         */
        @JvmStatic
        fun w(containerColor: Long, composer: K.j_2): I.k_2 {
            composer.f(-1589582123)
            val contentColor = I.r_2.b(containerColor, composer)
            val unspecified = d0.q_2.f
            val disabledContentColor = d0.q_2.b(contentColor, 0.38f)
            val defaults = a0(composer.B(I.r_2.a_5) as I.q_2)
            // For example, passing d0.q_2.f as containerColor makes the result use defaults.a.
            val resolvedContainerColor = if (containerColor != unspecified) containerColor else defaults.a
            val resolvedContentColor = if (contentColor == unspecified) defaults.b else contentColor
            val resolvedDisabledContainerColor = if (unspecified != unspecified) unspecified else defaults.c
            val resolvedDisabledContentColor = if (disabledContentColor == unspecified) defaults.d else disabledContentColor
            val colors = I.k_2(
                resolvedContainerColor,
                resolvedContentColor,
                resolvedDisabledContainerColor,
                resolvedDisabledContentColor
            )
            composer.y()
            return colors
        }

        /**
         * Wraps value in a new m0_2.
         */
        @JvmStatic
        fun w0(value: Int): m0_2 {
            return m0_2(value)
        }

        // Collects the flow, returning an upstream exception instead of throwing it.
        @JvmStatic
        suspend fun x(flow: L6.f_2<Any?>, collector: L6.g_2<Any?>): Throwable? {
            val fromDownstream = Ref.ObjectRef<Throwable?>()
            try {
                // fromDownstream records a failure raised on the collector's side. This lets the
                // catch tell a collector-side failure from an upstream one.
                flow.b(L6.o_2(collector, fromDownstream))
            } catch (e: Throwable) {
                val downstreamException = fromDownstream.element
                if (downstreamException == null || downstreamException != e) {
                    val job: n0_2? = coroutineContext.i(n0_2.a_2.j)
                    val cancellation = if (job != null && job.isCancelled) job.b0() else null
                    if (cancellation == null || cancellation != e) {
                        // With no collector-side failure, e came from upstream and is returned.
                        if (downstreamException == null) {
                            return e
                        }
                        // When both sides failed and upstream only cancelled, the collector's
                        // exception wins. It is passed to E0.E_2.c with e and then thrown.
                        // Otherwise e is thrown after E0.E_2.c(e, downstreamException).
                        if (e is CancellationException) {
                            E0.E_2.c(downstreamException, e)
                            throw downstreamException
                        }
                        E0.E_2.c(e, downstreamException)
                        throw e
                    }
                }
                throw e
            }
            return null
        }

        /**
         * Holds the LiveData's value as composition state that is remembered across
         * recompositions. It registers an effect tied to lifecycleOwner. Every composer.f here is
         * matched by a composer.y, four of each.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun x0(liveData: androidx.lifecycle.B_2<Any?>, composer: K.j_2): K.h0_2<Any?> {
            val initial: Any = 2
            composer.f(411178300)
            val lifecycleOwner = composer.B(t0.L_2.d_4) as LifecycleOwner
            composer.f(-492369756)
            var state = composer.g()
            val empty = K.j_2.a_2.a
            // The state is created only on the first composition. It starts from the LiveData's
            // current value when one is set (e is not y_2.k), and from initial otherwise.
            if (state === empty) {
                state = A.e_2.w0(if (liveData.e !== androidx.lifecycle.y_2.k) liveData.d() else initial, l1_2.a)
                composer.t(state)
            }
            composer.y()
            val mutableState = state as K.h0_2<Any?>
            val effect = T.c_2(liveData, lifecycleOwner, mutableState)
            composer.f(1429097729)
            composer.f(511388516)
            val changed = composer.D(liveData) or composer.D(lifecycleOwner)
            val remembered = composer.g()
            // A new K.H_2 effect is stored when liveData or lifecycleOwner changes, or when
            // nothing has been remembered yet.
            if (changed || remembered === empty) {
                composer.t(K.H_2(effect))
            }
            composer.y()
            composer.y()
            composer.y()
            return mutableState
        }

        /**
         * A null format matches every item. Otherwise the format must equal item.b exactly.
         */
        @JvmStatic
        fun y(item: SliceItem, format: String?): Boolean {
            return format == null || format == item.b
        }

        /**
         * Fills outAttrs.hintText from the nearest ancestor that is an l.e0_2. This happens only
         * when a connection exists and no hint is set yet. The walk stops at the first ancestor
         * that is not a View.
         */
        @JvmStatic
        fun y0(view: View, outAttrs: EditorInfo, connection: InputConnection?) {
            if (connection != null && outAttrs.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    if (parent is l.e0_2) {
                        outAttrs.hintText = parent.a()
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        /**
         * Float clamp into [min, max]. NaN fails both comparisons and is returned unchanged. For
         * example, z(NaN, 0, 1) is NaN.
         */
        @JvmStatic
        fun z(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * Places the raw float bits in the low 32 bits and ORs in unitType. unitType should have
         * zero low bits, or they merge with the float bits.
         */
        @JvmStatic
        fun z0(value: Float, unitType: Long): Long {
            return unitType or (value.toBits().toLong() and 0xffffffffL)
        }
    }
}
