/*
 * Fixes the cursor's column names in one array, which Java callers see as a static field through
 * @JvmField. Each row's values must follow this order, so adding or moving a name shifts every
 * column after it.
 */
package contract

/**
 * The columns of the device card cursor IotDeviceProvider returns to other apps, in the order of
 * its rows; the names are the device table's and the ContentValues keys the writers use.
 */
object IotDeviceColumns {
    @JvmField
    val COLUMNS = arrayOf(
        "address", "model_Id", "color", "ui_style", "template", "image", "title", "subTitle", "status",
        "battery_icon", "battery_level", "intent_type", "intent_action", "intent_package", "intent_class",
        "extra_type", "extra_key", "extra_value",
        "text1", "text2", "text3", "text4", "text5", "text6", "text7", "text8", "text9", "text10",
        "text11", "text12", "text13", "text14", "text15", "text16", "text17", "text18", "text19", "text20"
    )
}
