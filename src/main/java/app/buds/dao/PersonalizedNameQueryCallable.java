/*
 * Each call runs the kept query against the DAO's database and maps column 0 of every row to a
 * string, closing the cursor before returning.
 */
package app.buds.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the personalized_name query of BudsDaoImpl.getProfile each time buds_table changes. The
 * query is kept for the next run and released when the flow is gone.
 */
public final class PersonalizedNameQueryCallable implements Callable<List<String>> {
    private final BudsDaoImpl dao;
    private final RoomSQLiteQuery _statement;

    public PersonalizedNameQueryCallable(final BudsDaoImpl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    @Override
    public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, _statement, false);
        try {
            // Sized by the row count; an empty result gives an empty list.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL column value stays a null element, so the list has one entry per row.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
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
