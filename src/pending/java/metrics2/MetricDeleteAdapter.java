package metrics2;

import P1.r_2;

import x4.Metric;

/**
 * Deletes one metric row, matched by id alone.
 */
public final class MetricDeleteAdapter extends P1.h_2 {
    @Override
    public final String c() {
        return "DELETE FROM `metrics` WHERE `id` = ?";
    }

    @Override
    public final void e(Y1.f_2 statement, Object obj) {
        // Only the id is bound; other fields of the metric are ignored.
        statement.M(((Metric) obj).getId(), 1);
    }

    public MetricDeleteAdapter(r_2 database, int i) {
        super(database, i);
    }
}
