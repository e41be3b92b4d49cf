/*
 * Gives coroutine access to the instant_metrics table: loadInstantMetrics reads every row and
 * rebuilds each InstantMetric, turning stored event text back into a JSONObject. The read runs
 * through CoroutinesRoom.execute outside a transaction, and the callable closes the cursor and
 * releases the pooled query in a finally block, whether it returns or throws.
 */
package metrics2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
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

import x4.InstantMetric;

public final class InstantMetricDaoImpl implements InstantMetricDao {
    public final RoomDatabase database;

    public InstantMetricDaoImpl(RoomDatabase database) {
        this.database = database;
        // The insert and delete statements are built here but not kept by this DAO.
        new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // The column order here fixes bind indices 1 to 7 below; nullif(?, 0) stores NULL
                // instead of 0 in id, so id 0 is written as NULL while id 42 stays 42, and OR
                // ABORT turns a conflicting row into an exception.
                return "INSERT OR ABORT INTO `instant_metrics` (`tag`,`event`,`id`,`timestamp`,`metricTimestamp`,`metricTimezone`,`metricsVersion`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                InstantMetric db = (InstantMetric) obj;
                String tag = db.getTag();
                if (tag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, tag);
                }
                // The event is stored as its JSON text, and a null event binds SQL NULL, which the
                // reader maps back to a null event.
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
        new InstantMetricDeleteAdapter(database, 0);
    }

    @Override
    public Object loadInstantMetrics(Continuation<? super List<InstantMetric>> continuation) {
        // The query has no placeholders, hence 0 arguments; it is acquired here and released by
        // the callable after the read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM instant_metrics", 0);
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
                    // The list is presized to the row count; an empty table yields an empty list,
                    // never null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String metricsVersion = null;
                        String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                        String eventJson = cursor.isNull(eventIndex) ? null : cursor.getString(eventIndex);
                        // NULL and empty text both become a null event; any other text must be
                        // valid JSON, or JSONException leaves call after the finally has closed
                        // the cursor.
                        JSONObject event = (eventJson == null || eventJson.length() == 0) ? null : new JSONObject(eventJson);
                        long id = cursor.getLong(idIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long metricTimestamp = cursor.getLong(metricTimestampIndex);
                        long metricTimezone = cursor.getLong(metricTimezoneIndex);
                        // metricsVersion keeps its null default unless the column holds a value.
                        if (!cursor.isNull(metricsVersionIndex)) {
                            metricsVersion = cursor.getString(metricsVersionIndex);
                        }
                        list.add(new InstantMetric(tag, event, id, timestamp, metricTimestamp, metricTimezone, metricsVersion));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
