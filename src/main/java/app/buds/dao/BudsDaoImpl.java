/*
 * Implements BudsDao's reads and writes over five tables (buds_table, buds_metrics_table,
 * scan_buds_table, firmware_table and buds_usage_table) through one RoomDatabase. Blocking methods
 * first assert they are not inside a suspending transaction, then run their write between
 * beginTransaction and endTransaction. Continuation-taking methods instead hand a Callable to
 * CoroutinesRoom.execute, and the two Flow-returning methods use CoroutinesRoom.createFlow, which
 * re-runs the query whenever a listed table changes. Fixed-SQL updates and deletes borrow a
 * statement from a SharedSQLiteStatement field and give it back in a finally block. Whole-entity
 * writes go through EntityUpsertionAdapter pairs built in the constructor, and reads map each
 * cursor row into an entity before closing the cursor and releasing the pooled query.
 */
package app.buds.dao;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The adapters and shared statements are built once in the constructor and reused for the life of
 * the instance. Each one wraps the same RoomDatabase, so they share its connection and its current
 * transaction.
 */
public final class BudsDaoImpl extends BudsDao {
    /**
     * Upserts FirmwareEntity rows into firmware_table, and its update half matches on the address
     * column. updateDeviceInfo is its only caller in this class.
     */
    public final EntityUpsertionAdapter firmwareAdapter;
    /**
     * Upserts ScanBudsEntity rows into scan_buds_table, and its update half matches on
     * advertisement_address. insertDevice is its only caller in this class.
     */
    public final EntityUpsertionAdapter scanBudAdapter;
    /**
     * Shared UPDATE of buds_table.live_translation by br_edr_address. It is borrowed and returned
     * inside updateLiveTranslation's callable, not on the caller's thread.
     */
    public final UpdateLiveTranslationStatement __preparedStmtOfUpdateLiveTranslation;
    /**
     * Shared UPDATE of buds_table.sound_recognition by br_edr_address, borrowed and returned
     * inside updateSoundRecognition's callable.
     */
    public final UpdateSoundRecognitionStatement __preparedStmtOfUpdateSoundRecognition;
    /**
     * Upserts BudsMetricsEntity rows into buds_metrics_table, and its update half matches on
     * br_edr_address. updateProfileEntity is its only caller here.
     */
    public final EntityUpsertionAdapter budsMetricsAdapter;
    /**
     * Upserts BudsUsageEntity rows into buds_usage_table. Unlike the other pairs, its update half
     * matches on id, not on an address.
     */
    public final EntityUpsertionAdapter usageAdapter;
    /**
     * Deletes a scan_buds_table row using only the entity's advertisement_address. Its other
     * fields, including the br_edr_address value, play no part in the match.
     */
    public final DeleteScanBudAdapter deleteScanBudAdapter;
    /**
     * Sets buds_table.equaliser_config for the row(s) matching a br_edr_address.
     * updateEqualizerForMacAddress borrows it.
     */
    public final UpdateEqualiserConfigStatement __preparedStmtOfUpdateEqualizerForMacAddress;
    /**
     * Deletes buds_table rows by br_edr_address and is borrowed by deleteBudsEntity.
     */
    public final DeleteBudsStatement __preparedStmtOfDeleteBudsEntity;
    /**
     * Deletes from firmware_table by its address column, not from buds_table. deleteDeviceEntity
     * borrows it.
     */
    public final DeleteFirmwareStatement __preparedStmtOfDeleteDeviceEntity;
    /**
     * Upserts BudsEntity rows into buds_table, and its update half matches on br_edr_address.
     * updateBudsEntity is its only caller here.
     */
    public final EntityUpsertionAdapter budsAdapter;
    /**
     * Holds the statement that empties buds_metrics_table. Its SQL has no WHERE clause, so one
     * execution removes every row.
     */
    public final DeleteAllBudsMetricsStatement __preparedStmtOfDeleteAllProfiles;
    /**
     * Sets buds_table.equaliser_custom for the row(s) matching a br_edr_address.
     * updatePresetForMacAddress borrows it.
     */
    public final UpdateEqualiserCustomStatement __preparedStmtOfUpdateEqualiserCustom;
    /**
     * Deletes every buds_usage_table row that carries one br_edr_address.
     */
    public final DeleteUsageStatement __preparedStmtOfDeleteUsageEntity;
    /**
     * The one database that every statement, query, cursor and transaction in this class runs
     * against.
     */
    public final RoomDatabase __db;


