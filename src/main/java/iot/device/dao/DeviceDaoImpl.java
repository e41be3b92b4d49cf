/*
 * Reads and writes IotDevice rows of the device table through a Room database, using Room's
 * statement, query and cursor helpers directly. Deletes go through one shared DELETE statement.
 * Writes go through an upsert that tries the insert adapter first and falls back to the update
 * adapter. Reads run SELECT queries and map each cursor row into an IotDevice column by column.
 * Every method calls assertNotSuspendingTransaction before running SQL, and each write runs in its
 * own transaction that is marked successful only after its statement has returned. Statements,
 * pooled queries and cursors are released or closed in finally blocks, so an exception while
 * running or mapping does not leave them checked out.
 */
package iot.device.dao;

import androidx.room.EntityUpsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.alvonor.smartconnect.iot.provider.bean.IotDevice;

import java.util.ArrayList;

/**
 * Holds the database plus the two write helpers built once in the constructor. Beyond those three
 * final fields there is no state, so results depend only on what the database holds.
 */
public final class DeviceDaoImpl implements DeviceDao {
    /**
     * Database every method runs against. It also owns the transactions that deleteByAddress and
     * insertDevice begin and end.
     */
    public final RoomDatabase __db;
    /**
     * Shared DELETE statement. Each acquire must be paired with a release, so the compiled
     * statement can be handed out again on the next deleteByAddress call.
     */
    public final DeviceDeleteStatement deleteStatement;
    /**
     * Upsert helper built from the insert and update adapters. insertDevice uses it to write a
     * device in one call, whether or not a matching row already exists.
     */
    public final EntityUpsertionAdapter upserter;

