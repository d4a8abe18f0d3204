/*
 * Carries the query callback that completed transactions are reported to.
 */
package app.dispatch;

public final class TransactionCallback {
    public Database.QueryCallback database;
}
