package app.dispatch;

import java.util.List;

/**
 * Holder of the query callback type that SqlQuery and TransactionCallback keep (Room's
 * RoomDatabase.QueryCallback, which Room 2.2.5 in this build does not have).
 */
public final class Database {

    // Told each SQL statement with its bound arguments
    public interface QueryCallback {
        void onQuery(String sqlQuery, List<Object> bindArgs);
    }
}
