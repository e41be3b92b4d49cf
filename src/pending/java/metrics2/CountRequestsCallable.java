package metrics2;

import P1.t_2;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Runs the count query and returns the single count value.
 */
public final class CountRequestsCallable implements Callable<Long> {
    public final RequestInfoDaoImpl dao;
    public final t_2 statement;

    public CountRequestsCallable(RequestInfoDaoImpl requestInfoDaoImpl, t_2 query) {
        dao = requestInfoDaoImpl;
        statement = query;
    }

    @Override
    public Long call() {
        Cursor cursor = R1.b_2.b(dao.database, statement, false);
        try {
            // Stays null when there is no row or the value is NULL; count(*) itself always yields
            // one row.
            Long count = null;
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    count = Long.valueOf(cursor.getLong(0));
                }
            }
            return count;
        } finally {
            cursor.close();
            statement.k();
        }
    }
}
