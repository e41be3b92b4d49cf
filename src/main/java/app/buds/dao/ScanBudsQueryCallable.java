/*
 * Each call runs the kept query against the DAO's database and turns every row into a
 * ScanBudsEntity, closing the cursor before returning.
 */
package app.buds.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the scan_buds_table query of BudsDaoImpl.getAllProfiles each time the table changes. The
 * query is kept for the next run and released when the flow is gone.
 */
public final class ScanBudsQueryCallable implements Callable<List<ScanBudsEntity>> {
    private final BudsDaoImpl dao;
    private final RoomSQLiteQuery _statement;

    public ScanBudsQueryCallable(final BudsDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public List<ScanBudsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, _statement, false);
        try {
            // Indices are looked up by column name once per run, so the query's column order does
            // not matter; a missing column throws rather than reading a wrong one.
            final int _cursorIndexOfAdvertisementAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement_address");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "model_id");
            final int _cursorIndexOfColourCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colour_code");
            final int _cursorIndexOfCapability = CursorUtil.getColumnIndexOrThrow(_cursor, "capability");
            final int _cursorIndexOfBrEdrAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "br_edr_address");
            // Sized by the row count; an empty table gives an empty list.
            final List<ScanBudsEntity> _result = new ArrayList<ScanBudsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // ScanBudsEntity is built positionally, so these six reads must follow its
                // constructor order: advertisement address, device name, model id, colour code,
                // capability and BR/EDR address.
                _result.add(new ScanBudsEntity(_cursor.getString(_cursorIndexOfAdvertisementAddress),
                        _cursor.getString(_cursorIndexOfDeviceName), _cursor.getString(_cursorIndexOfModelId),
                        _cursor.getString(_cursorIndexOfColourCode), _cursor.getString(_cursorIndexOfCapability),
                        _cursor.getString(_cursorIndexOfBrEdrAddress)));
            }
            return _result;
        } finally {
            // Closed in every case, including when a column lookup throws.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Returns the query object to Room's pool when the callable is garbage-collected, which is
        // why it is not released after each run.
        _statement.release();
    }
}
