/*
 * Inserts one RequestInfo through the DAO's insert adapter inside a transaction and returns the
 * new row id.
 */
package metrics2;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import x4.RequestInfo;

public final class InsertRequestInfoCallable implements Callable<Long> {
    public final RequestInfoDaoImpl dao;
    public final RequestInfo info;

    public InsertRequestInfoCallable(RequestInfoDaoImpl requestInfoDaoImpl, RequestInfo requestInfo) {
        dao = requestInfoDaoImpl;
        info = requestInfo;
    }

    @Override
    public Long call() {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // If the insert throws, for example on a constraint conflict, the success mark is
            // skipped and endTransaction rolls the row back.
            Long id = dao.insertAdapter.insertAndReturnId(info);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }
}
