/*
 * Runs SQL statements on one database in order, and a statement that throws stops the rest.
 */
package sqlutil

import androidx.sqlite.db.SupportSQLiteDatabase

object SqlUtils {
    /** Runs the statements on [db] one after another, in the order given. */
    fun execAll(db: SupportSQLiteDatabase, vararg statements: String) {
        for (sql in statements) {
            db.execSQL(sql)
        }
    }
}