    /**
     * Builds every helper from the database passed in, so the statements they compile belong to
     * the same database whose transactions these methods open.
     */
    public DeviceDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.deleteStatement = new DeviceDeleteStatement(database);
        // Room's upsertion adapter runs the insert adapter's statement first. When that insert
        // fails with a unique-constraint error, it runs the update adapter's statement for the
        // same entity instead.
        this.upserter = new EntityUpsertionAdapter(new DeviceInsertAdapter(database, 1), new DeviceUpdateAdapter(database, 0));
    }

    /**
     * Deletes every row whose address equals the argument and returns how many rows were removed,
     * so 0 means no device had that address. A null argument is bound as NULL, and because address
     * = NULL is never true in SQL, such a call deletes nothing and returns 0.
     */
    @Override
    public final int deleteByAddress(final String address) {
        this.__db.assertNotSuspendingTransaction();
        // Paired with the release in the outer finally, which runs even when beginning, executing
        // or ending the transaction throws.
        final SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        if (address == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, address);
        }
        try {
            // Binding happens before the transaction begins. The inner finally then guarantees
            // that this beginTransaction is matched by endTransaction even if the delete throws.
            this.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows the DELETE changed; for example,
                // it returns 1 when exactly one device row had this address.
                final int n = acquire.executeUpdateDelete();
                // Marked successful only after the delete returns. If executeUpdateDelete throws,
                // endTransaction runs without this mark and the delete is rolled back.
                this.__db.setTransactionSuccessful();
                return n;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Releasing last, after the transaction has ended, hands the statement back for reuse
            // only once nothing here is still using it.
            this.deleteStatement.release(acquire);
        }
    }

    /**
     * Loads every row of the device table into a new list. The query has no ORDER BY, so the order
     * is whatever SQLite returns. An empty table yields an empty list, not null.
     */
    @Override
    public final ArrayList getAll() {
        // The query has no placeholders, so the pooled query object is acquired with an argument
        // count of 0.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device", 0);
        this.__db.assertNotSuspendingTransaction();
        // The cursor is owned by this method and is closed in the finally below, together with the
        // release of the query object.
        final Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // Column positions are looked up by name once, before the loop, and reused for every
            // row. getColumnIndexOrThrow throws when a name is missing from the result set instead
            // of returning -1, so a renamed column fails here, before any row is read.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "model_Id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "color");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "subTitle");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "battery_level");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "intent_type");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "intent_action");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "intent_package");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "intent_class");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "extra_type");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "extra_key");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "extra_value");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "text1");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "text2");
            final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "text3");
            final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "text4");
            final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "text5");
            final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "text6");
            final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "text7");
            final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "text8");
            final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "text9");
            final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "text10");
            final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "text11");
            final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "text12");
            final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "text13");
            final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "text14");
            final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "text15");
            final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "text16");
            final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "text17");
            final int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "text18");
            final int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "text19");
            final int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "text20");
            final int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "ui_style");
            final int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "template");
            final int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "image");
            final int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "battery_icon");
            // getCount sizes the list up front to the number of rows the cursor reports, for
            // example capacity 3 for a table with three devices.
            final ArrayList list = new ArrayList(query.getCount());
            // The cursor starts before the first row, so each moveToNext visits one row. The loop
            // ends when moveToNext returns false, which happens at once for an empty result.
            while (query.moveToNext()) {
                String string;
                // Each text column is checked with isNull first, so a SQL NULL becomes a Java null
                // rather than whatever getString would give for it.
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                // color is read with getInt and has no isNull check. The same holds for ui_style
                // and template below. Both adapters always bind these three with bindLong, so rows
                // written through them hold numbers in these columns.
                final int int1 = query.getInt(columnIndexOrThrow3);
                String string3;
                if (query.isNull(columnIndexOrThrow4)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow4);
                }
                String string4;
                if (query.isNull(columnIndexOrThrow5)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow5);
                }
                String string5;
                if (query.isNull(columnIndexOrThrow6)) {
                    string5 = null;
                } else {
                    string5 = query.getString(columnIndexOrThrow6);
                }
                String string6;
                if (query.isNull(columnIndexOrThrow7)) {
                    string6 = null;
                } else {
                    string6 = query.getString(columnIndexOrThrow7);
                }
                String string7;
                if (query.isNull(columnIndexOrThrow8)) {
                    string7 = null;
                } else {
                    string7 = query.getString(columnIndexOrThrow8);
                }
                String string8;
                if (query.isNull(columnIndexOrThrow9)) {
                    string8 = null;
                } else {
                    string8 = query.getString(columnIndexOrThrow9);
                }
                String string9;
                if (query.isNull(columnIndexOrThrow10)) {
                    string9 = null;
                } else {
                    string9 = query.getString(columnIndexOrThrow10);
                }
                String string10;
                if (query.isNull(columnIndexOrThrow11)) {
                    string10 = null;
                } else {
                    string10 = query.getString(columnIndexOrThrow11);
                }
                String string11;
                if (query.isNull(columnIndexOrThrow12)) {
                    string11 = null;
                } else {
                    string11 = query.getString(columnIndexOrThrow12);
                }
                String string12;
                if (query.isNull(columnIndexOrThrow13)) {
                    string12 = null;
                } else {
                    string12 = query.getString(columnIndexOrThrow13);
                }
                String string13;
                if (query.isNull(columnIndexOrThrow14)) {
                    string13 = null;
                } else {
                    string13 = query.getString(columnIndexOrThrow14);
                }
                String string14;
                if (query.isNull(columnIndexOrThrow15)) {
                    string14 = null;
                } else {
                    string14 = query.getString(columnIndexOrThrow15);
                }
                String string15;
                if (query.isNull(columnIndexOrThrow16)) {
                    string15 = null;
                } else {
                    string15 = query.getString(columnIndexOrThrow16);
                }
                String string16;
                if (query.isNull(columnIndexOrThrow17)) {
                    string16 = null;
                } else {
                    string16 = query.getString(columnIndexOrThrow17);
                }
                String string17;
                if (query.isNull(columnIndexOrThrow18)) {
                    string17 = null;
                } else {
                    string17 = query.getString(columnIndexOrThrow18);
                }
                String string18;
                if (query.isNull(columnIndexOrThrow19)) {
                    string18 = null;
                } else {
                    string18 = query.getString(columnIndexOrThrow19);
                }
                String string19;
                if (query.isNull(columnIndexOrThrow20)) {
                    string19 = null;
                } else {
                    string19 = query.getString(columnIndexOrThrow20);
                }
                String string20;
                if (query.isNull(columnIndexOrThrow21)) {
                    string20 = null;
                } else {
                    string20 = query.getString(columnIndexOrThrow21);
                }
                String string21;
                if (query.isNull(columnIndexOrThrow22)) {
                    string21 = null;
                } else {
                    string21 = query.getString(columnIndexOrThrow22);
                }
                String string22;
                if (query.isNull(columnIndexOrThrow23)) {
                    string22 = null;
                } else {
                    string22 = query.getString(columnIndexOrThrow23);
                }
                String string23;
                if (query.isNull(columnIndexOrThrow24)) {
                    string23 = null;
                } else {
                    string23 = query.getString(columnIndexOrThrow24);
                }
                String string24;
                if (query.isNull(columnIndexOrThrow25)) {
                    string24 = null;
                } else {
                    string24 = query.getString(columnIndexOrThrow25);
                }
                String string25;
                if (query.isNull(columnIndexOrThrow26)) {
                    string25 = null;
                } else {
                    string25 = query.getString(columnIndexOrThrow26);
                }
                String string26;
                if (query.isNull(columnIndexOrThrow27)) {
                    string26 = null;
                } else {
                    string26 = query.getString(columnIndexOrThrow27);
                }
                String string27;
                if (query.isNull(columnIndexOrThrow28)) {
                    string27 = null;
                } else {
                    string27 = query.getString(columnIndexOrThrow28);
                }
                String string28;
                if (query.isNull(columnIndexOrThrow29)) {
                    string28 = null;
                } else {
                    string28 = query.getString(columnIndexOrThrow29);
                }
                String string29;
                if (query.isNull(columnIndexOrThrow30)) {
                    string29 = null;
                } else {
                    string29 = query.getString(columnIndexOrThrow30);
                }
                String string30;
                if (query.isNull(columnIndexOrThrow31)) {
                    string30 = null;
                } else {
                    string30 = query.getString(columnIndexOrThrow31);
                }
                String string31;
                if (query.isNull(columnIndexOrThrow32)) {
                    string31 = null;
                } else {
                    string31 = query.getString(columnIndexOrThrow32);
                }
                String string32;
                if (query.isNull(columnIndexOrThrow33)) {
                    string32 = null;
                } else {
                    string32 = query.getString(columnIndexOrThrow33);
                }
                String string33;
                if (query.isNull(columnIndexOrThrow34)) {
                    string33 = null;
                } else {
                    string33 = query.getString(columnIndexOrThrow34);
                }
                // ui_style and template are the 35th and 36th columns and are read as ints, just
                // as color is read above.
                final int int2 = query.getInt(columnIndexOrThrow35);
                final int int3 = query.getInt(columnIndexOrThrow36);
                String string34;
                if (query.isNull(columnIndexOrThrow37)) {
                    string34 = null;
                } else {
                    string34 = query.getString(columnIndexOrThrow37);
                }
                String string35;
                if (query.isNull(columnIndexOrThrow38)) {
                    string35 = null;
                } else {
                    string35 = query.getString(columnIndexOrThrow38);
                }
                // The constructor takes its arguments in a different order from the columns:
                // address, model_Id, color, ui_style, template, image, title, subTitle, status,
                // battery_icon, battery_level, then intent_type through extra_value and text1 to
                // text20 in column order. For example, image, the 37th column, is the 6th
                // argument, and battery_icon, the 38th column, is the 10th.
                list.add(new IotDevice(string, string2, int1, int2, int3, string34, string3, string4, string5, string35, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, string16, string17, string18, string19, string20, string21, string22, string23, string24, string25, string26, string27, string28, string29, string30, string31, string32, string33));
            }
            return list;
        } finally {
            // Closing the cursor and releasing the query run whether mapping succeeds or throws.
            // The release returns the query object to Room's pool, so it must not be used after
            // this line.
            query.close();
            acquire.release();
        }
    }

    /**
     * Writes the device as a new row or, when the insert violates a unique constraint, overwrites
     * the matching row with every field of the device. Both cases run inside one transaction.
     */
    @Override
    public final long insertDevice(final IotDevice iotDevice) {
        this.__db.assertNotSuspendingTransaction();
        // The insert attempt and any fallback update share this transaction. They commit together
        // once it is marked successful, or are rolled back together if the upsert throws.
        this.__db.beginTransaction();
        try {
            // When the row already exists, it is updated instead.
            // -1 marks a row that was updated rather than inserted, so callers must not treat
            // it as a row id.
            final long id = this.upserter.upsertAndReturnId(iotDevice);
            // Reached only when upsertAndReturnId returned normally, so an exception skips the
            // success mark.
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            // endTransaction runs even when the upsert throws. Without the success mark, the
            // changes are rolled back and the exception still reaches the caller.
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the device with the given address, or null when no row matches. Only the first
     * cursor row is mapped, so if several rows shared one address, the others would be ignored.
     */
    @Override
    public final IotDevice getByAddress(final String s) {
        // The query has one placeholder, so the pooled query object is acquired with an argument
        // count of 1. The address is then bound to position 1.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where address = ?", 1);
        acquire.bindString(1, s);
        this.__db.assertNotSuspendingTransaction();
        // As in getAll, this method owns the cursor and closes it in the finally below.
        final Cursor query = DBUtil.query(this.__db, acquire, false);
        try {
            // The columns are resolved by name the same way as in getAll. A missing name throws
            // here, even when the address matches no row.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "address");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "model_Id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "color");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "subTitle");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "status");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "battery_level");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "intent_type");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "intent_action");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "intent_package");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "intent_class");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "extra_type");
            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "extra_key");
            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "extra_value");
            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "text1");
            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "text2");
            final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "text3");
            final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "text4");
            final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "text5");
            final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "text6");
            final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "text7");
            final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "text8");
            final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "text9");
            final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "text10");
            final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "text11");
            final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "text12");
            final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "text13");
            final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "text14");
            final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "text15");
            final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "text16");
            final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "text17");
            final int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "text18");
            final int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "text19");
            final int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "text20");
            final int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "ui_style");
            final int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query, "template");
            final int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query, "image");
            final int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query, "battery_icon");
            IotDevice iotDevice;
            // moveToFirst returns false on an empty result, which takes the else branch and makes
            // the method return null.
            if (query.moveToFirst()) {
                String string;
                if (query.isNull(columnIndexOrThrow)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow);
                }
                String string2;
                if (query.isNull(columnIndexOrThrow2)) {
                    string2 = null;
                } else {
                    string2 = query.getString(columnIndexOrThrow2);
                }
                // color, ui_style and template are read with getInt and have no isNull check,
                // matching how the adapters always bind them as numbers.
                final int int1 = query.getInt(columnIndexOrThrow3);
                String string3;
                if (query.isNull(columnIndexOrThrow4)) {
                    string3 = null;
                } else {
                    string3 = query.getString(columnIndexOrThrow4);
                }
                String string4;
                if (query.isNull(columnIndexOrThrow5)) {
                    string4 = null;
                } else {
                    string4 = query.getString(columnIndexOrThrow5);
                }
                String string5;
                if (query.isNull(columnIndexOrThrow6)) {
                    string5 = null;
                } else {
                    string5 = query.getString(columnIndexOrThrow6);
                }
                String string6;
                if (query.isNull(columnIndexOrThrow7)) {
                    string6 = null;
                } else {
                    string6 = query.getString(columnIndexOrThrow7);
                }
                String string7;
                if (query.isNull(columnIndexOrThrow8)) {
                    string7 = null;
                } else {
                    string7 = query.getString(columnIndexOrThrow8);
                }
                String string8;
                if (query.isNull(columnIndexOrThrow9)) {
                    string8 = null;
                } else {
                    string8 = query.getString(columnIndexOrThrow9);
                }
                String string9;
                if (query.isNull(columnIndexOrThrow10)) {
                    string9 = null;
                } else {
                    string9 = query.getString(columnIndexOrThrow10);
                }
                String string10;
                if (query.isNull(columnIndexOrThrow11)) {
                    string10 = null;
                } else {
                    string10 = query.getString(columnIndexOrThrow11);
                }
                String string11;
                if (query.isNull(columnIndexOrThrow12)) {
                    string11 = null;
                } else {
                    string11 = query.getString(columnIndexOrThrow12);
                }
                String string12;
                if (query.isNull(columnIndexOrThrow13)) {
                    string12 = null;
                } else {
                    string12 = query.getString(columnIndexOrThrow13);
                }
                String string13;
                if (query.isNull(columnIndexOrThrow14)) {
                    string13 = null;
                } else {
                    string13 = query.getString(columnIndexOrThrow14);
                }
                String string14;
                if (query.isNull(columnIndexOrThrow15)) {
                    string14 = null;
                } else {
                    string14 = query.getString(columnIndexOrThrow15);
                }
                String string15;
                if (query.isNull(columnIndexOrThrow16)) {
                    string15 = null;
                } else {
                    string15 = query.getString(columnIndexOrThrow16);
                }
                String string16;
                if (query.isNull(columnIndexOrThrow17)) {
                    string16 = null;
                } else {
                    string16 = query.getString(columnIndexOrThrow17);
                }
                String string17;
                if (query.isNull(columnIndexOrThrow18)) {
                    string17 = null;
                } else {
                    string17 = query.getString(columnIndexOrThrow18);
                }
                String string18;
                if (query.isNull(columnIndexOrThrow19)) {
                    string18 = null;
                } else {
                    string18 = query.getString(columnIndexOrThrow19);
                }
                String string19;
                if (query.isNull(columnIndexOrThrow20)) {
                    string19 = null;
                } else {
                    string19 = query.getString(columnIndexOrThrow20);
                }
                String string20;
                if (query.isNull(columnIndexOrThrow21)) {
                    string20 = null;
                } else {
                    string20 = query.getString(columnIndexOrThrow21);
                }
                String string21;
                if (query.isNull(columnIndexOrThrow22)) {
                    string21 = null;
                } else {
                    string21 = query.getString(columnIndexOrThrow22);
                }
                String string22;
                if (query.isNull(columnIndexOrThrow23)) {
                    string22 = null;
                } else {
                    string22 = query.getString(columnIndexOrThrow23);
                }
                String string23;
                if (query.isNull(columnIndexOrThrow24)) {
                    string23 = null;
                } else {
                    string23 = query.getString(columnIndexOrThrow24);
                }
                String string24;
                if (query.isNull(columnIndexOrThrow25)) {
                    string24 = null;
                } else {
                    string24 = query.getString(columnIndexOrThrow25);
                }
                String string25;
                if (query.isNull(columnIndexOrThrow26)) {
                    string25 = null;
                } else {
                    string25 = query.getString(columnIndexOrThrow26);
                }
                String string26;
                if (query.isNull(columnIndexOrThrow27)) {
                    string26 = null;
                } else {
                    string26 = query.getString(columnIndexOrThrow27);
                }
                String string27;
                if (query.isNull(columnIndexOrThrow28)) {
                    string27 = null;
                } else {
                    string27 = query.getString(columnIndexOrThrow28);
                }
                String string28;
                if (query.isNull(columnIndexOrThrow29)) {
                    string28 = null;
                } else {
                    string28 = query.getString(columnIndexOrThrow29);
                }
                String string29;
                if (query.isNull(columnIndexOrThrow30)) {
                    string29 = null;
                } else {
                    string29 = query.getString(columnIndexOrThrow30);
                }
                String string30;
                if (query.isNull(columnIndexOrThrow31)) {
                    string30 = null;
                } else {
                    string30 = query.getString(columnIndexOrThrow31);
                }
                String string31;
                if (query.isNull(columnIndexOrThrow32)) {
                    string31 = null;
                } else {
                    string31 = query.getString(columnIndexOrThrow32);
                }
                String string32;
                if (query.isNull(columnIndexOrThrow33)) {
                    string32 = null;
                } else {
                    string32 = query.getString(columnIndexOrThrow33);
                }
                String string33;
                if (query.isNull(columnIndexOrThrow34)) {
                    string33 = null;
                } else {
                    string33 = query.getString(columnIndexOrThrow34);
                }
                final int int2 = query.getInt(columnIndexOrThrow35);
                final int int3 = query.getInt(columnIndexOrThrow36);
                String string34;
                if (query.isNull(columnIndexOrThrow37)) {
                    string34 = null;
                } else {
                    string34 = query.getString(columnIndexOrThrow37);
                }
                String string35;
                if (query.isNull(columnIndexOrThrow38)) {
                    string35 = null;
                } else {
                    string35 = query.getString(columnIndexOrThrow38);
                }
                // The arguments follow the same order as in getAll: image is the 6th argument and
                // battery_icon the 10th, although they are the last two columns.
                iotDevice = new IotDevice(string, string2, int1, int2, int3, string34, string3, string4, string5, string35, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, string16, string17, string18, string19, string20, string21, string22, string23, string24, string25, string26, string27, string28, string29, string30, string31, string32, string33);
            } else {
                iotDevice = null;
            }
            return iotDevice;
        } finally {
            // The cursor is closed and the query released on every path, including the empty
            // result that returns null and any exception thrown while mapping.
            query.close();
            acquire.release();
        }
    }
}
