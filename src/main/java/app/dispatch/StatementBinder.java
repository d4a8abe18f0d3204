/*
 * Implements SupportSQLiteProgram by switching every bind, clear and close call on mode. With mode
 * 0, statement is treated as a List of argument values filled by index. With any other mode,
 * statement is cast to a SQLiteProgram and the call is forwarded unchanged. The constructor wraps
 * a SQLiteProgram and sets mode 1, so its calls reach that program. Indexes are one-based in both
 * paths, as SQLite expects.
 */
package app.dispatch;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

public class StatementBinder implements SupportSQLiteProgram {
    // A List of cached arguments in mode 0, otherwise the wrapped SQLiteProgram
    public Object statement;
    public final int mode;

    public StatementBinder(SQLiteProgram program) {
        this.mode = 1;
        this.statement = program;
    }

    /**
     * Converts the one-based index to a list slot and pads with nulls up to it. Binding index 3 on
     * an empty list adds three nulls, then sets slot 2. Index 0 or below gives slot -1, and set
     * throws.
     */
    public void bindObject(int index, Object value) {
        int position = index - 1;
        if (position >= ((List) this.statement).size()) {
            for (int size = ((List) this.statement).size(); size <= position; size++) {
                ((List) this.statement).add(null);
            }
        }
        ((List) this.statement).set(position, value);
    }

    /**
     * In list mode the array is stored by reference, not copied.
     */
    public void bindBlob(int index, byte[] value) {
        switch (this.mode) {
            case 0:
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) this.statement).bindBlob(index, value);
                return;
        }
    }

    /**
     * List mode boxes the value so the list holds a Double.
     */
    public void bindDouble(int index, double value) {
        switch (this.mode) {
            case 0:
                bindObject(index, Double.valueOf(value));
                return;
            default:
                ((SQLiteProgram) this.statement).bindDouble(index, value);
                return;
        }
    }

    @Override
    public void bindLong(int index, long value) {
        switch (this.mode) {
            case 0:
                bindObject(index, Long.valueOf(value));
                return;
            default:
                ((SQLiteProgram) this.statement).bindLong(index, value);
                return;
        }
    }

    @Override
    public void bindNull(int index) {
        switch (this.mode) {
            case 0:
                bindObject(index, null);
                return;
            default:
                ((SQLiteProgram) this.statement).bindNull(index);
                return;
        }
    }

    @Override
    public void bindString(int index, String value) {
        switch (this.mode) {
            case 0:
                bindObject(index, value);
                return;
            default:
                ((SQLiteProgram) this.statement).bindString(index, value);
                return;
        }
    }

    // Missing from the first commit; SupportSQLiteProgram requires it.
    @Override
    public void clearBindings() {
        // List mode empties the recorded values, so the next binds pad again from slot 0.
        switch (this.mode) {
            case 0:
                ((List) this.statement).clear();
                return;
            default:
                ((SQLiteProgram) this.statement).clearBindings();
                return;
        }
    }

    @Override
    public void close() {
        // List mode has nothing to release; only the wrapped program is closed.
        switch (this.mode) {
            case 0:
                return;
            default:
                ((SQLiteProgram) this.statement).close();
                return;
        }
    }
}
