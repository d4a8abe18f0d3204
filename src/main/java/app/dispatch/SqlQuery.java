package app.dispatch;

import java.util.List;

import db.SqlStatement;

/**
 * Carries the SQL text and arguments that DispatchRunnable kind 1 passes to the query callback.
 */
public final class SqlQuery implements SqlStatement {
    public List<Object> args;
    public Database.QueryCallback database;
    public String sql;
}
