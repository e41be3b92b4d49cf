/*
 * Insertion adapter writing one BudsMetricsEntity as a buds_metrics_table row, with 41 columns and
 * 41 placeholders bound in the same order. Only br_edr_address can bind NULL; every other field is
 * an int widened to long by bindLong.
 */
package app.buds.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertBudsMetricsAdapter extends EntityInsertionAdapter {
  public InsertBudsMetricsAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT INTO `buds_metrics_table` (`br_edr_address`,`left_dbl_tap`,`right_dbl_tap`,`left_trp_tap`,`right_trp_tap`,`left_long_tap`,`right_long_tap`,`fit`,`ring`,`tut`,`home_wgt_uses`,`cli_wgt_uses`,`spa_aud`,`spa_aud_sup`,`le_audio_sup`,`crystal_talk`,`crystal_talk_sup`,`left_sl_tap`,`right_sl_tap`,`left_dbl_cnt`,`right_dbl_cnt`,`left_trp_cnt`,`right_trp_cnt`,`left_long_cnt`,`right_long_cnt`,`left_sl_cnt`,`right_sl_cnt`,`cs_rec_cnt`,`dual_cn_usage`,`cn_dev_type`,`fmd_dp_cnt`,`in_app_pair`,`pair_count`,`nod_ges_cnt`,`shake_ges_cnt`,`music_play_left`,`music_play_right`,`call_play_left`,`call_play_right`,`audio_shr_host_cnt`,`audio_shr_join_cnt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    // Passing anything but a BudsMetricsEntity fails this cast with ClassCastException.
    final BudsMetricsEntity entity = (BudsMetricsEntity) o;
    if (entity.brEdrAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.brEdrAddress);
    }
    // Positions 2 to 7 hold the double, triple and long tap actions, left before right within each
    // pair.
    statement.bindLong(2, entity.leftDoubleTapAction);
    statement.bindLong(3, entity.rightDoubleTapAction);
    statement.bindLong(4, entity.leftTripleTapAction);
    statement.bindLong(5, entity.rightTripleTapAction);
    statement.bindLong(6, entity.leftLongTapAction);
    statement.bindLong(7, entity.rightLongTapAction);
    statement.bindLong(8, entity.fitTest);
    statement.bindLong(9, entity.ring);
    statement.bindLong(10, entity.tutorial);
    statement.bindLong(11, entity.homeWgtUses);
    statement.bindLong(12, entity.cliWgtUses);
    // spatialAudio and spatialAudioSupport fill spa_aud and spa_aud_sup.
    statement.bindLong(13, entity.spatialAudio);
    statement.bindLong(14, entity.spatialAudioSupport);
    statement.bindLong(15, entity.leAudioSupport);
    statement.bindLong(16, entity.crystalTalk);
    statement.bindLong(17, entity.crystalTalkSup);
    // The single-tap actions sit at 18 and 19, after the crystal talk pair rather than beside the
    // other tap actions, following the column list.
    statement.bindLong(18, entity.leftSingleTapAction);
    statement.bindLong(19, entity.rightSingleTapAction);
    statement.bindLong(20, entity.leftDoubleTapCount);
    statement.bindLong(21, entity.rightDoubleTapCount);
    statement.bindLong(22, entity.leftTripleTapCount);
    statement.bindLong(23, entity.rightTripleTapCount);
    statement.bindLong(24, entity.leftLongTapCount);
    statement.bindLong(25, entity.rightLongTapCount);
    statement.bindLong(26, entity.leftSingleTapCount);
    statement.bindLong(27, entity.rightSingleTapCount);
    statement.bindLong(28, entity.caseRecordingCount);
    statement.bindLong(29, entity.dualConnectionUsage);
    statement.bindLong(30, entity.connectedDeviceType);
    statement.bindLong(31, entity.fmdDeeplinkCount);
    statement.bindLong(32, entity.inAppPairing);
    // oboePairingCount fills the pair_count column; getDevice reads pair_count back as the 33rd
    // constructor argument.
    statement.bindLong(33, entity.oboePairingCount);
    statement.bindLong(34, entity.nodGestureCount);
    statement.bindLong(35, entity.shakeGestureCount);
    statement.bindLong(36, entity.musicPlayLeft);
    statement.bindLong(37, entity.musicPlayRight);
    statement.bindLong(38, entity.callPlayLeft);
    statement.bindLong(39, entity.callPlayRight);
    statement.bindLong(40, entity.audioSharingHostCount);
    // Last of the 41 placeholders. A new column needs a placeholder here and the same change in
    // UpdateBudsMetricsAdapter.
    statement.bindLong(41, entity.audioSharingJoinCount);
  }
}
