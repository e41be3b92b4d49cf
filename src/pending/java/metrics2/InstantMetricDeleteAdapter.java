package metrics2;

import P1.r_2;

import x4.InstantMetric;

/**
 * Deletes one instant metric row, matched by id alone.
 */
public final class InstantMetricDeleteAdapter extends P1.h_2 {
    @Override
    public final String c() {
        return "DELETE FROM `instant_metrics` WHERE `id` = ?";
    }

    @Override
    public final void e(Y1.f_2 statement, Object obj) {
        // Only the id is bound; other fields of the metric are ignored.
        statement.M(((InstantMetric) obj).getId(), 1);
    }

    public InstantMetricDeleteAdapter(r_2 database, int i) {
        super(database, i);
    }
}
