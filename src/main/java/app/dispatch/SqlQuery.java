/*
 * Holds one SQL statement, its bound arguments and its report callback.
 */
package app.dispatch;

import java.util.List;

public final class SqlQuery {
    public List<Object> args;
    public Database.QueryCallback database;
    public String sql;
}
