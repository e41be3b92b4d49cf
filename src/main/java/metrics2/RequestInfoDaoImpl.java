/*
 * Gives coroutine access to request_info. insertRequestInfo wraps the insert in
 * InsertRequestInfoCallable. countRequests binds its query here and leaves running and releasing
 * it to CountRequestsCallable; both callables read this DAO's public fields.
 */
package metrics2;

import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import x4.RequestInfo;

public final class RequestInfoDaoImpl implements RequestInfoDao {
    public final RoomDatabase database;
    public final RequestInfoInsertAdapter insertAdapter;

    public RequestInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new RequestInfoInsertAdapter(database, 1);
    }

    @Override
    public Object insertRequestInfo(RequestInfo requestInfo, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertRequestInfoCallable(this, requestInfo), continuation);
    }

    @Override
    public Object countRequests(String requestType, long afterTime, Continuation<? super Long> continuation) {
        // This counts rows of one type strictly after afterTime: with afterTime 100, a row at 100
        // is left out and a row at 101 is counted.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM request_info where requestType = ? and requestTime > ?", 2);
        if (requestType == null) {
            // In SQL, = NULL is never true, so a null requestType gives a count of 0.
            query.bindNull(1);
        } else {
            query.bindString(1, requestType);
        }
        query.bindLong(2, afterTime);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new CountRequestsCallable(this, query), continuation);
    }
}
