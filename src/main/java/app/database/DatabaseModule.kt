/*
 * Builds the buds database once, keeps it in BudsDatabase.instance and returns a DAO of that
 * shared instance on every call.
 */
package app.database

import android.content.Context
import androidx.room.Room
import app.buds.dao.BudsDao
import com.motorola.motobuds.database.BudsDatabase

/**
 * Opens the buds database once per process and hands out its DAO. The component calls
 * provideBudsDao when it first builds the BudsDatabaseManager.
 */
class DatabaseModule {

    fun provideBudsDao(context: Context): BudsDao {
        return getDatabase(context).budsDao()
    }

    private fun getDatabase(context: Context): BudsDatabase {
        // Fast path without the lock once the database exists.
        BudsDatabase.instance?.let { return it }
        synchronized(BudsDatabase::class.java) {
            // Checked again under the lock, so two threads racing past the first check build only
            // one database.
            BudsDatabase.instance?.let { return it }
            // The DAO's plain (non-suspend) methods are called from widgets, receivers and
            // view models on the main thread, so Room must allow it.
            val database = Room.databaseBuilder(context.applicationContext, BudsDatabase::class.java, DATABASE_NAME)
                .addMigrations(
                    BudsDatabase.MIGRATION_1_2, BudsDatabase.MIGRATION_2_3, BudsDatabase.MIGRATION_3_4,
                    BudsDatabase.MIGRATION_4_5, BudsDatabase.MIGRATION_5_6, BudsDatabase.MIGRATION_6_7,
                    BudsDatabase.MIGRATION_7_8, BudsDatabase.MIGRATION_8_9, BudsDatabase.MIGRATION_9_10,
                    BudsDatabase.MIGRATION_10_11, BudsDatabase.MIGRATION_14_15, BudsDatabase.MIGRATION_15_16
                )
                .allowMainThreadQueries()
                .build()
            // Stored before returning so every later call takes the fast path.
            BudsDatabase.instance = database
            return database
        }
    }

    companion object {
        const val DATABASE_NAME = "buds_database"
    }
}
