package app.dao;

import android.database.Cursor;

import com.briroria.welverex.entity.CountdownScene;

import app.dispatch.a0_2;
import app.dispatch.j_2;
import app.dispatch.k_2;
import app.dispatch.v_2;
import app.dispatch.x_2;
import app.dispatch.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l0.e_2;

import l7.u_2;

public final class CountdownSceneDaoImpl implements CountdownSceneDao {
  public final v_2 db;

  public final k_2<CountdownScene> insertionAdapter;

  public final j_2<CountdownScene> deletionAdapter;

  public final a0_2 deleteAllStatement;

  public CountdownSceneDaoImpl(final v_2 database) {
    this.db = database;
    this.insertionAdapter = new k_2<CountdownScene>(database) {
      @Override
      public String c() {
        // Unlike the alarm insert there is no nullif, so id 0 is stored as 0; OR REPLACE
        // overwrites a row with the same id.
        return "INSERT OR REPLACE INTO `countdown_scene` (`id`,`scene_name`,`scene_icon`,`white_noise`,`ring_tong_name`,`countdown_second`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void e(final e_2 stmt, final CountdownScene value) {
        // Every field is a nullable object here, so each one is checked for null before binding.
        if (value.getId() == null) {
          stmt.E(1);
        } else {
          stmt.r(1, value.getId());
        }
        if (value.getSceneName() == null) {
          stmt.E(2);
        } else {
          stmt.c(2, value.getSceneName());
        }
        if (value.getSceneIcon() == null) {
          stmt.E(3);
        } else {
          stmt.c(3, value.getSceneIcon());
        }
        if (value.getWhiteNoise() == null) {
          stmt.E(4);
        } else {
          stmt.c(4, value.getWhiteNoise());
        }
        if (value.getRingTongName() == null) {
          stmt.E(5);
        } else {
          stmt.c(5, value.getRingTongName());
        }
        if (value.getCountdownSecond() == null) {
          stmt.E(6);
        } else {
          stmt.r(6, value.getCountdownSecond());
        }
      }
    };
    this.deletionAdapter = new j_2<CountdownScene>(database) {
      @Override
      public String c() {
        // Rows are matched by id alone; the other fields of the scene are ignored.
        return "DELETE FROM `countdown_scene` WHERE `id` = ?";
      }

      @Override
      public void e(final e_2 stmt, final CountdownScene value) {
        if (value.getId() == null) {
          stmt.E(1);
        } else {
          stmt.r(1, value.getId());
        }
      }
    };
    this.deleteAllStatement = new a0_2(database) {
      @Override
      public String c() {
        final String _query = "delete from countdown_scene";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<CountdownScene> sceneList) {
    db.b();
    db.a();
    db.i();
    try {
      final e_2 _stmt = insertionAdapter.a();
      try {
        // One statement is rebound and run per item; an empty list runs none but still reaches
        // db.m().
        for (CountdownScene _item : sceneList) {
          insertionAdapter.e(_stmt, _item);
          _stmt.U();
        }
      } finally {
        // d() runs whether or not an item throws; a failure mid-list skips db.m().
        insertionAdapter.d(_stmt);
      }
      db.m();
    } finally {
      db.j();
    }
  }

  @Override
  public void delete(final List<CountdownScene> sceneList) {
    db.b();
    db.a();
    db.i();
    try {
      final e_2 _stmt = deletionAdapter.a();
      try {
        for (CountdownScene _item : sceneList) {
          deletionAdapter.e(_stmt, _item);
          _stmt.j();
        }
      } finally {
        deletionAdapter.d(_stmt);
      }
      db.m();
    } finally {
      db.j();
    }
  }

  @Override
  public void deleteAll() {
    db.b();
    // Here the statement is obtained before db.a() and db.i(); on failure db.j() runs before
    // d(_stmt).
    final e_2 _stmt = deleteAllStatement.a();
    db.a();
    db.i();
    try {
      _stmt.j();
      db.m();
    } catch (Throwable e) {
      db.j();
      deleteAllStatement.d(_stmt);
      throw e;
    }
    db.j();
    // Release the shared statement once the delete has run
    if (_stmt == deleteAllStatement.c) {
      deleteAllStatement.a.set(false);
    }
  }

  @Override
  public u_2<List<CountdownScene>> getAll() {
    // No ORDER BY, so rows arrive in whatever order the database returns.
    final x_2 _statement = x_2.Y("select * from countdown_scene", 0);
    return new z7.a_2<>(new y_2(new Callable<List<CountdownScene>>() {
      @Override
      public List<CountdownScene> call() throws Exception {
        final Cursor _cursor = k0.c_2.a(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = k0.b_2.a(_cursor, "id");
          final int _cursorIndexOfSceneName = k0.b_2.a(_cursor, "scene_name");
          final int _cursorIndexOfSceneIcon = k0.b_2.a(_cursor, "scene_icon");
          final int _cursorIndexOfWhiteNoise = k0.b_2.a(_cursor, "white_noise");
          final int _cursorIndexOfRingTongName = k0.b_2.a(_cursor, "ring_tong_name");
          final int _cursorIndexOfCountdownSecond = k0.b_2.a(_cursor, "countdown_second");
          final List<CountdownScene> _result = new ArrayList<CountdownScene>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CountdownScene _item;
            _item = new CountdownScene();
            final Integer _tmpId;
            // A NULL id column becomes a null Integer rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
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
              // Read as long, so values beyond int range are kept.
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

      // Runs only when this callable is garbage collected, not after each query.
      @Override
      public void finalize() {
        _statement.Z();
      }
    }));
  }
}
