/*
 * Update adapter that rewrites every column of the buds_table row matching the entity's
 * br_edr_address. bind fills the 34 SET placeholders exactly as InsertBudsAdapter fills its
 * VALUES, then binds brEdrAddress again at 35 for the WHERE. The key column is set to the same
 * value it is matched on, so this update never moves a row to a new address.
 */
package app.buds.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateBudsAdapter extends EntityDeletionOrUpdateAdapter {
  public UpdateBudsAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE `buds_table` SET `br_edr_address` = ?,`ble_address` = ?,`primary_bud` = ?,`model_id` = ?,`personalized_name` = ?,`adaptation_status` = ?,`adaptation_scheme_status` = ?,`anc_mode` = ?,`anc_type` = ?,`hardware_info` = ?,`battery_info` = ?,`equaliser_config` = ?,`equaliser_custom` = ?,`in_ear_config` = ?,`hi_res` = ?,`gaming_mode` = ?,`le_audio` = ?,`dual_connection` = ?,`volume_boost` = ?,`colour_code` = ?,`crystal_talk_config` = ?,`auto_volume` = ?,`bass_enhancement` = ?,`case_recording` = ?,`side_to_Side` = ?,`up_and_down` = ?,`side_to_side_toggle` = ?,`up_and_down_toggle` = ?,`channel_id` = ?,`firmware_version` = ?,`buds_serial` = ?,`audio_sharing` = ?,`live_translation` = ?,`sound_recognition` = ? WHERE `br_edr_address` = ?";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    // A non-BudsEntity argument fails this cast with ClassCastException before any binding.
    final BudsEntity entity = (BudsEntity) o;
    if (entity.brEdrAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.brEdrAddress);
    }
    if (entity.bleAddress == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.bleAddress);
    }
    statement.bindLong(3, entity.primaryBud);
    if (entity.modelId == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.modelId);
    }
    if (entity.personalizedName == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.personalizedName);
    }
    statement.bindLong(6, entity.adaptionStatus);
    statement.bindLong(7, entity.adaptionSchemeStatus);
    statement.bindLong(8, entity.ancMode);
    statement.bindLong(9, entity.ancType);
    if (entity.hardwareInfo == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.hardwareInfo);
    }
    // battery_info is overwritten too, with whatever the entity holds, including NULL.
    if (entity.batteryInfo == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.batteryInfo);
    }
    // Both equaliser strings are rewritten from the entity. An entity read before an
    // updateEqualizerForMacAddress or updatePresetForMacAddress call will put the older value
    // back.
    if (entity.equaliserConfig == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.equaliserConfig);
    }
    if (entity.equaliserCustom == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.equaliserCustom);
    }
    statement.bindLong(14, entity.inEarConfig);
    statement.bindLong(15, entity.hiRes);
    statement.bindLong(16, entity.gamingMode);
    statement.bindLong(17, entity.leAudio);
    statement.bindLong(18, entity.dualConnection);
    statement.bindLong(19, entity.volumeBoost);
    if (entity.colourCode == null) {
      statement.bindNull(20);
    } else {
      statement.bindString(20, entity.colourCode);
    }
    statement.bindLong(21, entity.crystalTalkConfig);
    statement.bindLong(22, entity.autoVolume);
    statement.bindLong(23, entity.bassEnhancement);
    statement.bindLong(24, entity.caseRecording);
    statement.bindLong(25, entity.sideToSide);
    statement.bindLong(26, entity.upAndDown);
    // The toggles are written as 1 or 0, the same encoding the insert uses.
    final int _tmp = entity.sideToSideToggle ? 1 : 0;
    statement.bindLong(27, _tmp);
    final int _tmp_1 = entity.upAndDownToggle ? 1 : 0;
    statement.bindLong(28, _tmp_1);
    statement.bindLong(29, entity.channelId);
    if (entity.firmwareVersion == null) {
      statement.bindNull(30);
    } else {
      statement.bindString(30, entity.firmwareVersion);
    }
    if (entity.budsSerial == null) {
      statement.bindNull(31);
    } else {
      statement.bindString(31, entity.budsSerial);
    }
    statement.bindLong(32, entity.audioSharing);
    statement.bindLong(33, entity.liveTranslation);
    statement.bindLong(34, entity.soundRecognition);
    // Placeholder 35 is the WHERE key. A null brEdrAddress binds NULL, and since "= NULL" is never
    // true, no row is updated.
    if (entity.brEdrAddress == null) {
      statement.bindNull(35);
    } else {
      statement.bindString(35, entity.brEdrAddress);
    }
  }
}
