/*
 * Gives coroutine access to the metrics table. getMetrics reads every row into Metric objects,
 * insertMetric writes one row and returns its id, and insertMetrics hands a list to
 * InsertMetricsCallable, which deletes those rows by id. Both adapters are fields so the callables
 * can reach them; the writes pass true to CoroutinesRoom.execute and also open their own
 * transaction, while the read passes false.
 */
package metrics2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import x4.Metric;

public final class MetricDaoImpl implements MetricDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final MetricDeleteAdapter deleteAdapter;

    public MetricDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // The column order fixes bind indices 1 to 7; nullif(?, 0) stores NULL in id when
                // it is 0, so id 0 is written as NULL while id 7 stays 7, and OR ABORT turns a
                // conflicting row into an exception.
                return "INSERT OR ABORT INTO `metrics` (`tag`,`event`,`id`,`timestamp`,`metricTimestamp`,`metricTimezone`,`metricsVersion`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                Metric db = (Metric) obj;
                String tag = db.getTag();
                if (tag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tag);
                }
                // The event is written as JSONObject.toString() text, and a null event binds NULL;
                // getMetrics maps NULL and empty text back to null.
                JSONObject event = db.getEvent();
                String string;
                if (event != null) {
                    string = event.toString();
                } else {
                    string = null;
                }
                if (string == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, string);
                }
                // The id and the other three long fields are bound with bindLong and have no NULL
                // branch.
                statement.bindLong(3, db.getId());
                statement.bindLong(4, db.getTimestamp());
                statement.bindLong(5, db.getMetricTimestamp());
                statement.bindLong(6, db.getMetricTimezone());
                String metricsVersion = db.getMetricsVersion();
                if (metricsVersion == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, metricsVersion);
                }
            }
        };
        deleteAdapter = new MetricDeleteAdapter(database, 0);
    }

    @Override
    public Object getMetrics(Continuation<? super List<Metric>> continuation) {
        // The query has no placeholders, hence 0 arguments; the pooled query is released inside
        // the callable after the read, so it serves one call only.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from metrics", 0);
        // Passing false runs the read without a wrapping transaction; the Object returned is
        // either the list or the coroutine suspension marker.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable() {
            @Override
            public final Object call() throws JSONException {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indices are looked up by name, so SELECT * column order does not matter; a
                    // missing column throws IllegalArgumentException.
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int metricTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metricTimestamp");
                    int metricTimezoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metricTimezone");
                    int metricsVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metricsVersion");
                    // The list is presized to the row count; an empty table returns an empty list
                    // rather than null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String metricsVersion = null;
                        String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                        String eventJson = cursor.isNull(eventIndex) ? null : cursor.getString(eventIndex);
                        // Both NULL and empty text give a null event; any other text must parse as
                        // JSON, or a JSONException escapes call with the finally still closing the
                        // cursor and releasing the query.
                        JSONObject event = (eventJson == null || eventJson.length() == 0) ? null : new JSONObject(eventJson);
                        long id = cursor.getLong(idIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long metricTimestamp = cursor.getLong(metricTimestampIndex);
                        long metricTimezone = cursor.getLong(metricTimezoneIndex);
                        // metricsVersion stays null unless the column has a value.
                        if (!cursor.isNull(metricsVersionIndex)) {
                            metricsVersion = cursor.getString(metricsVersionIndex);
                        }
                        list.add(new Metric(tag, event, id, timestamp, metricTimestamp, metricTimezone, metricsVersion));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertMetrics(List<Metric> list, Continuation<? super Unit> continuation) {
        // The callable deletes each listed Metric by id inside its own transaction and completes
        // with Unit.
        return CoroutinesRoom.execute(database, true, new InsertMetricsCallable(this, list), continuation);
    }

    @Override
    public Object insertMetric(Metric metric, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public final Object call() {
                RoomDatabase database = MetricDaoImpl.this.database;
                database.beginTransaction();
                try {
                    // This returns the new row id; if the insert throws, setTransactionSuccessful
                    // is skipped and endTransaction rolls the row back.
                    Long id = insertAdapter.insertAndReturnId(metric);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
