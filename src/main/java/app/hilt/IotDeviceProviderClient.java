/*
 * Writes IoT device rows to the content provider at IotDeviceProvider.CONTENT_URI. updateDevice
 * looks the device up by address in a local DAO and copies its stored columns into a
 * ContentValues. It then adds fixed layout and intent values, overlays the caller's map and sends
 * an update. deleteDevice sends a delete whose selection is the given id. Both static methods
 * share only the log TAG and log the affected-row count, or NULL when no ContentResolver is
 * available.
 */
package app.hilt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.alvonor.smartconnect.iot.provider.bean.IotDevice;
import com.motorola.motobuds.common.AppLog;
import com.motorola.motobuds.iotsdk.database.DeviceDaoHolder;
import com.motorola.motobuds.iotsdk.provider.IotDeviceProvider;

import iot.device.dao.DeviceDao;
import iot.device.dao.LazyDaoHolder;

import java.util.Map;
import java.util.Set;

import app.cds.CdsUtil;

public final class IotDeviceProviderClient {
    public static final String TAG;

    static {
        // Reading a static field makes sure AppLog is initialised first.
        boolean debug = AppLog.DEBUG;
        // TAG is fixed once at class load from AppLog's tag, so log lines from both methods carry
        // the same tag.
        String tLogTag = AppLog.LogTag.getTag();
        TAG = tLogTag;
    }

    public static void updateDevice(Context context, String id, Map values) {
        ContentResolver contentResolver;
        ContentValues contentValues2 = new ContentValues();
        // A new lazy holder is built on each call and read at once; the holder or its dao may be
        // null, and then no stored device is read.
        DeviceDaoHolder tDeviceDaoHolder = (DeviceDaoHolder) CdsUtil.lazyUnsafe(new LazyDaoHolder(context)).getValue();
        IotDevice tIotDevice = null;
        DeviceDao tDeviceDao = tDeviceDaoHolder != null ? tDeviceDaoHolder.dao : null;
        if (tDeviceDao != null) {
            // The id is treated as the device address; a null result leaves every copied column
            // below null.
            tIotDevice = tDeviceDao.getByAddress(id);
        }
        // Each copied column falls back to null when no device was found, so the update then
        // carries only the fixed values and the caller's map.
        contentValues2.put("image", tIotDevice != null ? tIotDevice.image : null);
        contentValues2.put("battery_icon", tIotDevice != null ? tIotDevice.battery_icon : null);
        // ui_style and template are always 1 and 2, whatever the stored device holds.
        contentValues2.put("ui_style", 1);
        contentValues2.put("template", 2);
        contentValues2.put("text3", tIotDevice != null ? tIotDevice.text3 : null);
        contentValues2.put("text4", tIotDevice != null ? tIotDevice.text4 : null);
        contentValues2.put("text5", tIotDevice != null ? tIotDevice.text5 : null);
        contentValues2.put("text6", tIotDevice != null ? tIotDevice.text6 : null);
        contentValues2.put("text7", tIotDevice != null ? tIotDevice.text7 : null);
        contentValues2.put("text8", tIotDevice != null ? tIotDevice.text8 : null);
        contentValues2.put("text9", tIotDevice != null ? tIotDevice.text9 : null);
        contentValues2.put("text10", tIotDevice != null ? tIotDevice.text10 : null);
        contentValues2.put("text11", tIotDevice != null ? tIotDevice.text11 : null);
        contentValues2.put("text12", tIotDevice != null ? tIotDevice.text12 : null);
        contentValues2.put("text13", tIotDevice != null ? tIotDevice.text13 : null);
        contentValues2.put("text14", tIotDevice != null ? tIotDevice.text14 : null);
        contentValues2.put("text15", tIotDevice != null ? tIotDevice.text15 : null);
        contentValues2.put("text16", tIotDevice != null ? tIotDevice.text16 : null);
        contentValues2.put("text17", tIotDevice != null ? tIotDevice.text17 : null);
        contentValues2.put("text18", tIotDevice != null ? tIotDevice.text18 : null);
        contentValues2.put("text19", tIotDevice != null ? tIotDevice.text19 : null);
        contentValues2.put("text20", tIotDevice != null ? tIotDevice.text20 : null);
        contentValues2.put("address", tIotDevice != null ? tIotDevice.address : null);
        contentValues2.put("model_Id", tIotDevice != null ? tIotDevice.model_Id : null);
        // color goes in as the Integer built by Integer.valueOf, or null when there is no device.
        contentValues2.put("color", tIotDevice != null ? Integer.valueOf(tIotDevice.color) : null);
        contentValues2.put("title", tIotDevice != null ? tIotDevice.title : null);
        contentValues2.put("subTitle", tIotDevice != null ? tIotDevice.subTitle : null);
        contentValues2.put("status", tIotDevice != null ? tIotDevice.status : null);
        contentValues2.put("battery_level", tIotDevice != null ? tIotDevice.battery_level : null);
        // The intent type, intent action and extra type are constant strings; only the package,
        // class, extra key and extra value come from the stored device.
        contentValues2.put("intent_type", "com.motorola.mobiledesktop.iot.INTENT_TYPE_ACTIVITY");
        contentValues2.put("intent_action", "com.motorola.mobiledesktop.BUDS_DETAIL");
        contentValues2.put("intent_package", tIotDevice != null ? tIotDevice.intent_package : null);
        contentValues2.put("intent_class", tIotDevice != null ? tIotDevice.intent_class : null);
        contentValues2.put("extra_type", "com.motorola.mobiledesktop.iot.EXTRA_TYPE_STRING");
        contentValues2.put("extra_key", tIotDevice != null ? tIotDevice.extra_key : null);
        contentValues2.put("extra_value", tIotDevice != null ? tIotDevice.extra_value : null);
        contentValues2.put("text1", tIotDevice != null ? tIotDevice.text1 : null);
        contentValues2.put("text2", tIotDevice != null ? tIotDevice.text2 : null);
        // Caller entries are applied last, so a key in values replaces the stored or fixed value
        // of the same name; for example {"status": "connected"} overrides the DAO's status. Every
        // key and value must be a String, or the cast throws ClassCastException.
        for (Map.Entry e : (Set<Map.Entry>) values.entrySet()) {
            contentValues2.put((String) e.getKey(), (String) e.getValue());
        }
        contentResolver = context.getContentResolver();
        Integer result = null;
        if (contentResolver != null) {
            // The three-argument update passes a null extras Bundle, so nothing narrows the rows
            // and the provider decides what the values apply to.
            result = contentResolver.update(IotDeviceProvider.CONTENT_URI, contentValues2, null);
        }
        // The logged value is the row count returned by update, or NULL when there was no
        // resolver.
        String tLog = "Update new uri = " + (result != null ? result.toString() : "NULL");
        Log.d(TAG, tLog);
    }

    public static void deleteDevice(Context context, String id) {
        ContentResolver contentResolver = context.getContentResolver();
        Integer result = null;
        if (contentResolver != null) {
            // The id goes in as the selection string with no selection arguments, so how it
            // matches rows is up to the provider's delete.
            result = contentResolver.delete(IotDeviceProvider.CONTENT_URI, id, null);
        }
        String tLog = "Update new uri = " + (result != null ? result.toString() : "NULL");
        Log.d(TAG, tLog);
    }
}
