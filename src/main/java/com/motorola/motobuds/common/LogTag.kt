package com.motorola.motobuds.common

/** Files of this package and a few others name AppLog's tag helper without the AppLog prefix. */
typealias LogTag = AppLog.LogTag
