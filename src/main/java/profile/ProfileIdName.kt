/*
 * Ids outside 1 to 4 give the text "null", never a null reference.
 */
package profile

/**
 * The name of a connection profile id, as ProfileFlags counts them.
 */
fun profileIdName(id: Int): String = when (id) {
    1 -> "PROFILE_ID_UNKNOWN"
    2 -> "PROFILE_ID_BLE"
    3 -> "PROFILE_ID_SPP"
    4 -> "PROFILE_ID_BLE_SPP"
    else -> "null"
}
