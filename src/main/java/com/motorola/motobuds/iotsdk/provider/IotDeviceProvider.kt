/*
 * Serves stored IoT device cards to other apps through a content provider, backed by the DAO from
 * the DeviceDaoHolder that onCreate builds from the provider's context. Callers send rows as
 * ContentValues, and toIotDevice turns them into IotDevice objects for the DAO. Insert, update and
 * delete call notifyChange on the URI they were given after writing. Query first removes entries
 * whose Bluetooth device reports as disconnected, then returns the stored rows in a MatrixCursor
 * laid out by IotDeviceColumns.COLUMNS. openAssetFile serves image files from the app's assets for
 * URIs matched as image paths.
 */
package com.motorola.motobuds.iotsdk.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.alvonor.smartconnect.iot.provider.bean.IotDevice
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.iotsdk.database.DeviceDaoHolder

import contract.IotDeviceColumns
import contract.IotUriMatcher
import contract.IotUriMatcher.MatchCode

import app.hilt.IotDeviceProviderClient
import app.hilt.IotDeviceProviderClient as IotDeviceManager

import app.dispatch.DispatcherProvider

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IotDeviceProvider : ContentProvider() {

  /**
   * Both stay null if onCreate has no context. Every DAO and Bluetooth call below is null-safe, so
   * the provider then returns empty results, 0 counts and null URIs.
   */
  private var database: DeviceDaoHolder? = null
  private var bluetoothHelper: BluetoothUtils? = null
  private val uriMatcher = IotUriMatcher(UriMatcher.NO_MATCH)

  companion object {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://com.motorola.motobuds.iotsdk.provider")

    // Missing keys read as null, and getAsInteger also yields null for values it can't convert, so
    // color falls back to 0, ui_style to 1 and template to 2. For example, values holding only
    // address and title build a device with those two strings, nulls elsewhere, and those three
    // defaults. Null input returns null, which insert and update treat as nothing to write.
    fun toIotDevice(values: ContentValues?): IotDevice? {
      if (values == null) {
        return null
      }

      return IotDevice.Builder()
          .setDeviceAddress(values.getAsString("address"))
          .setModelId(values.getAsString("model_Id"))
          .setColor(values.getAsInteger("color") ?: 0)
          .setTitle(values.getAsString("title"))
          .setSubTitle(values.getAsString("subTitle"))
          .setStatus(values.getAsString("status"))
          .setImage(values.getAsString("image"))
          .setBatteryIcon(values.getAsString("battery_icon"))
          .setText3(values.getAsString("text3"))
          .setText4(values.getAsString("text4"))
          .setText5(values.getAsString("text5"))
          .setText6(values.getAsString("text6"))
          .setText7(values.getAsString("text7"))
          .setText8(values.getAsString("text8"))
          .setText9(values.getAsString("text9"))
          .setText10(values.getAsString("text10"))
          .setText11(values.getAsString("text11"))
          .setText12(values.getAsString("text12"))
          .setText13(values.getAsString("text13"))
          .setText14(values.getAsString("text14"))
          .setText15(values.getAsString("text15"))
          .setText16(values.getAsString("text16"))
          .setText17(values.getAsString("text17"))
          .setText18(values.getAsString("text18"))
          .setText19(values.getAsString("text19"))
          .setText20(values.getAsString("text20"))
          .setUiStyle(values.getAsInteger("ui_style") ?: 1)
          .setTemplate(values.getAsInteger("template") ?: 2)
          .setBatteryLevel(values.getAsString("battery_level"))
          .setIntentType(values.getAsString("intent_type"))
          .setIntentAction(values.getAsString("intent_action"))
          .setIntentPackage(values.getAsString("intent_package"))
          .setIntentClass(values.getAsString("intent_class"))
          .setExtraType(values.getAsString("extra_type"))
          .setExtraKey(values.getAsString("extra_key"))
          .setExtraValue(values.getAsString("extra_value"))
          .setText1(values.getAsString("text1"))
          .setText2(values.getAsString("text2"))
          .build()
    }

    // The device card's static helpers; their bodies are in app/hilt/IotDeviceProviderClient.java.
    @JvmStatic
    fun updateDevice(context: Context, macAddress: String, status: Map<String, String>) =
        IotDeviceProviderClient.updateDevice(context, macAddress, status)

    @JvmStatic
    fun deleteDevice(context: Context, macAddress: String) = IotDeviceProviderClient.deleteDevice(context, macAddress)
  }

  private val scope: CoroutineScope

  /**
   * This runs at construction, before onCreate. Codes 1 and 2 are later used as indices into
   * MatchCode.values() in openAssetFile, so they must line up with the enum's order.
   */
  init {
    uriMatcher.addURI("com.motorola.motobuds.iotsdk.provider", null, 1)
    uriMatcher.addURI("com.motorola.motobuds.iotsdk.provider", "image/*", 2)
    // Work launched in this scope runs on the IO dispatcher under the job that DispatcherProvider
    // creates.
    scope = CoroutineScope(Dispatchers.IO + DispatcherProvider.createJob())
  }

  override fun onCreate(): Boolean {
    val context = context
    // lazy { }.value evaluates at once, so the holder is built here during onCreate rather than on
    // first use.
    database = context?.let { lazy { DeviceDaoHolder(it) }.value }
    bluetoothHelper = context?.let { BluetoothUtils(it) }
    return true
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  /**
   * The selection string is used as the device address itself, not as an SQL clause, and
   * selectionArgs is ignored. A null selection deletes nothing.
   */
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    var deletedCount: Int? = null
    selection?.let {
      deletedCount = database?.dao?.deleteByAddress(it)
    }
    // Observers are notified even when nothing was deleted.
    context?.contentResolver?.notifyChange(uri, null)
    Log.d(IotDeviceProvider::class.java.simpleName, "device delete count $deletedCount")
    // A null or non-positive DAO result is reported as 0.
    return deletedCount?.takeIf { it > 0 } ?: 0
  }

  /**
   * On success the result is the given URI with the DAO's id appended, so id 5 gives .../5. Null
   * values or a null id return null without notifying.
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    var insertedUri: Uri? = null
    run {
      val device = toIotDevice(values)
      val id = device?.let { database?.dao?.insertDevice(it) }
      if (id != null) {
        context?.contentResolver?.notifyChange(uri, null)
        insertedUri = Uri.withAppendedPath(uri, "$id")
      }
    }
    return insertedUri
  }

  /**
   * Projection, selection, selectionArgs and sortOrder are ignored, and every stored device is
   * listed.
   */
  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
    val devices: List<IotDevice>? = database?.dao?.getAll()

    // Entries whose Bluetooth device is no longer connected are removed.
    devices?.forEach {
      val device = bluetoothHelper?.getRemoteDevice(it.address)
      // isConnected stays null when the helper or the remote device is missing. The check below
      // acts only on an explicit false, so an unknown state does not delete the entry.
      val isConnected = device?.let { device -> BluetoothUtils.isDeviceConnected(device) }
      if (isConnected == false && it != null) {
        // requireContext throws if the provider has no context.
        it.address?.let { it1 -> IotDeviceManager.deleteDevice(requireContext(), it1) }
      }
    }

    val rows: List<IotDevice> = devices ?: ArrayList()

    // Each row's values are added in the same order as IotDeviceColumns.COLUMNS. Adding, removing
    // or reordering a field here needs the same change there.
    val cursor = MatrixCursor(IotDeviceColumns.COLUMNS, rows.size)
    for (it in rows) {
      cursor.addRow(
          arrayOf<Any?>(
              it.address,
              it.model_Id,
              it.color,
              it.ui_style,
              it.template,
              it.image,
              it.title,
              it.subTitle,
              it.status,
              it.battery_icon,
              it.battery_level,
              it.intent_type,
              it.intent_action,
              it.intent_package,
              it.intent_class,
              it.extra_type,
              it.extra_key,
              it.extra_value,
              it.text1,
              it.text2,
              it.text3,
              it.text4,
              it.text5,
              it.text6,
              it.text7,
              it.text8,
              it.text9,
              it.text10,
              it.text11,
              it.text12,
              it.text13,
              it.text14,
              it.text15,
              it.text16,
              it.text17,
              it.text18,
              it.text19,
              it.text20
          )
      )
    }

    return cursor
  }

  /**
   * Only an existing row matching the incoming address is written. With no match or no address,
   * nothing is notified and 0 is returned.
   */
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
    var updated = 0
    val device = toIotDevice(values)
    run {
      val it = device?.address?.let { database?.dao?.getByAddress(it) } ?: return@run
      // The whole device is written back through insertDevice, and the result is that id converted
      // to Int rather than a row count. For example, id 12 returns 12, while a zero or negative id
      // returns 0.
      val id = device?.let { database?.dao?.insertDevice(it) }
      context?.contentResolver?.notifyChange(uri, null)
      if (id != null && id > 0) {
        updated = id.toInt()
      }
    }
    return updated
  }

  override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
    val match = uriMatcher.match(uri)
    // Match results outside the enum's range, including UriMatcher.NO_MATCH (-1), become
    // MatchCode.NO_MATCH.
    val matchCode: MatchCode = if (match >= 0 && match < MatchCode.values().size) MatchCode.values()[match] else MatchCode.NO_MATCH
    if (matchCode != MatchCode.ASSETS_IMAGE) {
      return null
    }

    // This throws if the provider has no context.
    val context = context!!
    // The part after "/image/" names a file in the app's assets.
    return uri.path?.let { fileName ->
      if (TextUtils.isEmpty(fileName) || !fileName.startsWith("/image/") || (fileName.length == 7)) {
        return null
      }
      try {
        return context.assets.openFd(fileName.substring(7))
      } catch (e: IOException) {
        // A missing or unreadable asset is logged, and the method returns null instead of
        // throwing.
        e.printStackTrace()
      }
      return null
    }
  }
}
