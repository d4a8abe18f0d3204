/*
 * Persists CountdownScene objects in the countdown_scene table through Room's runtime classes. The
 * constructor prepares an insertion adapter, a delete-by-id adapter and a shared delete-all
 * statement. Each list write runs the whole list in one transaction, so a list is stored or
 * removed as a unit, and deleteAll clears the table with one reused statement. getAll returns a
 * Single that queries when subscribed and maps nullable columns onto boxed fields, keeping SQL
 * NULL as Java null.
 */
package app.dao;

import android.database.Cursor;

import com.briroria.welverex.entity.CountdownScene;

import androidx.room.SharedSQLiteStatement;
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

import io.reactivex.Single;

public final class CountdownSceneDaoImpl implements CountdownSceneDao {
  public final RoomDatabase db;

  public final EntityInsertionAdapter<CountdownScene> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<CountdownScene> deletionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public CountdownSceneDaoImpl(final RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<CountdownScene>(database) {
      @Override
      public String createQuery() {
        // Unlike the alarm table, the id is bound as given: a null id binds NULL, and a non-null
        // id that conflicts with an existing row makes OR REPLACE overwrite that row.
        return "INSERT OR REPLACE INTO `countdown_scene` (`id`,`scene_name`,`scene_icon`,`white_noise`,`ring_tong_name`,`countdown_second`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CountdownScene value) {
        // Every field is boxed or a String, so each null check binds SQL NULL rather than failing
        // on unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSceneName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSceneName());
        }
        if (value.getSceneIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSceneIcon());
        }
        if (value.getWhiteNoise() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWhiteNoise());
        }
        if (value.getRingTongName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRingTongName());
        }
        if (value.getCountdownSecond() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCountdownSecond());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CountdownScene>(database) {
      @Override
      public String createQuery() {
        // A scene with a null id binds NULL here, and id = NULL is never true in SQL, so deleting
        // such a scene removes nothing.
        return "DELETE FROM `countdown_scene` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CountdownScene value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row; the count that executeUpdateDelete returns
        // is discarded.
        final String _query = "delete from countdown_scene";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<CountdownScene> sceneList) {
    db.assertNotSuspendingTransaction();
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      // One statement is rebound and run per item and released whether or not an item throws;
      // a failure mid-list skips setTransactionSuccessful().
      insertionAdapter.insert(sceneList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CountdownScene> sceneList) {
    db.assertNotSuspendingTransaction();
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      // Runs the delete once per scene and discards the row total; an empty list runs nothing and
      // still commits.
      deletionAdapter.handleMultiple(sceneList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Here the statement is obtained before the transaction begins; on failure endTransaction()
    // runs before release(_stmt).
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } catch (Throwable e) {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
      // The caller sees the original failure after the transaction is closed and the statement
      // handed back; the success path below repeats those two steps outside the catch.
      throw e;
    }
    db.endTransaction();
    // Release the shared statement once the delete has run
    deleteAllStatement.release(_stmt);
  }

  @Override
  public Single<List<CountdownScene>> getAll() {
    // No ORDER BY is given, so SQLite decides the row order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from countdown_scene", 0);
    // Each subscription reruns the query and emits a list, which is empty when the table has no
    // rows; a query failure reaches the subscriber as an error.
    return Single.fromCallable(new Callable<List<CountdownScene>>() {
      @Override
      public List<CountdownScene> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
          final int _cursorIndexOfSceneIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_icon");
          final int _cursorIndexOfWhiteNoise = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise");
          final int _cursorIndexOfRingTongName = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_tong_name");
          final int _cursorIndexOfCountdownSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_second");
          final List<CountdownScene> _result = new ArrayList<CountdownScene>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CountdownScene _item;
            _item = new CountdownScene();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              // isNull is checked first because a cursor's result for a NULL column read as a
              // number is implementation-defined, and a missing value must stay null.
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpSceneName;
            if (_cursor.isNull(_cursorIndexOfSceneName)) {
              _tmpSceneName = null;
            } else {
              _tmpSceneName = _cursor.getString(_cursorIndexOfSceneName);
            }
            _item.setSceneName(_tmpSceneName);
            final String _tmpSceneIcon;
            if (_cursor.isNull(_cursorIndexOfSceneIcon)) {
              _tmpSceneIcon = null;
            } else {
              _tmpSceneIcon = _cursor.getString(_cursorIndexOfSceneIcon);
            }
            _item.setSceneIcon(_tmpSceneIcon);
            final String _tmpWhiteNoise;
            if (_cursor.isNull(_cursorIndexOfWhiteNoise)) {
              _tmpWhiteNoise = null;
            } else {
              _tmpWhiteNoise = _cursor.getString(_cursorIndexOfWhiteNoise);
            }
            _item.setWhiteNoise(_tmpWhiteNoise);
            final String _tmpRingTongName;
            if (_cursor.isNull(_cursorIndexOfRingTongName)) {
              _tmpRingTongName = null;
            } else {
              _tmpRingTongName = _cursor.getString(_cursorIndexOfRingTongName);
            }
            _item.setRingTongName(_tmpRingTongName);
            final Long _tmpCountdownSecond;
            if (_cursor.isNull(_cursorIndexOfCountdownSecond)) {
              _tmpCountdownSecond = null;
            } else {
              _tmpCountdownSecond = _cursor.getLong(_cursorIndexOfCountdownSecond);
            }
            _item.setCountdownSecond(_tmpCountdownSecond);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is released only when the garbage collector finalizes this callable, so every
        // subscription reuses it until then.
        _statement.release();
      }
    });
  }
}
