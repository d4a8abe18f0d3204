package app.dispatch;

import db.SqlDatabase;

/**
 * Holds the query callback that DispatchRunnable kind 0 notifies after a transaction.
 */
public final class TransactionCallback implements SqlDatabase {
    public Database.QueryCallback database;
}
