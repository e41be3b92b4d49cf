package app.buds.dao;

import P1.r_2;

/**
 * Rewrites all 34 columns of a buds_table row, keyed by br_edr_address.
 */
public final class UpdateBudsAdapter extends P1.h_2 {
  public UpdateBudsAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "UPDATE `buds_table` SET `br_edr_address` = ?,`ble_address` = ?,`primary_bud` = ?,`model_id` = ?,`personalized_name` = ?,`adaptation_status` = ?,`adaptation_scheme_status` = ?,`anc_mode` = ?,`anc_type` = ?,`hardware_info` = ?,`battery_info` = ?,`equaliser_config` = ?,`equaliser_custom` = ?,`in_ear_config` = ?,`hi_res` = ?,`gaming_mode` = ?,`le_audio` = ?,`dual_connection` = ?,`volume_boost` = ?,`colour_code` = ?,`crystal_talk_config` = ?,`auto_volume` = ?,`bass_enhancement` = ?,`case_recording` = ?,`side_to_Side` = ?,`up_and_down` = ?,`side_to_side_toggle` = ?,`up_and_down_toggle` = ?,`channel_id` = ?,`firmware_version` = ?,`buds_serial` = ?,`audio_sharing` = ?,`live_translation` = ?,`sound_recognition` = ? WHERE `br_edr_address` = ?";
    return _query;
  }

  @Override
  public void e(final Y1.f_2 statement, final Object o) {
    final BudsEntity entity = (BudsEntity) o;
    if (entity.brEdrAddress == null) {
      statement.D(1);
    } else {
      statement.r(1, entity.brEdrAddress);
    }
    if (entity.bleAddress == null) {
      statement.D(2);
    } else {
      statement.r(2, entity.bleAddress);
    }
    statement.M(entity.primaryBud, 3);
    if (entity.modelId == null) {
      statement.D(4);
    } else {
      statement.r(4, entity.modelId);
    }
    if (entity.personalizedName == null) {
      statement.D(5);
    } else {
      statement.r(5, entity.personalizedName);
    }
    statement.M(entity.adaptionStatus, 6);
    statement.M(entity.adaptionSchemeStatus, 7);
    statement.M(entity.ancMode, 8);
    statement.M(entity.ancType, 9);
    if (entity.hardwareInfo == null) {
      statement.D(10);
    } else {
      statement.r(10, entity.hardwareInfo);
    }
    if (entity.batteryInfo == null) {
      statement.D(11);
    } else {
      statement.r(11, entity.batteryInfo);
    }
    if (entity.equaliserConfig == null) {
      statement.D(12);
    } else {
      statement.r(12, entity.equaliserConfig);
    }
    if (entity.equaliserCustom == null) {
      statement.D(13);
    } else {
      statement.r(13, entity.equaliserCustom);
    }
    statement.M(entity.inEarConfig, 14);
    statement.M(entity.hiRes, 15);
    statement.M(entity.gamingMode, 16);
    statement.M(entity.leAudio, 17);
    statement.M(entity.dualConnection, 18);
    statement.M(entity.volumeBoost, 19);
    if (entity.colourCode == null) {
      statement.D(20);
    } else {
      statement.r(20, entity.colourCode);
    }
    statement.M(entity.crystalTalkConfig, 21);
    statement.M(entity.autoVolume, 22);
    statement.M(entity.bassEnhancement, 23);
    statement.M(entity.caseRecording, 24);
    statement.M(entity.sideToSide, 25);
    statement.M(entity.upAndDown, 26);
    final int _tmp = entity.sideToSideToggle ? 1 : 0;
    statement.M(_tmp, 27);
    final int _tmp_1 = entity.upAndDownToggle ? 1 : 0;
    statement.M(_tmp_1, 28);
    statement.M(entity.channelId, 29);
    if (entity.firmwareVersion == null) {
      statement.D(30);
    } else {
      statement.r(30, entity.firmwareVersion);
    }
    if (entity.budsSerial == null) {
      statement.D(31);
    } else {
      statement.r(31, entity.budsSerial);
    }
    statement.M(entity.audioSharing, 32);
    statement.M(entity.liveTranslation, 33);
    statement.M(entity.soundRecognition, 34);
    // Placeholder 35 is the WHERE key, taken from the same address bound at 1; a null address
    // matches no row.
    if (entity.brEdrAddress == null) {
      statement.D(35);
    } else {
      statement.r(35, entity.brEdrAddress);
    }
  }
}
