package metrics2;

import P1.r_2;
import P1.t_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.cds.CdsUtil;
import x4.InstantMetric;

public final class InstantMetricDaoImpl implements InstantMetricDao {
    public final r_2 database;

    public final CdsUtil converter = new CdsUtil();

    public InstantMetricDaoImpl(r_2 database) {
        this.database = database;
        // The insert and delete statements are built here but not kept by this DAO.
        new P1.h_2(database, 1) {
            @Override
            public final String c() {
                // An id of 0 becomes NULL via nullif, so the database assigns a new row id.
                return "INSERT OR ABORT INTO `instant_metrics` (`tag`,`event`,`id`,`timestamp`,`metricTimestamp`,`metricTimezone`,`metricsVersion`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
            }

            @Override
            public final void e(Y1.f_2 statement, Object obj) {
                InstantMetric db = (InstantMetric) obj;
                String tag = db.getTag();
                if (tag == null) {
                    statement.D(1);
                } else {
                    statement.r(1, tag);
                }
                converter.getClass();
                JSONObject event = db.getEvent();
                String string;
                // A null event is stored as SQL NULL rather than a JSON text.
                if (event != null) {
                    string = event.toString();
                } else {
                    string = null;
                }
                if (string == null) {
                    statement.D(2);
                } else {
                    statement.r(2, string);
                }
                statement.M(db.getId(), 3);
                statement.M(db.getTimestamp(), 4);
                statement.M(db.getMetricTimestamp(), 5);
                statement.M(db.getMetricTimezone(), 6);
                String metricsVersion = db.getMetricsVersion();
                if (metricsVersion == null) {
                    statement.D(7);
                } else {
                    statement.r(7, metricsVersion);
                }
            }
        };
        new InstantMetricDeleteAdapter(database, 0);
    }

    @Override
    public Object loadInstantMetrics(p6.d_2<? super List<InstantMetric>> continuation) {
        final t_2 query = t_2.i(0, "SELECT * FROM instant_metrics");
        // Runs off the caller's thread with a cancellation signal tied to the coroutine.
        return F1.b_2.N(database, new CancellationSignal(), new Callable() {
            @Override
            public final Object call() throws JSONException {
                Cursor cursor = R1.b_2.b(database, query, false);
                try {
                    int tagIndex = R1.a_2.b(cursor, "tag");
                    int eventIndex = R1.a_2.b(cursor, "event");
                    int idIndex = R1.a_2.b(cursor, "id");
                    int timestampIndex = R1.a_2.b(cursor, "timestamp");
                    int metricTimestampIndex = R1.a_2.b(cursor, "metricTimestamp");
                    int metricTimezoneIndex = R1.a_2.b(cursor, "metricTimezone");
                    int metricsVersionIndex = R1.a_2.b(cursor, "metricsVersion");
                    // Sized from the cursor row count to avoid regrowth; an empty table yields an
                    // empty list.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String metricsVersion = null;
                        String tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                        String eventJson = cursor.isNull(eventIndex) ? null : cursor.getString(eventIndex);
                        converter.getClass();
                        // An empty or NULL event column reads back as a null event; malformed JSON
                        // throws JSONException out of call.
                        JSONObject event = (eventJson == null || eventJson.length() == 0) ? null : new JSONObject(eventJson);
                        long id = cursor.getLong(idIndex);
                        long timestamp = cursor.getLong(timestampIndex);
                        long metricTimestamp = cursor.getLong(metricTimestampIndex);
                        long metricTimezone = cursor.getLong(metricTimezoneIndex);
                        if (!cursor.isNull(metricsVersionIndex)) {
                            metricsVersion = cursor.getString(metricsVersionIndex);
                        }
                        list.add(new InstantMetric(tag, event, id, timestamp, metricTimestamp, metricTimezone, metricsVersion));
                    }
                    return list;
                } finally {
                    cursor.close();
                    query.k();
                }
            }
        }, continuation);
    }
}
