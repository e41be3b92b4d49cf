package app.metrics

import android.os.Build
import android.util.Log
import java.util.regex.Pattern

object LogTag {
    val DEBUG: Boolean
    init {
        // Only user builds read the system property; every other build type always logs debug.
        if (Build.TYPE == "user") {
            DEBUG = try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("get", String::class.java, String::class.java)
                val value = method.invoke(null, "log.tag.MMDebug", "false") as String
                value.toBoolean()
            } catch (e: Exception) {
                Log.e("[MM]LogTag", "Error Reading System Property")
                false
            }
        } else {
            DEBUG = true
        }
    }

    /**
     * Matches trailing numbered suffixes such as "$1$2", so "a.b.Foo$1$2" yields the tag
     * "[MM]Foo".
     */
    private val STACK_CLASS_PATTERN: Pattern = Pattern.compile("(\\$\\d+)+$")

    // Names the class that asked for the tag, without numbered inner-class suffixes.
    val tag: String
        get() {
            // Frame 3 is taken as the caller of this getter; reading the tag through another
            // helper shifts it by one frame.
            var tag = Thread.currentThread().stackTrace[3].className
            val m = STACK_CLASS_PATTERN.matcher(tag)
            if (m.find()) {
                tag = m.replaceAll("")
            }
            tag = tag.substring(tag.lastIndexOf('.') + 1)
            return "[MM]$tag"
        }

    // The same tag read through a call, one frame deeper, so frame 3 is the caller of tag().
    fun tag(): String = tag
}
