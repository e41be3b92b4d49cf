/*
 * Deletes all rows through the DAO's shared prepared statement inside a transaction. The
 * transaction is marked successful only after the delete returns, so an exception rolls it back;
 * the inner finally ends the transaction and the outer one returns the statement to the DAO in
 * every case.
 */
package app.buds.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Body of BudsDaoImpl.deleteAllBudsMetrics: empties buds_metrics_table in one transaction.
 */
public final class DeleteAllBudsMetricsCallable implements Callable<Unit> {
    private final BudsDaoImpl dao;

    public DeleteAllBudsMetricsCallable(final BudsDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteAllProfiles.acquire();
        try {
            dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.__db.endTransaction();
            }
        } finally {
            dao.__preparedStmtOfDeleteAllProfiles.release(_stmt);
        }
    }
}
