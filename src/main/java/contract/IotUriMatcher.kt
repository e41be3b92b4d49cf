/*
 * Extends the platform UriMatcher with an enum whose ordinals serve as the match codes, so
 * NO_MATCH is 0.
 */
package contract

import android.content.UriMatcher

/**
 * The URI matcher of IotDeviceProvider. The codes it registers are the ordinals of MatchCode: 1 the
 * device list (the authority alone), 2 an image from the app's assets (image/<file>).
 */
class IotUriMatcher(code: Int) : UriMatcher(code) {

    enum class MatchCode {
        NO_MATCH,
        DEVICES,
        ASSETS_IMAGE
    }
}
