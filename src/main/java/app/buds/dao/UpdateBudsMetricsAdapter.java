package app.buds.dao;

import P1.r_2;

/**
 * Rewrites all 41 columns of a metrics row, keyed by br_edr_address.
 */
public final class UpdateBudsMetricsAdapter extends P1.h_2 {
  public UpdateBudsMetricsAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "UPDATE `buds_metrics_table` SET `br_edr_address` = ?,`left_dbl_tap` = ?,`right_dbl_tap` = ?,`left_trp_tap` = ?,`right_trp_tap` = ?,`left_long_tap` = ?,`right_long_tap` = ?,`fit` = ?,`ring` = ?,`tut` = ?,`home_wgt_uses` = ?,`cli_wgt_uses` = ?,`spa_aud` = ?,`spa_aud_sup` = ?,`le_audio_sup` = ?,`crystal_talk` = ?,`crystal_talk_sup` = ?,`left_sl_tap` = ?,`right_sl_tap` = ?,`left_dbl_cnt` = ?,`right_dbl_cnt` = ?,`left_trp_cnt` = ?,`right_trp_cnt` = ?,`left_long_cnt` = ?,`right_long_cnt` = ?,`left_sl_cnt` = ?,`right_sl_cnt` = ?,`cs_rec_cnt` = ?,`dual_cn_usage` = ?,`cn_dev_type` = ?,`fmd_dp_cnt` = ?,`in_app_pair` = ?,`pair_count` = ?,`nod_ges_cnt` = ?,`shake_ges_cnt` = ?,`music_play_left` = ?,`music_play_right` = ?,`call_play_left` = ?,`call_play_right` = ?,`audio_shr_host_cnt` = ?,`audio_shr_join_cnt` = ? WHERE `br_edr_address` = ?";
    return _query;
  }

  @Override
  public void e(final Y1.f_2 statement, final Object o) {
    final BudsMetricsEntity entity = (BudsMetricsEntity) o;
    if (entity.brEdrAddress == null) {
      statement.D(1);
    } else {
      statement.r(1, entity.brEdrAddress);
    }
    statement.M(entity.leftDoubleTapAction, 2);
    statement.M(entity.rightDoubleTapAction, 3);
    statement.M(entity.leftTripleTapAction, 4);
    statement.M(entity.rightTripleTapAction, 5);
    statement.M(entity.leftLongTapAction, 6);
    statement.M(entity.rightLongTapAction, 7);
    statement.M(entity.fitTest, 8);
    statement.M(entity.ring, 9);
    statement.M(entity.tutorial, 10);
    statement.M(entity.homeWgtUses, 11);
    statement.M(entity.cliWgtUses, 12);
    statement.M(entity.spatialAudio, 13);
    statement.M(entity.spatialAudioSupport, 14);
    statement.M(entity.leAudioSupport, 15);
    statement.M(entity.crystalTalk, 16);
    statement.M(entity.crystalTalkSup, 17);
    statement.M(entity.leftSingleTapAction, 18);
    statement.M(entity.rightSingleTapAction, 19);
    statement.M(entity.leftDoubleTapCount, 20);
    statement.M(entity.rightDoubleTapCount, 21);
    statement.M(entity.leftTripleTapCount, 22);
    statement.M(entity.rightTripleTapCount, 23);
    statement.M(entity.leftLongTapCount, 24);
    statement.M(entity.rightLongTapCount, 25);
    statement.M(entity.leftSingleTapCount, 26);
    statement.M(entity.rightSingleTapCount, 27);
    statement.M(entity.caseRecordingCount, 28);
    statement.M(entity.dualConnectionUsage, 29);
    statement.M(entity.connectedDeviceType, 30);
    statement.M(entity.fmdDeeplinkCount, 31);
    statement.M(entity.inAppPairing, 32);
    statement.M(entity.pairCount, 33);
    statement.M(entity.nodGestureCount, 34);
    statement.M(entity.shakeGestureCount, 35);
    statement.M(entity.musicPlayLeft, 36);
    statement.M(entity.musicPlayRight, 37);
    statement.M(entity.callPlayLeft, 38);
    statement.M(entity.callPlayRight, 39);
    statement.M(entity.audioSharingHostCount, 40);
    statement.M(entity.audioSharingJoinCount, 41);
    // Placeholder 42 is the WHERE key, the same address bound at 1.
    if (entity.brEdrAddress == null) {
      statement.D(42);
    } else {
      statement.r(42, entity.brEdrAddress);
    }
  }
}
