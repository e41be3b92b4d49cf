/*
 * Deletes one address's rows through the DAO's shared prepared statement inside a transaction,
 * marking it successful only after the delete returns so that an exception rolls it back. The
 * inner finally ends the transaction, and the outer one hands the statement back to the DAO.
 */
package app.buds.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Body of BudsDaoImpl.deleteBudsUsage: removes every buds_usage_table row of one address.
 */
public final class DeleteBudsUsageCallable implements Callable<Unit> {
    private final BudsDaoImpl dao;
    private final String brAddress;

    public DeleteBudsUsageCallable(final BudsDaoImpl dao, final String brAddress) {
        this.dao = dao;
        this.brAddress = brAddress;
    }

    @Override
    public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteUsageEntity.acquire();
        // The address fills the statement's first placeholder; a null address is bound as SQL
        // NULL. Binding happens before the transaction begins.
        if (brAddress == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, brAddress);
        }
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
            dao.__preparedStmtOfDeleteUsageEntity.release(_stmt);
        }
    }
}
