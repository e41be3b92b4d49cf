/*
 * Reads one Long from the first column of the first result row, then closes the cursor and
 * releases the query.
 */
package metrics2;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class CountRequestsCallable implements Callable<Long> {
    public final RequestInfoDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public CountRequestsCallable(RequestInfoDaoImpl requestInfoDaoImpl, RoomSQLiteQuery query) {
        dao = requestInfoDaoImpl;
        statement = query;
    }

    @Override
    public Long call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            Long count = null;
            // The result is null only when no row comes back or column 0 is NULL; a count(*) query
            // always yields one row.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    count = Long.valueOf(cursor.getLong(0));
                }
            }
            return count;
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's pool, so call must run only once.
            statement.release();
        }
    }
}