    /**
     * Construction order does not matter here, because each holder only keeps the database. No SQL
     * runs until a DAO method is called, so building this object does not touch the tables.
     */
    public BudsDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.deleteScanBudAdapter = new DeleteScanBudAdapter(database, 0);
        // Created without being kept
        new DeleteBudsMetricsAdapter(database, 0);
        new UpdateBatteryInfoStatement(database);
        this.__preparedStmtOfUpdateEqualizerForMacAddress = new UpdateEqualiserConfigStatement(
                database
        );
        this.__preparedStmtOfUpdateEqualiserCustom = new UpdateEqualiserCustomStatement(
                database
        );
        this.__preparedStmtOfDeleteBudsEntity = new DeleteBudsStatement(database);
        this.__preparedStmtOfDeleteDeviceEntity = new DeleteFirmwareStatement(database);
        this.__preparedStmtOfDeleteAllProfiles = new DeleteAllBudsMetricsStatement(database);
        this.__preparedStmtOfDeleteUsageEntity = new DeleteUsageStatement(database);
        this.__preparedStmtOfUpdateLiveTranslation = new UpdateLiveTranslationStatement(database);
        this.__preparedStmtOfUpdateSoundRecognition = new UpdateSoundRecognitionStatement(
                database
        );
        // Room's EntityUpsertionAdapter tries the insert half first. When that insert fails on a
        // unique or primary-key conflict, it runs the update half on the same entity instead. For
        // scan buds that update half rewrites the row whose advertisement_address equals the
        // entity's.
        this.scanBudAdapter = new EntityUpsertionAdapter(
                new InsertScanBudAdapter(database, 1),
                new UpdateScanBudAdapter(database, 0)
        );
        // buds_table pair. The update half rewrites all 34 columns of the row whose br_edr_address
        // equals the entity's, so every field of the entity must hold its intended value.
        this.budsAdapter = new EntityUpsertionAdapter(
                new InsertBudsAdapter(database, 1),
                new UpdateBudsAdapter(database, 0)
        );
        // buds_metrics_table pair. The update half rewrites all 41 columns, matching on
        // br_edr_address, so stored counts are replaced by the entity's values rather than added
        // to.
        this.budsMetricsAdapter = new EntityUpsertionAdapter(
                new InsertBudsMetricsAdapter(
                        database,
                        1
                ),
                new UpdateBudsMetricsAdapter(
                        database,
                        0
                )
        );
        // firmware_table pair. The update half rewrites all ten columns of the row whose address
        // equals the entity's.
        this.firmwareAdapter = new EntityUpsertionAdapter(
                new InsertFirmwareAdapter(
                        database,
                        1
                ),
                new UpdateFirmwareAdapter(database, 0)
        );
        // buds_usage_table pair. The update half chooses its row by the entity's id, so the id
        // field decides which stored session an update overwrites.
        this.usageAdapter = new EntityUpsertionAdapter(
                new InsertUsageAdapter(database, 1),
                new UpdateUsageAdapter(database, 0)
        );
    }

    /**
     * Suspend-style wipe of buds_metrics_table. DeleteAllBudsMetricsCallable receives this DAO,
     * and CoroutinesRoom.execute runs it with inTransaction true, then resumes _continuation with
     * its result.
     */
    @Override
    public Object deleteAllBudsMetrics(final Continuation<? super Unit> _continuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteAllBudsMetricsCallable(this), _continuation);
    }

    /**
     * Removes the buds_table row(s) whose br_edr_address equals brAddress. A null brAddress binds
     * SQL NULL, and because "= NULL" is never true in SQL, nothing is deleted in that case.
     */
    @Override
    public void deleteBudsEntity(final String brAddress) {
        // This blocking method opens its own transaction on the calling thread, so Room fails fast
        // here if the call comes from inside a suspending (coroutine) transaction.
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled DELETE. The outer finally gives it back, so later calls can
        // reuse it instead of compiling another.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBudsEntity.acquire();
        if (brAddress == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, brAddress);
        }
        try {
            __db.beginTransaction();
            try {
                // The write sits inside begin/commit/end: if it throws, setTransactionSuccessful() is skipped and
                // endTransaction() closes the transaction without it.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Runs even when the delete or the transaction throws, so the shared statement is
            // always handed back.
            __preparedStmtOfDeleteBudsEntity.release(_stmt);
        }
    }

    /**
     * Deletes from firmware_table, matching its address column, with the same
     * bind-then-transaction shape as deleteBudsEntity. A null address binds NULL and matches no
     * row.
     */
    @Override
    public void deleteDeviceEntity(final String address) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceEntity.acquire();
        if (address == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, address);
        }
        // The bind calls above sit outside this try; only the transaction and the execute are
        // covered by the release in its finally.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteDeviceEntity.release(_stmt);
        }
    }

    /**
     * Deletes the scan_buds_table row keyed by device.advertisementAddress inside a blocking
     * transaction. No other field of device is read by the delete.
     */
    @Override
    public void deleteScanBud(final ScanBudsEntity device) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity through DeleteScanBudAdapter.bind and runs the DELETE. Its
            // affected-row count is not used, so deleting an absent row neither fails nor reports
            // anything.
            deleteScanBudAdapter.handle(device);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspend-style removal of one address's usage rows. DeleteBudsUsageCallable receives this DAO
     * and brAddress, and runs under CoroutinesRoom.execute with inTransaction true.
     */
    @Override
    public Object deleteBudsUsage(final String brAddress,
            final Continuation<? super Unit> _continuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteBudsUsageCallable(this, brAddress), _continuation);
    }

    /**
     * Returns one BudsMetrics per buds_table row, joined to its buds_metrics_table row on
     * br_edr_address. The LEFT JOIN keeps buds that have no metrics row; their metrics-only
     * columns come back NULL. Unlike the other reads, values are taken by fixed position (0 to 61)
     * in the SELECT list, not by name. Adding, removing or reordering a selected column therefore
     * means shifting every later index and the constructor call. An empty buds_table yields an
     * empty list, not null.
     */
    @Override
    public ArrayList<BudsMetrics> getAllBudsMetrics() {
        // With LEFT JOIN ... USING, SQLite fills the merged br_edr_address from buds_table, so it
        // is set even when no metrics row matches. In the columns the insert adapters write, every
        // other selected name occurs in only one of the two tables, so none needs a table prefix.
        final String _sql = "SELECT model_id, colour_code, anc_mode, hardware_info,in_ear_config, hi_res, gaming_mode, le_audio, dual_connection, adaptation_status,firmware_version,buds_serial,left_dbl_tap,right_dbl_tap,left_trp_tap,right_trp_tap,left_long_tap,right_long_tap,fit,ring,tut,home_wgt_uses,cli_wgt_uses,spa_aud,spa_aud_sup,le_audio_sup,br_edr_address,crystal_talk,crystal_talk_sup,auto_volume,bass_enhancement,case_recording,volume_boost,left_sl_tap,right_sl_tap,left_dbl_cnt,right_dbl_cnt,left_trp_cnt,right_trp_cnt,left_sl_cnt,right_sl_cnt,left_long_cnt,right_long_cnt,cs_rec_cnt,dual_cn_usage,cn_dev_type,fmd_dp_cnt,in_app_pair,pair_count,nod_ges_cnt,shake_ges_cnt,music_play_left,music_play_right,call_play_left,call_play_right,channel_id, side_to_side_toggle, up_and_down_toggle, audio_shr_host_cnt, audio_shr_join_cnt, live_translation, sound_recognition FROM buds_table a LEFT JOIN buds_metrics_table USING (br_edr_address)";
        // Room pools RoomSQLiteQuery objects. acquire takes one sized for zero bind arguments,
        // because this SQL has no placeholders, and the finally block's release returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The query runs synchronously on the calling thread, which is why the
        // suspending-transaction assert comes first. The cursor is closed in finally whether
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Presized to the cursor's row count, so the list does not grow while it is being
            // filled.
            final ArrayList<BudsMetrics> _result = new ArrayList<BudsMetrics>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BudsMetrics _item;
                final String _tmpModelId;
                // Each nullable column is tested with isNull before it is read, so SQL NULL
                // reaches the entity as Java null.
                if (_cursor.isNull(0)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(0);
                }
                final String _tmpColourCode;
                if (_cursor.isNull(1)) {
                    _tmpColourCode = null;
                } else {
                    _tmpColourCode = _cursor.getString(1);
                }
                // anc_mode is a buds_table column. It is read straight into an int with no null
                // test, like the other buds_table flags at positions 4 to 9.
                final int _tmpAncMode;
                _tmpAncMode = _cursor.getInt(2);
                final String _tmpHardwareInfo;
                if (_cursor.isNull(3)) {
                    _tmpHardwareInfo = null;
                } else {
                    _tmpHardwareInfo = _cursor.getString(3);
                }
                final int _tmpInEarConfig;
                _tmpInEarConfig = _cursor.getInt(4);
                final int _tmpHiRes;
                _tmpHiRes = _cursor.getInt(5);
                final int _tmpGamingMode;
                _tmpGamingMode = _cursor.getInt(6);
                final int _tmpLeAudio;
                _tmpLeAudio = _cursor.getInt(7);
                final int _tmpDualConnection;
                _tmpDualConnection = _cursor.getInt(8);
                final int _tmpAdaptionStatus;
                _tmpAdaptionStatus = _cursor.getInt(9);
                final String _tmpFirmwareVersion;
                if (_cursor.isNull(10)) {
                    _tmpFirmwareVersion = null;
                } else {
                    _tmpFirmwareVersion = _cursor.getString(10);
                }
                final String _tmpBudsSerial;
                if (_cursor.isNull(11)) {
                    _tmpBudsSerial = null;
                } else {
                    _tmpBudsSerial = _cursor.getString(11);
                }
                // Positions 12 to 28, except the key at 26, come from buds_metrics_table. They are
                // read into nullable Integer, so a bud with no metrics row yields null for each,
                // not a number.
                final Integer _tmpLeftDoubleTapAction;
                if (_cursor.isNull(12)) {
                    _tmpLeftDoubleTapAction = null;
                } else {
                    _tmpLeftDoubleTapAction = _cursor.getInt(12);
                }
                final Integer _tmpRightDoubleTapAction;
                if (_cursor.isNull(13)) {
                    _tmpRightDoubleTapAction = null;
                } else {
                    _tmpRightDoubleTapAction = _cursor.getInt(13);
                }
                final Integer _tmpLeftTripleTapAction;
                if (_cursor.isNull(14)) {
                    _tmpLeftTripleTapAction = null;
                } else {
                    _tmpLeftTripleTapAction = _cursor.getInt(14);
                }
                final Integer _tmpRightTripleTapAction;
                if (_cursor.isNull(15)) {
                    _tmpRightTripleTapAction = null;
                } else {
                    _tmpRightTripleTapAction = _cursor.getInt(15);
                }
                final Integer _tmpLeftLongTapAction;
                if (_cursor.isNull(16)) {
                    _tmpLeftLongTapAction = null;
                } else {
                    _tmpLeftLongTapAction = _cursor.getInt(16);
                }
                final Integer _tmpRightLongTapAction;
                if (_cursor.isNull(17)) {
                    _tmpRightLongTapAction = null;
                } else {
                    _tmpRightLongTapAction = _cursor.getInt(17);
                }
                final Integer _tmpFitTest;
                if (_cursor.isNull(18)) {
                    _tmpFitTest = null;
                } else {
                    _tmpFitTest = _cursor.getInt(18);
                }
                final Integer _tmpRing;
                if (_cursor.isNull(19)) {
                    _tmpRing = null;
                } else {
                    _tmpRing = _cursor.getInt(19);
                }
                final Integer _tmpTutorial;
                if (_cursor.isNull(20)) {
                    _tmpTutorial = null;
                } else {
                    _tmpTutorial = _cursor.getInt(20);
                }
                final Integer _tmpHomeWgtUses;
                if (_cursor.isNull(21)) {
                    _tmpHomeWgtUses = null;
                } else {
                    _tmpHomeWgtUses = _cursor.getInt(21);
                }
                final Integer _tmpCliWgtUses;
                if (_cursor.isNull(22)) {
                    _tmpCliWgtUses = null;
                } else {
                    _tmpCliWgtUses = _cursor.getInt(22);
                }
                final Integer _tmpSpaAud;
                if (_cursor.isNull(23)) {
                    _tmpSpaAud = null;
                } else {
                    _tmpSpaAud = _cursor.getInt(23);
                }
                final Integer _tmpSpaAudSup;
                if (_cursor.isNull(24)) {
                    _tmpSpaAudSup = null;
                } else {
                    _tmpSpaAudSup = _cursor.getInt(24);
                }
                final Integer _tmpLeAudioSup;
                if (_cursor.isNull(25)) {
                    _tmpLeAudioSup = null;
                } else {
                    _tmpLeAudioSup = _cursor.getInt(25);
                }
                // Position 26 is the joined key. Although it sits mid-list, it becomes the first
                // constructor argument below.
                final String _tmpBrEdrAddress;
                if (_cursor.isNull(26)) {
                    _tmpBrEdrAddress = null;
                } else {
                    _tmpBrEdrAddress = _cursor.getString(26);
                }
                final Integer _tmpCrystalTalk;
                if (_cursor.isNull(27)) {
                    _tmpCrystalTalk = null;
                } else {
                    _tmpCrystalTalk = _cursor.getInt(27);
                }
                final Integer _tmpCrystalTalkSup;
                if (_cursor.isNull(28)) {
                    _tmpCrystalTalkSup = null;
                } else {
                    _tmpCrystalTalkSup = _cursor.getInt(28);
                }
                // From here on every column is read with getInt and no isNull test. Positions 29
                // to 32, 55 to 57, 60 and 61 belong to buds_table; 33 to 54 and 58 to 59 are
                // buds_metrics_table counts and actions.
                final int _tmpAutoVolume;
                _tmpAutoVolume = _cursor.getInt(29);
                final int _tmpBassEnhancement;
                _tmpBassEnhancement = _cursor.getInt(30);
                final int _tmpCaseRecording;
                _tmpCaseRecording = _cursor.getInt(31);
                final int _tmpVolumeBoost;
                _tmpVolumeBoost = _cursor.getInt(32);
                final int _tmpLeftSingleTapAction;
                _tmpLeftSingleTapAction = _cursor.getInt(33);
                final int _tmpRightSingleTapAction;
                _tmpRightSingleTapAction = _cursor.getInt(34);
                final int _tmpLeftDoubleTapCount;
                _tmpLeftDoubleTapCount = _cursor.getInt(35);
                final int _tmpRightDoubleTapCount;
                _tmpRightDoubleTapCount = _cursor.getInt(36);
                final int _tmpLeftTripleTapCount;
                _tmpLeftTripleTapCount = _cursor.getInt(37);
                final int _tmpRightTripleTapCount;
                _tmpRightTripleTapCount = _cursor.getInt(38);
                final int _tmpLeftSingleTapCount;
                _tmpLeftSingleTapCount = _cursor.getInt(39);
                final int _tmpRightSingleTapCount;
                _tmpRightSingleTapCount = _cursor.getInt(40);
                final int _tmpLeftLongTapCount;
                _tmpLeftLongTapCount = _cursor.getInt(41);
                final int _tmpRightLongTapCount;
                _tmpRightLongTapCount = _cursor.getInt(42);
                final int _tmpCaseRecordingCount;
                _tmpCaseRecordingCount = _cursor.getInt(43);
                final int _tmpDualConnectionUsage;
                _tmpDualConnectionUsage = _cursor.getInt(44);
                final int _tmpConnectedDeviceType;
                _tmpConnectedDeviceType = _cursor.getInt(45);
                final int _tmpFmdDeeplinkCount;
                _tmpFmdDeeplinkCount = _cursor.getInt(46);
                final int _tmpInAppPairing;
                _tmpInAppPairing = _cursor.getInt(47);
                final int _tmpPairCount;
                _tmpPairCount = _cursor.getInt(48);
                final int _tmpNodGestureCount;
                _tmpNodGestureCount = _cursor.getInt(49);
                final int _tmpShakeGestureCount;
                _tmpShakeGestureCount = _cursor.getInt(50);
                final int _tmpMusicPlayLeft;
                _tmpMusicPlayLeft = _cursor.getInt(51);
                final int _tmpMusicPlayRight;
                _tmpMusicPlayRight = _cursor.getInt(52);
                final int _tmpCallPlayLeft;
                _tmpCallPlayLeft = _cursor.getInt(53);
                final int _tmpCallPlayRight;
                _tmpCallPlayRight = _cursor.getInt(54);
                final int _tmpChannelId;
                _tmpChannelId = _cursor.getInt(55);
                // side_to_side_toggle is stored as an integer. Any non-zero value reads as true,
                // so 1 and 2 both give true and only 0 gives false.
                final boolean _tmpSideToSideToggle;
                final int _tmp;
                _tmp = _cursor.getInt(56);
                _tmpSideToSideToggle = _tmp != 0;
                final boolean _tmpUpAndDownToggle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(57);
                _tmpUpAndDownToggle = _tmp_1 != 0;
                final int _tmpAudioSharingHostCount;
                _tmpAudioSharingHostCount = _cursor.getInt(58);
                final int _tmpAudioSharingJoinCount;
                _tmpAudioSharingJoinCount = _cursor.getInt(59);
                final int _tmpLiveTranslation;
                _tmpLiveTranslation = _cursor.getInt(60);
                final int _tmpSoundRecognition;
                _tmpSoundRecognition = _cursor.getInt(61);
                // The argument order is not the column order. The address from position 26 goes
                // first, then model_id (0), firmware_version (10), buds_serial (11) and anc_mode
                // (2). When editing, follow BudsMetrics' parameter list, not the SELECT.
                _item = new BudsMetrics(_tmpBrEdrAddress,_tmpModelId,_tmpFirmwareVersion,_tmpBudsSerial,_tmpAncMode,_tmpLeftDoubleTapAction,_tmpRightDoubleTapAction,_tmpLeftTripleTapAction,_tmpRightTripleTapAction,_tmpLeftLongTapAction,_tmpRightLongTapAction,_tmpHardwareInfo,_tmpInEarConfig,_tmpHiRes,_tmpGamingMode,_tmpLeAudio,_tmpDualConnection,_tmpColourCode,_tmpFitTest,_tmpRing,_tmpTutorial,_tmpHomeWgtUses,_tmpCliWgtUses,_tmpSpaAud,_tmpSpaAudSup,_tmpAdaptionStatus,_tmpLeAudioSup,_tmpCrystalTalk,_tmpCrystalTalkSup,_tmpAutoVolume,_tmpBassEnhancement,_tmpCaseRecording,_tmpVolumeBoost,_tmpLeftSingleTapAction,_tmpRightSingleTapAction,_tmpLeftDoubleTapCount,_tmpRightDoubleTapCount,_tmpLeftTripleTapCount,_tmpRightTripleTapCount,_tmpLeftLongTapCount,_tmpRightLongTapCount,_tmpLeftSingleTapCount,_tmpRightSingleTapCount,_tmpCaseRecordingCount,_tmpDualConnectionUsage,_tmpConnectedDeviceType,_tmpFmdDeeplinkCount,_tmpInAppPairing,_tmpPairCount,_tmpNodGestureCount,_tmpShakeGestureCount,_tmpMusicPlayLeft,_tmpMusicPlayRight,_tmpCallPlayLeft,_tmpCallPlayRight,_tmpChannelId,_tmpSideToSideToggle,_tmpUpAndDownToggle,_tmpAudioSharingHostCount,_tmpAudioSharingJoinCount,_tmpLiveTranslation,_tmpSoundRecognition);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanups run even if mapping throws: the cursor is closed, and the query object
            // goes back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every scan_buds_table row synchronously, and an empty table gives an empty list.
     * Columns are found by name with getColumnIndexOrThrow, so SELECT * may return them in any
     * order. A renamed or missing column throws before any row is read.
     */
    @Override
    public ArrayList<ScanBudsEntity> getAllDevices() {
        final String _sql = "SELECT * FROM scan_buds_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfAdvertisementAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_address");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
            final int _cursorIndexOfColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colour_code");
            final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
            final int _cursorIndexOfBrEdrAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "br_edr_address");
            final ArrayList<ScanBudsEntity> _result = new ArrayList<ScanBudsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ScanBudsEntity _item;
                final String _tmpAdvertisementAddress;
                if (_cursor.isNull(_cursorIndexOfAdvertisementAddress)) {
                    _tmpAdvertisementAddress = null;
                } else {
                    _tmpAdvertisementAddress = _cursor.getString(_cursorIndexOfAdvertisementAddress);
                }
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                }
                final String _tmpColourCode;
                if (_cursor.isNull(_cursorIndexOfColourCode)) {
                    _tmpColourCode = null;
                } else {
                    _tmpColourCode = _cursor.getString(_cursorIndexOfColourCode);
                }
                final String _tmpCapability;
                if (_cursor.isNull(_cursorIndexOfCapability)) {
                    _tmpCapability = null;
                } else {
                    _tmpCapability = _cursor.getString(_cursorIndexOfCapability);
                }
                final String _tmpBrEdrAddress;
                if (_cursor.isNull(_cursorIndexOfBrEdrAddress)) {
                    _tmpBrEdrAddress = null;
                } else {
                    _tmpBrEdrAddress = _cursor.getString(_cursorIndexOfBrEdrAddress);
                }
                // The constructor order is advertisement_address, device_name, model_id,
                // colour_code, capability, br_edr_address. InsertScanBudAdapter writes that sixth
                // column from the entity's publicAddress field.
                _item = new ScanBudsEntity(_tmpAdvertisementAddress,_tmpDeviceName,_tmpModelId,_tmpColourCode,_tmpCapability,_tmpBrEdrAddress);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an observable over scan_buds_table, passed to CoroutinesRoom.createFlow with "scan_buds_table" as its
     * table list; the query runs in the callable, not here.
     */
    @Override
    public Flow<List<ScanBudsEntity>> getAllProfiles() {
        final String _sql = "SELECT * FROM scan_buds_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow re-emits only after writes to the tables listed here. A change to buds_table
        // alone does not re-run this query.
        final String[] _tables = new String[] {
                "scan_buds_table"
        };
        // The callable receives this DAO and the prepared statement, and every run of the Flow
        // goes through it.
        final ScanBudsQueryCallable _callable = new ScanBudsQueryCallable(this, _statement);
        // false means the callable is not wrapped in a transaction. createFlow runs it when the
        // Flow is collected and again after each invalidation of scan_buds_table.
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }

    /**
     * Returns the buds_table row whose br_edr_address equals address, or null when none matches. A
     * null address binds NULL, which matches no row under "=".
     */
    @Override
    public BudsEntity getBudsByAddress(final String address) {
        final String _sql = "SELECT * FROM buds_table WHERE br_edr_address = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column indexes are looked up once, before the row is read. A renamed column
            // therefore fails here with an exception instead of producing a half-filled entity.
            final int _cursorIndexOfBrEdrAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "br_edr_address");
            final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_address");
            final int _cursorIndexOfPrimaryBud = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_bud");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
            final int _cursorIndexOfPersonalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "personalized_name");
            final int _cursorIndexOfAdaptionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adaptation_status");
            final int _cursorIndexOfAdaptionSchemeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "adaptation_scheme_status");
            final int _cursorIndexOfAncMode = CursorUtil.getColumnIndexOrThrow(_cursor, "anc_mode");
            final int _cursorIndexOfAncType = CursorUtil.getColumnIndexOrThrow(_cursor, "anc_type");
            final int _cursorIndexOfHardwareInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_info");
            final int _cursorIndexOfBatteryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_info");
            final int _cursorIndexOfEqualiserConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "equaliser_config");
            final int _cursorIndexOfEqualiserCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "equaliser_custom");
            final int _cursorIndexOfInEarConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "in_ear_config");
            final int _cursorIndexOfHiRes = CursorUtil.getColumnIndexOrThrow(_cursor, "hi_res");
            final int _cursorIndexOfGamingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gaming_mode");
            final int _cursorIndexOfLeAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "le_audio");
            final int _cursorIndexOfDualConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "dual_connection");
            final int _cursorIndexOfVolumeBoost = CursorUtil.getColumnIndexOrThrow(_cursor, "volume_boost");
            final int _cursorIndexOfColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colour_code");
            final int _cursorIndexOfCrystalTalkConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "crystal_talk_config");
            final int _cursorIndexOfAutoVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_volume");
            final int _cursorIndexOfBassEnhancement = CursorUtil.getColumnIndexOrThrow(_cursor, "bass_enhancement");
            final int _cursorIndexOfCaseRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "case_recording");
            final int _cursorIndexOfSideToSide = CursorUtil.getColumnIndexOrThrow(_cursor, "side_to_Side");
            final int _cursorIndexOfUpAndDown = CursorUtil.getColumnIndexOrThrow(_cursor, "up_and_down");
            final int _cursorIndexOfSideToSideToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "side_to_side_toggle");
            final int _cursorIndexOfUpAndDownToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "up_and_down_toggle");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
            final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
            final int _cursorIndexOfBudsSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "buds_serial");
            final int _cursorIndexOfAudioSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_sharing");
            final int _cursorIndexOfLiveTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "live_translation");
            final int _cursorIndexOfSoundRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "sound_recognition");
            final BudsEntity _result;
            // Only the first row is mapped; any further rows with the same address are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpBrEdrAddress;
                if (_cursor.isNull(_cursorIndexOfBrEdrAddress)) {
                    _tmpBrEdrAddress = null;
                } else {
                    _tmpBrEdrAddress = _cursor.getString(_cursorIndexOfBrEdrAddress);
                }
                final String _tmpBleAddress;
                if (_cursor.isNull(_cursorIndexOfBleAddress)) {
                    _tmpBleAddress = null;
                } else {
                    _tmpBleAddress = _cursor.getString(_cursorIndexOfBleAddress);
                }
                final int _tmpPrimaryBud;
                _tmpPrimaryBud = _cursor.getInt(_cursorIndexOfPrimaryBud);
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                }
                final String _tmpPersonalizedName;
                if (_cursor.isNull(_cursorIndexOfPersonalizedName)) {
                    _tmpPersonalizedName = null;
                } else {
                    _tmpPersonalizedName = _cursor.getString(_cursorIndexOfPersonalizedName);
                }
                final int _tmpAdaptionStatus;
                _tmpAdaptionStatus = _cursor.getInt(_cursorIndexOfAdaptionStatus);
                final int _tmpAdaptionSchemeStatus;
                _tmpAdaptionSchemeStatus = _cursor.getInt(_cursorIndexOfAdaptionSchemeStatus);
                final int _tmpAncMode;
                _tmpAncMode = _cursor.getInt(_cursorIndexOfAncMode);
                final int _tmpAncType;
                _tmpAncType = _cursor.getInt(_cursorIndexOfAncType);
                final String _tmpHardwareInfo;
                if (_cursor.isNull(_cursorIndexOfHardwareInfo)) {
                    _tmpHardwareInfo = null;
                } else {
                    _tmpHardwareInfo = _cursor.getString(_cursorIndexOfHardwareInfo);
                }
                final String _tmpBatteryInfo;
                if (_cursor.isNull(_cursorIndexOfBatteryInfo)) {
                    _tmpBatteryInfo = null;
                } else {
                    _tmpBatteryInfo = _cursor.getString(_cursorIndexOfBatteryInfo);
                }
                final String _tmpEqualiserConfig;
                if (_cursor.isNull(_cursorIndexOfEqualiserConfig)) {
                    _tmpEqualiserConfig = null;
                } else {
                    _tmpEqualiserConfig = _cursor.getString(_cursorIndexOfEqualiserConfig);
                }
                final String _tmpEqualiserCustom;
                if (_cursor.isNull(_cursorIndexOfEqualiserCustom)) {
                    _tmpEqualiserCustom = null;
                } else {
                    _tmpEqualiserCustom = _cursor.getString(_cursorIndexOfEqualiserCustom);
                }
                final int _tmpInEarConfig;
                _tmpInEarConfig = _cursor.getInt(_cursorIndexOfInEarConfig);
                final int _tmpHiRes;
                _tmpHiRes = _cursor.getInt(_cursorIndexOfHiRes);
                final int _tmpGamingMode;
                _tmpGamingMode = _cursor.getInt(_cursorIndexOfGamingMode);
                final int _tmpLeAudio;
                _tmpLeAudio = _cursor.getInt(_cursorIndexOfLeAudio);
                final int _tmpDualConnection;
                _tmpDualConnection = _cursor.getInt(_cursorIndexOfDualConnection);
                final int _tmpVolumeBoost;
                _tmpVolumeBoost = _cursor.getInt(_cursorIndexOfVolumeBoost);
                final String _tmpColourCode;
                if (_cursor.isNull(_cursorIndexOfColourCode)) {
                    _tmpColourCode = null;
                } else {
                    _tmpColourCode = _cursor.getString(_cursorIndexOfColourCode);
                }
                final int _tmpCrystalTalkConfig;
                _tmpCrystalTalkConfig = _cursor.getInt(_cursorIndexOfCrystalTalkConfig);
                final int _tmpAutoVolume;
                _tmpAutoVolume = _cursor.getInt(_cursorIndexOfAutoVolume);
                final int _tmpBassEnhancement;
                _tmpBassEnhancement = _cursor.getInt(_cursorIndexOfBassEnhancement);
                final int _tmpCaseRecording;
                _tmpCaseRecording = _cursor.getInt(_cursorIndexOfCaseRecording);
                final int _tmpSideToSide;
                _tmpSideToSide = _cursor.getInt(_cursorIndexOfSideToSide);
                final int _tmpUpAndDown;
                _tmpUpAndDown = _cursor.getInt(_cursorIndexOfUpAndDown);
                final boolean _tmpSideToSideToggle;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSideToSideToggle);
                // Toggle columns hold integers, and any non-zero value becomes true.
                // InsertBudsAdapter and UpdateBudsAdapter store true as 1 and false as 0.
                _tmpSideToSideToggle = _tmp != 0;
                final boolean _tmpUpAndDownToggle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUpAndDownToggle);
                _tmpUpAndDownToggle = _tmp_1 != 0;
                final int _tmpChannelId;
                _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
                final String _tmpFirmwareVersion;
                if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
                    _tmpFirmwareVersion = null;
                } else {
                    _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
                }
                final String _tmpBudsSerial;
                if (_cursor.isNull(_cursorIndexOfBudsSerial)) {
                    _tmpBudsSerial = null;
                } else {
                    _tmpBudsSerial = _cursor.getString(_cursorIndexOfBudsSerial);
                }
                final int _tmpAudioSharing;
                _tmpAudioSharing = _cursor.getInt(_cursorIndexOfAudioSharing);
                final int _tmpLiveTranslation;
                _tmpLiveTranslation = _cursor.getInt(_cursorIndexOfLiveTranslation);
                final int _tmpSoundRecognition;
                _tmpSoundRecognition = _cursor.getInt(_cursorIndexOfSoundRecognition);
                // 34 values, in the same order as the buds_table columns that InsertBudsAdapter
                // writes, so argument k here corresponds to placeholder k there.
                _result = new BudsEntity(_tmpBrEdrAddress,_tmpBleAddress,_tmpPrimaryBud,_tmpModelId,_tmpPersonalizedName,_tmpAdaptionStatus,_tmpAdaptionSchemeStatus,_tmpAncMode,_tmpAncType,_tmpHardwareInfo,_tmpBatteryInfo,_tmpEqualiserConfig,_tmpEqualiserCustom,_tmpInEarConfig,_tmpHiRes,_tmpGamingMode,_tmpLeAudio,_tmpDualConnection,_tmpVolumeBoost,_tmpColourCode,_tmpCrystalTalkConfig,_tmpAutoVolume,_tmpBassEnhancement,_tmpCaseRecording,_tmpSideToSide,_tmpUpAndDown,_tmpSideToSideToggle,_tmpUpAndDownToggle,_tmpChannelId,_tmpFirmwareVersion,_tmpBudsSerial,_tmpAudioSharing,_tmpLiveTranslation,_tmpSoundRecognition);
            } else {
                // No matching row gives null, not an exception, so callers must handle null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Flow whose PersonalizedNameQueryCallable runs the bound query for one
     * br_edr_address. createFlow re-runs it after writes to buds_table.
     */
    @Override
    public Flow<List<String>> getProfile(final String address) {
        final String _sql = "SELECT personalized_name FROM buds_table WHERE br_edr_address = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, address);
        // Invalidation is per table. Any write to buds_table re-runs this query, including writes
        // to other columns or to other addresses.
        final String[] _tables = new String[] {
                "buds_table"
        };
        final PersonalizedNameQueryCallable _callable = new PersonalizedNameQueryCallable(this, _statement);
        return CoroutinesRoom.createFlow(__db, false, _tables, _callable);
    }

    /**
     * Loads every usage row for an address through CoroutinesRoom.execute with a cancellation signal; the query
     * runs in the callable.
     */
    @Override
    public Object getBudsUsage(final String address,
            final Continuation<? super List<BudsUsageEntity>> _continuation) {
        final String _sql = "SELECT * FROM buds_usage_table WHERE br_edr_address = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the read is not wrapped in a transaction. The callable, not this method,
        // opens the cursor.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BudsUsageEntity>>() {
            @Override
            public List<BudsUsageEntity> call() throws Exception {
                // Runs inside the callable, on the dispatcher that CoroutinesRoom.execute chooses
                // rather than on the caller's thread, so no suspending-transaction assert is made
                // here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfBrEdrAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "br_edr_address");
                    final int _cursorIndexOfConnectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_at");
                    // id and disconnected_at are found by name like the rest, although they are
                    // set on the entity after construction.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDisconnectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnected_at");
                    // One entry per stored usage row for the address, in whatever order SQLite
                    // returns them. An address with no rows yields an empty list.
                    final List<BudsUsageEntity> _result = new ArrayList<BudsUsageEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BudsUsageEntity _item;
                        final String _tmpBrEdrAddress;
                        if (_cursor.isNull(_cursorIndexOfBrEdrAddress)) {
                            _tmpBrEdrAddress = null;
                        } else {
                            _tmpBrEdrAddress = _cursor.getString(_cursorIndexOfBrEdrAddress);
                        }
                        final long _tmpConnectedAt;
                        _tmpConnectedAt = _cursor.getLong(_cursorIndexOfConnectedAt);
                        // The constructor takes only the address and connected_at. id and the
                        // disconnected_at value are assigned to fields afterwards.
                        _item = new BudsUsageEntity(_tmpBrEdrAddress,_tmpConnectedAt);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final long _tmpDisconnectedAt;
                        _tmpDisconnectedAt = _cursor.getLong(_cursorIndexOfDisconnectedAt);
                        // disconnected_at is held in the field updatedAt. InsertUsageAdapter and
                        // UpdateUsageAdapter write updatedAt back to that same column.
                        _item.updatedAt = _tmpDisconnectedAt;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released here, at the end of the callable, because the callable is the only
                    // code that runs this pooled query.
                    _statement.release();
                }
            }
        }, _continuation);
    }

    /**
     * Returns the firmware_table row whose address equals address, mapped to FirmwareEntity, or
     * null when none matches. Only the first row is read.
     */
    @Override
    public FirmwareEntity getFirmwareEntity(final String address) {
        final String _sql = "SELECT * FROM firmware_table WHERE address = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, address);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
            final int _cursorIndexOfColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "color_id");
            final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "current_version");
            final int _cursorIndexOfCurrentVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "current_version_code");
            final int _cursorIndexOfNewVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "new_version");
            final int _cursorIndexOfNewVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "new_version_code");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_timestamp");
            final int _cursorIndexOfLastChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "last_check_timestamp");
            final int _cursorIndexOfForceOTA = CursorUtil.getColumnIndexOrThrow(_cursor, "force_ota");
            final FirmwareEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                }
                final String _tmpColorId;
                if (_cursor.isNull(_cursorIndexOfColorId)) {
                    _tmpColorId = null;
                } else {
                    _tmpColorId = _cursor.getString(_cursorIndexOfColorId);
                }
                // Each version is kept twice, as an integer column and as a nullable string _code
                // column. The two are read independently and never derived from each other.
                final int _tmpCurrentVersion;
                _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
                final String _tmpCurrentVersionCode;
                if (_cursor.isNull(_cursorIndexOfCurrentVersionCode)) {
                    _tmpCurrentVersionCode = null;
                } else {
                    _tmpCurrentVersionCode = _cursor.getString(_cursorIndexOfCurrentVersionCode);
                }
                final int _tmpNewVersion;
                _tmpNewVersion = _cursor.getInt(_cursorIndexOfNewVersion);
                final String _tmpNewVersionCode;
                if (_cursor.isNull(_cursorIndexOfNewVersionCode)) {
                    _tmpNewVersionCode = null;
                } else {
                    _tmpNewVersionCode = _cursor.getString(_cursorIndexOfNewVersionCode);
                }
                final long _tmpLastUpdated;
                // Both timestamps are read with getLong, so values beyond the int range survive
                // the round trip.
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                final long _tmpLastChecked;
                _tmpLastChecked = _cursor.getLong(_cursorIndexOfLastChecked);
                final boolean _tmpForceOTA;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfForceOTA);
                // force_ota is an integer flag. Non-zero becomes true, matching
                // InsertFirmwareAdapter's 1/0 encoding.
                _tmpForceOTA = _tmp != 0;
                _result = new FirmwareEntity(_tmpAddress,_tmpModelId,_tmpColorId,_tmpCurrentVersion,_tmpCurrentVersionCode,_tmpNewVersion,_tmpNewVersionCode,_tmpLastUpdated,_tmpLastChecked,_tmpForceOTA);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads buds_metrics_table. The first row for brEdrAddress becomes a BudsMetricsEntity, or the
     * result is null when none matches. A null brEdrAddress binds NULL and matches nothing.
     */
    @Override
    public BudsMetricsEntity getDevice(final String brEdrAddress) {
        final String _sql = "SELECT * FROM buds_metrics_table WHERE br_edr_address = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (brEdrAddress == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, brEdrAddress);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfBrEdrAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "br_edr_address");
            final int _cursorIndexOfLeftDoubleTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "left_dbl_tap");
            final int _cursorIndexOfRightDoubleTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "right_dbl_tap");
            final int _cursorIndexOfLeftTripleTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "left_trp_tap");
            final int _cursorIndexOfRightTripleTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "right_trp_tap");
            final int _cursorIndexOfLeftLongTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "left_long_tap");
            final int _cursorIndexOfRightLongTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "right_long_tap");
            final int _cursorIndexOfFitTest = CursorUtil.getColumnIndexOrThrow(_cursor, "fit");
            final int _cursorIndexOfRing = CursorUtil.getColumnIndexOrThrow(_cursor, "ring");
            final int _cursorIndexOfTutorial = CursorUtil.getColumnIndexOrThrow(_cursor, "tut");
            final int _cursorIndexOfHomeWgtUses = CursorUtil.getColumnIndexOrThrow(_cursor, "home_wgt_uses");
            final int _cursorIndexOfCliWgtUses = CursorUtil.getColumnIndexOrThrow(_cursor, "cli_wgt_uses");
            final int _cursorIndexOfSpaAud = CursorUtil.getColumnIndexOrThrow(_cursor, "spa_aud");
            final int _cursorIndexOfSpaAudSup = CursorUtil.getColumnIndexOrThrow(_cursor, "spa_aud_sup");
            final int _cursorIndexOfLeAudioSup = CursorUtil.getColumnIndexOrThrow(_cursor, "le_audio_sup");
            final int _cursorIndexOfCrystalTalk = CursorUtil.getColumnIndexOrThrow(_cursor, "crystal_talk");
            final int _cursorIndexOfCrystalTalkSup = CursorUtil.getColumnIndexOrThrow(_cursor, "crystal_talk_sup");
            final int _cursorIndexOfLeftSingleTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "left_sl_tap");
            final int _cursorIndexOfRightSingleTapAction = CursorUtil.getColumnIndexOrThrow(_cursor, "right_sl_tap");
            final int _cursorIndexOfLeftDoubleTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "left_dbl_cnt");
            final int _cursorIndexOfRightDoubleTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "right_dbl_cnt");
            final int _cursorIndexOfLeftTripleTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "left_trp_cnt");
            final int _cursorIndexOfRightTripleTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "right_trp_cnt");
            final int _cursorIndexOfLeftLongTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "left_long_cnt");
            final int _cursorIndexOfRightLongTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "right_long_cnt");
            final int _cursorIndexOfLeftSingleTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "left_sl_cnt");
            final int _cursorIndexOfRightSingleTapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "right_sl_cnt");
            final int _cursorIndexOfCaseRecordingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cs_rec_cnt");
            final int _cursorIndexOfDualConnectionUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "dual_cn_usage");
            final int _cursorIndexOfConnectedDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "cn_dev_type");
            final int _cursorIndexOfFmdDeeplinkCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fmd_dp_cnt");
            final int _cursorIndexOfInAppPairing = CursorUtil.getColumnIndexOrThrow(_cursor, "in_app_pair");
            // pair_count is passed as the 33rd constructor argument. InsertBudsMetricsAdapter
            // fills the same column, at placeholder 33, from the entity's oboePairingCount field.
            final int _cursorIndexOfPairCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pair_count");
            final int _cursorIndexOfNodGestureCount = CursorUtil.getColumnIndexOrThrow(_cursor, "nod_ges_cnt");
            final int _cursorIndexOfShakeGestureCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shake_ges_cnt");
            final int _cursorIndexOfMusicPlayLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "music_play_left");
            final int _cursorIndexOfMusicPlayRight = CursorUtil.getColumnIndexOrThrow(_cursor, "music_play_right");
            final int _cursorIndexOfCallPlayLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "call_play_left");
            final int _cursorIndexOfCallPlayRight = CursorUtil.getColumnIndexOrThrow(_cursor, "call_play_right");
            final int _cursorIndexOfAudioSharingHostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_shr_host_cnt");
            final int _cursorIndexOfAudioSharingJoinCount = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_shr_join_cnt");
            final BudsMetricsEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpBrEdrAddress;
                if (_cursor.isNull(_cursorIndexOfBrEdrAddress)) {
                    _tmpBrEdrAddress = null;
                } else {
                    _tmpBrEdrAddress = _cursor.getString(_cursorIndexOfBrEdrAddress);
                }
                // Every metrics column here is read as a plain int with no null test. Only
                // br_edr_address is treated as nullable in this method.
                final int _tmpLeftDoubleTapAction;
                _tmpLeftDoubleTapAction = _cursor.getInt(_cursorIndexOfLeftDoubleTapAction);
                final int _tmpRightDoubleTapAction;
                _tmpRightDoubleTapAction = _cursor.getInt(_cursorIndexOfRightDoubleTapAction);
                final int _tmpLeftTripleTapAction;
                _tmpLeftTripleTapAction = _cursor.getInt(_cursorIndexOfLeftTripleTapAction);
                final int _tmpRightTripleTapAction;
                _tmpRightTripleTapAction = _cursor.getInt(_cursorIndexOfRightTripleTapAction);
                final int _tmpLeftLongTapAction;
                _tmpLeftLongTapAction = _cursor.getInt(_cursorIndexOfLeftLongTapAction);
                final int _tmpRightLongTapAction;
                _tmpRightLongTapAction = _cursor.getInt(_cursorIndexOfRightLongTapAction);
                final int _tmpFitTest;
                _tmpFitTest = _cursor.getInt(_cursorIndexOfFitTest);
                final int _tmpRing;
                _tmpRing = _cursor.getInt(_cursorIndexOfRing);
                final int _tmpTutorial;
                _tmpTutorial = _cursor.getInt(_cursorIndexOfTutorial);
                final int _tmpHomeWgtUses;
                _tmpHomeWgtUses = _cursor.getInt(_cursorIndexOfHomeWgtUses);
                final int _tmpCliWgtUses;
                _tmpCliWgtUses = _cursor.getInt(_cursorIndexOfCliWgtUses);
                final int _tmpSpaAud;
                _tmpSpaAud = _cursor.getInt(_cursorIndexOfSpaAud);
                final int _tmpSpaAudSup;
                _tmpSpaAudSup = _cursor.getInt(_cursorIndexOfSpaAudSup);
                final int _tmpLeAudioSup;
                _tmpLeAudioSup = _cursor.getInt(_cursorIndexOfLeAudioSup);
                final int _tmpCrystalTalk;
                _tmpCrystalTalk = _cursor.getInt(_cursorIndexOfCrystalTalk);
                final int _tmpCrystalTalkSup;
                _tmpCrystalTalkSup = _cursor.getInt(_cursorIndexOfCrystalTalkSup);
                final int _tmpLeftSingleTapAction;
                _tmpLeftSingleTapAction = _cursor.getInt(_cursorIndexOfLeftSingleTapAction);
                final int _tmpRightSingleTapAction;
                _tmpRightSingleTapAction = _cursor.getInt(_cursorIndexOfRightSingleTapAction);
                final int _tmpLeftDoubleTapCount;
                _tmpLeftDoubleTapCount = _cursor.getInt(_cursorIndexOfLeftDoubleTapCount);
                final int _tmpRightDoubleTapCount;
                _tmpRightDoubleTapCount = _cursor.getInt(_cursorIndexOfRightDoubleTapCount);
                final int _tmpLeftTripleTapCount;
                _tmpLeftTripleTapCount = _cursor.getInt(_cursorIndexOfLeftTripleTapCount);
                final int _tmpRightTripleTapCount;
                _tmpRightTripleTapCount = _cursor.getInt(_cursorIndexOfRightTripleTapCount);
                final int _tmpLeftLongTapCount;
                _tmpLeftLongTapCount = _cursor.getInt(_cursorIndexOfLeftLongTapCount);
                final int _tmpRightLongTapCount;
                _tmpRightLongTapCount = _cursor.getInt(_cursorIndexOfRightLongTapCount);
                final int _tmpLeftSingleTapCount;
                _tmpLeftSingleTapCount = _cursor.getInt(_cursorIndexOfLeftSingleTapCount);
                final int _tmpRightSingleTapCount;
                _tmpRightSingleTapCount = _cursor.getInt(_cursorIndexOfRightSingleTapCount);
                final int _tmpCaseRecordingCount;
                _tmpCaseRecordingCount = _cursor.getInt(_cursorIndexOfCaseRecordingCount);
                final int _tmpDualConnectionUsage;
                _tmpDualConnectionUsage = _cursor.getInt(_cursorIndexOfDualConnectionUsage);
                final int _tmpConnectedDeviceType;
                _tmpConnectedDeviceType = _cursor.getInt(_cursorIndexOfConnectedDeviceType);
                final int _tmpFmdDeeplinkCount;
                _tmpFmdDeeplinkCount = _cursor.getInt(_cursorIndexOfFmdDeeplinkCount);
                final int _tmpInAppPairing;
                _tmpInAppPairing = _cursor.getInt(_cursorIndexOfInAppPairing);
                final int _tmpPairCount;
                _tmpPairCount = _cursor.getInt(_cursorIndexOfPairCount);
                final int _tmpNodGestureCount;
                _tmpNodGestureCount = _cursor.getInt(_cursorIndexOfNodGestureCount);
                final int _tmpShakeGestureCount;
                _tmpShakeGestureCount = _cursor.getInt(_cursorIndexOfShakeGestureCount);
                final int _tmpMusicPlayLeft;
                _tmpMusicPlayLeft = _cursor.getInt(_cursorIndexOfMusicPlayLeft);
                final int _tmpMusicPlayRight;
                _tmpMusicPlayRight = _cursor.getInt(_cursorIndexOfMusicPlayRight);
                final int _tmpCallPlayLeft;
                _tmpCallPlayLeft = _cursor.getInt(_cursorIndexOfCallPlayLeft);
                final int _tmpCallPlayRight;
                _tmpCallPlayRight = _cursor.getInt(_cursorIndexOfCallPlayRight);
                final int _tmpAudioSharingHostCount;
                _tmpAudioSharingHostCount = _cursor.getInt(_cursorIndexOfAudioSharingHostCount);
                final int _tmpAudioSharingJoinCount;
                _tmpAudioSharingJoinCount = _cursor.getInt(_cursorIndexOfAudioSharingJoinCount);
                // 41 values, in the same order as the columns that InsertBudsMetricsAdapter
                // writes, so a read-modify-upsert round trip keeps each value in its column.
                _result = new BudsMetricsEntity(_tmpBrEdrAddress,_tmpLeftDoubleTapAction,_tmpRightDoubleTapAction,_tmpLeftTripleTapAction,_tmpRightTripleTapAction,_tmpLeftLongTapAction,_tmpRightLongTapAction,_tmpFitTest,_tmpRing,_tmpTutorial,_tmpHomeWgtUses,_tmpCliWgtUses,_tmpSpaAud,_tmpSpaAudSup,_tmpLeAudioSup,_tmpCrystalTalk,_tmpCrystalTalkSup,_tmpLeftSingleTapAction,_tmpRightSingleTapAction,_tmpLeftDoubleTapCount,_tmpRightDoubleTapCount,_tmpLeftTripleTapCount,_tmpRightTripleTapCount,_tmpLeftLongTapCount,_tmpRightLongTapCount,_tmpLeftSingleTapCount,_tmpRightSingleTapCount,_tmpCaseRecordingCount,_tmpDualConnectionUsage,_tmpConnectedDeviceType,_tmpFmdDeeplinkCount,_tmpInAppPairing,_tmpPairCount,_tmpNodGestureCount,_tmpShakeGestureCount,_tmpMusicPlayLeft,_tmpMusicPlayRight,_tmpCallPlayLeft,_tmpCallPlayRight,_tmpAudioSharingHostCount,_tmpAudioSharingJoinCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first scan_buds_table row where both br_edr_address and advertisement_address
     * equal address, or null. For example, a row stored with two different addresses is never
     * returned, whichever of the two is passed.
     */
    @Override
    public ScanBudsEntity getDeviceByAddress(final String address) {
        final String _sql = "SELECT * FROM scan_buds_table WHERE br_edr_address = ? AND advertisement_address = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The one address is bound to both placeholders
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        if (address == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, address);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfAdvertisementAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_address");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
            final int _cursorIndexOfColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colour_code");
            final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
            final int _cursorIndexOfBrEdrAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "br_edr_address");
            final ScanBudsEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpAdvertisementAddress;
                if (_cursor.isNull(_cursorIndexOfAdvertisementAddress)) {
                    _tmpAdvertisementAddress = null;
                } else {
                    _tmpAdvertisementAddress = _cursor.getString(_cursorIndexOfAdvertisementAddress);
                }
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                }
                final String _tmpColourCode;
                if (_cursor.isNull(_cursorIndexOfColourCode)) {
                    _tmpColourCode = null;
                } else {
                    _tmpColourCode = _cursor.getString(_cursorIndexOfColourCode);
                }
                final String _tmpCapability;
                if (_cursor.isNull(_cursorIndexOfCapability)) {
                    _tmpCapability = null;
                } else {
                    _tmpCapability = _cursor.getString(_cursorIndexOfCapability);
                }
                final String _tmpBrEdrAddress;
                if (_cursor.isNull(_cursorIndexOfBrEdrAddress)) {
                    _tmpBrEdrAddress = null;
                } else {
                    _tmpBrEdrAddress = _cursor.getString(_cursorIndexOfBrEdrAddress);
                }
                _result = new ScanBudsEntity(_tmpAdvertisementAddress,_tmpDeviceName,_tmpModelId,_tmpColourCode,_tmpCapability,_tmpBrEdrAddress);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets equaliser_config to config on the buds_table row(s) whose br_edr_address equals
     * macAddress, in its own blocking transaction. If no row matches, nothing changes and no error
     * is raised.
     */
    @Override
    public void updateEqualizerForMacAddress(final String macAddress, final String config) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEqualizerForMacAddress.acquire();
        // config goes to placeholder 1 and macAddress to placeholder 2, in the same order as SET
        // then WHERE in UpdateEqualiserConfigStatement's SQL.
        _stmt.bindString(1, config);
        _stmt.bindString(2, macAddress);
        try {
            // Binding is done before the transaction starts, so only the execute runs inside it.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateEqualizerForMacAddress.release(_stmt);
        }
    }

    /**
     * Runs through CoroutinesRoom.execute with the continuation; the value is bound first, then the address, in
     * the order the SQL names them.
     */
    @Override
    public Object updateLiveTranslation(final String macAddress, final int liveTranslation,
            final Continuation<? super Unit> _continuation) {
        // true marks this as transactional work for CoroutinesRoom.execute. The callable still
        // opens its own transaction around the single update.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Borrowed inside call, so the shared statement is held only while the callable
                // runs.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLiveTranslation.acquire();
                _stmt.bindLong(1, liveTranslation);
                if (macAddress == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, macAddress);
                }
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // Returning from inside the try still runs both finally blocks. The
                        // transaction therefore ends, after setTransactionSuccessful, and the
                        // statement is released before Unit reaches the coroutine.
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateLiveTranslation.release(_stmt);
                }
            }
        }, _continuation);
    }

    /**
     * Writes profile into equaliser_custom, not equaliser_config, for macAddress's buds_table row.
     * It follows the same borrow, transaction and release order as updateEqualizerForMacAddress.
     */
    @Override
    public void updatePresetForMacAddress(final String macAddress, final String profile) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEqualiserCustom.acquire();
        _stmt.bindString(1, profile);
        _stmt.bindString(2, macAddress);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateEqualiserCustom.release(_stmt);
        }
    }

    /**
     * Suspend-style counterpart of updateLiveTranslation for the sound_recognition column, run by
     * CoroutinesRoom.execute with inTransaction true. soundRecognition binds first as a long; a
     * null macAddress binds NULL and updates no row.
     */
    @Override
    public Object updateSoundRecognition(final String macAddress, final int soundRecognition,
            final Continuation<? super Unit> _continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSoundRecognition.acquire();
                _stmt.bindLong(1, soundRecognition);
                if (macAddress == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, macAddress);
                }
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // Unit is returned from inside the try, so endTransaction and release
                        // still run before execute resumes the caller.
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateSoundRecognition.release(_stmt);
                }
            }
        }, _continuation);
    }

    /**
     * Goes through the insert/update pair; which half is used, and when, lies in EntityUpsertionAdapter.upsert, not
     * here.
     */
    @Override
    public void updateBudsEntity(final BudsEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Both halves of the upsert run inside this one transaction. If the upsert throws,
            // setTransactionSuccessful is skipped and none of its writes are kept.
            budsAdapter.upsert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Upserts a BudsMetricsEntity into buds_metrics_table inside a blocking transaction. When the
     * update half runs, it replaces every metrics column of the row matching br_edr_address.
     */
    @Override
    public void updateProfileEntity(final BudsMetricsEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            budsMetricsAdapter.upsert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs through CoroutinesRoom.execute; an id of 0 lets the database assign one, because of the nullif in the
     * insert SQL.
     */
    @Override
    public Object updateBudsUsage(final BudsUsageEntity entity,
            final Continuation<? super Unit> _continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The update half matches on id, so the entity's br_edr_address and both
                    // timestamps overwrite whatever stored row carries that id.
                    usageAdapter.upsert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, _continuation);
    }

    /**
     * Upserts a FirmwareEntity into firmware_table, keyed by address, inside a blocking
     * transaction.
     */
    @Override
    public void updateDeviceInfo(final FirmwareEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            firmwareAdapter.upsert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Goes through scanBudAdapter.upsert, so on an insert conflict the stored row whose
     * advertisement_address matches is rewritten instead of the call failing.
     */
    @Override
    public void insertDevice(final ScanBudsEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            scanBudAdapter.upsert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
