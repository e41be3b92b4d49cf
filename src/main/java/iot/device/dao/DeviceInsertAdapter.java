/*
 * Turns an IotDevice into the 38 parameters of an INSERT into the device table, which Room's
 * insertion adapter runs. createQuery gives the statement text, and bind fills it for one entity.
 * Each placeholder takes the field of the column at the same position in the column list. In the
 * DAO, this adapter is the first step of the upsert, and the update adapter takes over when the
 * insert conflicts.
 */
package iot.device.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvonor.smartconnect.iot.provider.bean.IotDevice;

/**
 * Writes one device per bind call. The DAO decides when this adapter runs and supplies the
 * surrounding transaction.
 */
public final class DeviceInsertAdapter extends EntityInsertionAdapter {
    public DeviceInsertAdapter(final RoomDatabase database, final int n) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The 38 column names and the 38 placeholders must stay in step with the indices used in
        // bind, so a new column needs a new placeholder and a new bind call at the matching
        // position. The statement has no OR REPLACE or OR IGNORE clause, so a unique-constraint
        // conflict surfaces as an exception. The DAO's upserter reacts to that exception by
        // switching to the update.
        return "INSERT INTO `device` (`address`,`model_Id`,`color`,`title`,`subTitle`,`status`,`battery_level`,`intent_type`,`intent_action`,`intent_package`,`intent_class`,`extra_type`,`extra_key`,`extra_value`,`text1`,`text2`,`text3`,`text4`,`text5`,`text6`,`text7`,`text8`,`text9`,`text10`,`text11`,`text12`,`text13`,`text14`,`text15`,`text16`,`text17`,`text18`,`text19`,`text20`,`ui_style`,`template`,`image`,`battery_icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds every one of the 38 parameters on each call, so no value from a previous entity can
     * remain on the reused statement.
     */
    @Override
    public final void bind(final SupportSQLiteStatement sqliteStatement, final Object o) {
        // Room passes the entity as an Object. Anything other than an IotDevice fails this cast
        // with a ClassCastException before any parameter is bound.
        final IotDevice iotDevice = (IotDevice)o;
        // Each nullable String follows one pattern: a null field is bound as NULL, and any other
        // value is bound as text. Indices follow the column list, so address is 1 and model_Id is
        // 2.
        if (iotDevice.address == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, iotDevice.address);
        }
        if (iotDevice.model_Id == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, iotDevice.model_Id);
        }
        // bindLong takes the index first and the value second, as bindString and
        // bindNull. color is an int field that is widened to long and is never bound as NULL.
        sqliteStatement.bindLong(3, iotDevice.color);
        // title and subTitle take positions 4 and 5, directly after color at 3.
        if (iotDevice.title == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, iotDevice.title);
        }
        if (iotDevice.subTitle == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, iotDevice.subTitle);
        }
        if (iotDevice.status == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, iotDevice.status);
        }
        if (iotDevice.battery_level == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindString(7, iotDevice.battery_level);
        }
        // The four intent fields take positions 8 to 11, and the three extra fields take positions
        // 12 to 14.
        if (iotDevice.intent_type == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindString(8, iotDevice.intent_type);
        }
        if (iotDevice.intent_action == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, iotDevice.intent_action);
        }
        if (iotDevice.intent_package == null) {
            sqliteStatement.bindNull(10);
        } else {
            sqliteStatement.bindString(10, iotDevice.intent_package);
        }
        if (iotDevice.intent_class == null) {
            sqliteStatement.bindNull(11);
        } else {
            sqliteStatement.bindString(11, iotDevice.intent_class);
        }
        if (iotDevice.extra_type == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindString(12, iotDevice.extra_type);
        }
        if (iotDevice.extra_key == null) {
            sqliteStatement.bindNull(13);
        } else {
            sqliteStatement.bindString(13, iotDevice.extra_key);
        }
        if (iotDevice.extra_value == null) {
            sqliteStatement.bindNull(14);
        } else {
            sqliteStatement.bindString(14, iotDevice.extra_value);
        }
        // text1 sits at position 15 because fourteen columns, address through extra_value, come
        // before it. Text column n is therefore bound at n + 14; for example, text20 is bound at
        // 34.
        if (iotDevice.text1 == null) {
            sqliteStatement.bindNull(15);
        } else {
            sqliteStatement.bindString(15, iotDevice.text1);
        }
        if (iotDevice.text2 == null) {
            sqliteStatement.bindNull(16);
        } else {
            sqliteStatement.bindString(16, iotDevice.text2);
        }
        if (iotDevice.text3 == null) {
            sqliteStatement.bindNull(17);
        } else {
            sqliteStatement.bindString(17, iotDevice.text3);
        }
        if (iotDevice.text4 == null) {
            sqliteStatement.bindNull(18);
        } else {
            sqliteStatement.bindString(18, iotDevice.text4);
        }
        if (iotDevice.text5 == null) {
            sqliteStatement.bindNull(19);
        } else {
            sqliteStatement.bindString(19, iotDevice.text5);
        }
        if (iotDevice.text6 == null) {
            sqliteStatement.bindNull(20);
        } else {
            sqliteStatement.bindString(20, iotDevice.text6);
        }
        if (iotDevice.text7 == null) {
            sqliteStatement.bindNull(21);
        } else {
            sqliteStatement.bindString(21, iotDevice.text7);
        }
        if (iotDevice.text8 == null) {
            sqliteStatement.bindNull(22);
        } else {
            sqliteStatement.bindString(22, iotDevice.text8);
        }
        if (iotDevice.text9 == null) {
            sqliteStatement.bindNull(23);
        } else {
            sqliteStatement.bindString(23, iotDevice.text9);
        }
        if (iotDevice.text10 == null) {
            sqliteStatement.bindNull(24);
        } else {
            sqliteStatement.bindString(24, iotDevice.text10);
        }
        if (iotDevice.text11 == null) {
            sqliteStatement.bindNull(25);
        } else {
            sqliteStatement.bindString(25, iotDevice.text11);
        }
        if (iotDevice.text12 == null) {
            sqliteStatement.bindNull(26);
        } else {
            sqliteStatement.bindString(26, iotDevice.text12);
        }
        if (iotDevice.text13 == null) {
            sqliteStatement.bindNull(27);
        } else {
            sqliteStatement.bindString(27, iotDevice.text13);
        }
        if (iotDevice.text14 == null) {
            sqliteStatement.bindNull(28);
        } else {
            sqliteStatement.bindString(28, iotDevice.text14);
        }
        if (iotDevice.text15 == null) {
            sqliteStatement.bindNull(29);
        } else {
            sqliteStatement.bindString(29, iotDevice.text15);
        }
        if (iotDevice.text16 == null) {
            sqliteStatement.bindNull(30);
        } else {
            sqliteStatement.bindString(30, iotDevice.text16);
        }
        if (iotDevice.text17 == null) {
            sqliteStatement.bindNull(31);
        } else {
            sqliteStatement.bindString(31, iotDevice.text17);
        }
        if (iotDevice.text18 == null) {
            sqliteStatement.bindNull(32);
        } else {
            sqliteStatement.bindString(32, iotDevice.text18);
        }
        if (iotDevice.text19 == null) {
            sqliteStatement.bindNull(33);
        } else {
            sqliteStatement.bindString(33, iotDevice.text19);
        }
        if (iotDevice.text20 == null) {
            sqliteStatement.bindNull(34);
        } else {
            sqliteStatement.bindString(34, iotDevice.text20);
        }
        // ui_style and template are bound as numbers at 35 and 36 with no null branch, in the same
        // way as color at 3.
        sqliteStatement.bindLong(35, iotDevice.ui_style);
        sqliteStatement.bindLong(36, iotDevice.template);
        // image and battery_icon close the list at 37 and 38, the last placeholders in the
        // statement.
        if (iotDevice.image == null) {
            sqliteStatement.bindNull(37);
        } else {
            sqliteStatement.bindString(37, iotDevice.image);
        }
        if (iotDevice.battery_icon == null) {
            sqliteStatement.bindNull(38);
        } else {
            sqliteStatement.bindString(38, iotDevice.battery_icon);
        }
    }
}
