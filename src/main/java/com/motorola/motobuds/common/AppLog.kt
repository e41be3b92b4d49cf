/*
 * Builds Android log tags named after the calling class, and turns debug logging off on user
 * builds. Every tag accessor except LogTag.getCallerTag goes through tagOfCaller, which walks the
 * stack past AppLog's own frames. LogTag.getCallerTag reads a fixed stack depth instead.
 */
package com.motorola.motobuds.common

import android.os.Build
import android.util.Log

object AppLog {
    /**
     * Build.TYPE is compared exactly, so only the "user" type turns logging off and any other type
     * leaves it on.
     */
    val isUserBuild: Boolean = Build.TYPE == "user"

    // Debug logging is on in every build but user builds; callers read it under several names.
    @JvmField val enabled: Boolean = !isUserBuild
    @JvmField val DEBUG: Boolean = enabled
    @JvmField val debugEnabled: Boolean = enabled
    val logEnabled: Boolean get() = enabled
    val isLoggingEnabled: Boolean get() = enabled
    val isDebug: Boolean get() = enabled

    const val REF_TAG = "MotoBuds"

    val logTag: LogTag get() = LogTag

    // The tag of the class calling these, whatever name the caller uses for it.
    @JvmStatic fun tag(): String = tagOfCaller()
    @JvmStatic fun getTag(): String = tagOfCaller()
    @JvmStatic fun get(): String = tagOfCaller()
    @JvmStatic fun getCallerTag(): String = tagOfCaller()
    @JvmStatic fun defaultTag(): String = tagOfCaller()
    @JvmStatic fun makeTag(): String = tagOfCaller()

    val TAG: String get() = tagOfCaller()

    @JvmStatic fun logv(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic fun d(message: String) {
        Log.d(tagOfCaller(), message)
    }

    @JvmStatic fun logD(message: String) {
        Log.d(tagOfCaller(), message)
    }

    object Tags {
        @JvmStatic fun getTag(): String = tagOfCaller()
    }

    /** Formats the first stack frame outside AppLog and the stack readers like getCallerTag. */
    private fun tagOfCaller(): String {
        // Every class name that starts with AppLog's name is skipped, which also covers the nested
        // Tags and LogTag objects. first throws NoSuchElementException if no frame qualifies.
        val trace = Thread.currentThread().stackTrace.first {
            !it.className.startsWith(AppLog::class.java.name) &&
                it.className != Thread::class.java.name && it.className != "dalvik.system.VMStack"
        }
        var tag: String = trace.className
        val idx = tag.indexOf('.', 0)
        if (idx > 0) {
            tag = tag.substring(idx + 1)
        }
        tag = "MotoBuds." + tag
        // Tags are capped at 30 characters. A caller in com.motorola.motobuds.ui gives
        // MotoBuds.motorola.motobuds.ui. and the class name is cut off entirely.
        return if (tag.length > 30) tag.substring(0, 30) else tag
    }

    object LogTag {
        @JvmStatic fun get(): String = tagOfCaller()
        @JvmStatic fun getTag(): String = tagOfCaller()
        @JvmStatic fun tag(): String = tagOfCaller()

        fun getCallerTag(): String {
            // A fixed frame index is read here rather than filtering the frames, so the class it
            // names depends on call depth. Putting a wrapper between the caller and this method
            // shifts the result by one frame.
            val trace = Thread.currentThread().stackTrace[3]
            var tag: String = trace.className
            val idx = tag.indexOf('.', 0)
            if (idx > 0) {
                tag = tag.substring(idx + 1)
            }

            tag = "MotoBuds." + tag
            if (tag.length > 30) {
                tag = tag.substring(0, 30)
            }
            return tag
        }
    }
}
