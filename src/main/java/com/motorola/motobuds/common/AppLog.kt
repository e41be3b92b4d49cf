package com.motorola.motobuds.common

import android.os.Build

object AppLog {
    val isUserBuild: Boolean = Build.TYPE == "user"

    object LogTag {
        fun getCallerTag(): String {
            // The fixed index assumes the caller invokes this directly; calling it through a
            // helper adds a frame and yields the helper's class.
            val trace = Thread.currentThread().stackTrace[3]
            var tag: String = trace.className
            val idx = tag.indexOf('.', 0)
            if (idx > 0) {
                // Drops everything up to the first dot, e.g. "com.a.B" becomes "a.B", then
                // "MotoBuds.a.B", cut to 30 characters.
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
