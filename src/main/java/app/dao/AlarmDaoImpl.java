/*
 * Stores Alarm objects in the SQLite table alarm through Room's runtime classes. The constructor
 * builds three statement adapters, and each binds an alarm's fields to numbered placeholders.
 * insert, update and delete each run one adapter inside their own transaction, and save feeds
 * insert's row id back into the alarm. getAll returns a deferred Maybe whose query runs only when
 * subscribed and maps each row onto a new Alarm.
 */
package app.dao;

import android.database.Cursor;

import com.briroria.welverex.entity.Alarm;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

public final class AlarmDaoImpl implements AlarmDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<Alarm> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<Alarm> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<Alarm> updateAdapter;

  public AlarmDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<Alarm>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, leaving the id for the table to supply, while
        // any other id, such as 5, makes OR REPLACE overwrite the existing row 5. Placeholder
        // positions follow the column list, so a new column needs both a name here and a bind call
        // below.
        return "INSERT OR REPLACE INTO `alarm` (`id`,`hour`,`minute`,`repeat`,`tag`,`ring_tong`,`is_remind_me_later`,`is_enable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Alarm value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        stmt.bindLong(4, value.getRepeat());
        if (value.getTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTag());
        }
        if (value.getRingTong() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRingTong());
        }
        // Booleans are stored as 1 or 0, and getAll reads any nonzero value back as true.
        final int _tmp = value.isRemindMeLater() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isEnable() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alarm` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Alarm value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Alarm>(database) {
      @Override
      public String createQuery() {
        // Placeholder 9 repeats the alarm's id in the WHERE clause, so an update can change every
        // other column but never moves a row to a new id. When no row has that id, nothing changes
        // and update returns 0.
        return "UPDATE OR ABORT `alarm` SET `id` = ?,`hour` = ?,`minute` = ?,`repeat` = ?,`tag` = ?,`ring_tong` = ?,`is_remind_me_later` = ?,`is_enable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Alarm value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        stmt.bindLong(4, value.getRepeat());
        if (value.getTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTag());
        }
        if (value.getRingTong() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRingTong());
        }
        final int _tmp = value.isRemindMeLater() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1 = value.isEnable() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public Maybe<List<Alarm>> getAll() {
    // Rows come back ordered by hour, then minute, then id, so two alarms at 07:30 appear in id
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from alarm order by hour asc, minute asc, id asc", 0);
    // The query runs on each subscription, not here; an empty table emits an empty list as a
    // success value rather than completing empty.
    return Maybe.fromCallable(new Callable<List<Alarm>>() {
      @Override
      public List<Alarm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, and a missing column throws
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
          final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfRingTong = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_tong");
          final int _cursorIndexOfRemindMeLater = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remind_me_later");
          final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
          final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Alarm _item;
            _item = new Alarm();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpHour;
            _tmpHour = _cursor.getInt(_cursorIndexOfHour);
            _item.setHour(_tmpHour);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
            _item.setMinute(_tmpMinute);
            final int _tmpRepeat;
            _tmpRepeat = _cursor.getInt(_cursorIndexOfRepeat);
            _item.setRepeat(_tmpRepeat);
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            _item.setTag(_tmpTag);
            final String _tmpRingTong;
            if (_cursor.isNull(_cursorIndexOfRingTong)) {
              _tmpRingTong = null;
            } else {
              _tmpRingTong = _cursor.getString(_cursorIndexOfRingTong);
            }
            _item.setRingTong(_tmpRingTong);
            final boolean _tmpRemindMeLater;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRemindMeLater);
            _tmpRemindMeLater = _tmp != 0;
            _item.setRemindMeLater(_tmpRemindMeLater);
            final boolean _tmpIsEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnable);
            _tmpIsEnable = _tmp_1 != 0;
            _item.setEnable(_tmpIsEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The acquired query is released only when the garbage collector finalizes this callable,
        // not after each run, so repeated subscriptions reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final Alarm alarm) {
    // setTransactionSuccessful() is reached only when the delete did not throw; endTransaction() runs on every path.
    db.assertNotSuspendingTransaction();
    // Room's checks reject a call on the main thread (unless the database allows it) or inside a
    // suspending transaction, and both checks run before the transaction opens.
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      deletionAdapter.handle(alarm);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final Alarm alarm) {
    // The total is the number of rows the UPDATE changed: 1 when the id exists, 0 otherwise.
    int _total = 0;
    db.assertNotSuspendingTransaction();
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      // The count is returned only after setTransactionSuccessful() has run.
      _total += updateAdapter.handle(alarm);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insert(final Alarm alarm) {
    db.assertNotSuspendingTransaction();
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      // Binds, runs and releases the shared statement
      final long _result = insertionAdapter.insertAndReturnId(alarm);
      db.setTransactionSuccessful();
      // This is the row id SQLite reports for the inserted or replacing row.
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * The long row id is cast to int, which keeps only its low 32 bits, so the alarm's id and the
   * table row agree only while ids fit in an int.
   */
  @Override
  public void save(final Alarm alarm) {
    // A new alarm (id 0) takes the id the table assigns, so it is scheduled under that id.
    alarm.setId((int) insert(alarm));
  }
}
