/*
 * Upgrades the Room database from version 16 to 17 by adding four gesture columns to the buds
 * table and two counters to the metrics table.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 16 to 17: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration16To17 extends Migration {
    public Migration16To17() {
        super(16, 17);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Each new NOT NULL column takes its default in every existing row. Old rows therefore
        // read side_to_Side as 6, up_and_down as 5, and both toggles and both counts as 0.
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_table` ADD COLUMN `side_to_Side` INTEGER NOT NULL DEFAULT 6",
                "ALTER TABLE `buds_table` ADD COLUMN `up_and_down` INTEGER NOT NULL DEFAULT 5",
                "ALTER TABLE `buds_table` ADD COLUMN `side_to_side_toggle` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_table` ADD COLUMN `up_and_down_toggle` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `nod_ges_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `shake_ges_cnt` INTEGER NOT NULL DEFAULT 0");
    }
}
