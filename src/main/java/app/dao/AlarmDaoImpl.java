package app.dao;

import android.database.Cursor;

import com.briroria.welverex.entity.Alarm;

import app.dispatch.j_2;
import app.dispatch.k_2;
import app.dispatch.v_2;
import app.dispatch.x_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import l0.e_2;

import l7.h_2;

public final class AlarmDaoImpl implements AlarmDao {
  public final v_2 db;

  public final k_2<Alarm> insertionAdapter;

  public final j_2<Alarm> deletionAdapter;

  public final j_2<Alarm> updateAdapter;

  public AlarmDaoImpl(final v_2 database) {
    this.db = database;
    this.insertionAdapter = new k_2<Alarm>(database) {
      @Override
      public String c() {
        // nullif(?, 0) turns id 0 into NULL so the table assigns the id; with OR REPLACE, a
        // nonzero id overwrites the row holding it.
        return "INSERT OR REPLACE INTO `alarm` (`id`,`hour`,`minute`,`repeat`,`tag`,`ring_tong`,`is_remind_me_later`,`is_enable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void e(final e_2 stmt, final Alarm value) {
        // Indexes 1 to 8 must follow the column list in c(); booleans are written as 1 or 0.
        stmt.r(1, value.getId());
        stmt.r(2, value.getHour());
        stmt.r(3, value.getMinute());
        stmt.r(4, value.getRepeat());
        if (value.getTag() == null) {
          stmt.E(5);
        } else {
          stmt.c(5, value.getTag());
        }
        if (value.getRingTong() == null) {
          stmt.E(6);
        } else {
          stmt.c(6, value.getRingTong());
        }
        final int _tmp = value.isRemindMeLater() ? 1 : 0;
        stmt.r(7, _tmp);
        final int _tmp_1 = value.isEnable() ? 1 : 0;
        stmt.r(8, _tmp_1);
      }
    };
    this.deletionAdapter = new j_2<Alarm>(database) {
      @Override
      public String c() {
        return "DELETE FROM `alarm` WHERE `id` = ?";
      }

      @Override
      public void e(final e_2 stmt, final Alarm value) {
        stmt.r(1, value.getId());
      }
    };
    this.updateAdapter = new j_2<Alarm>(database) {
      @Override
      public String c() {
        // OR ABORT stops on a constraint conflict instead of replacing the row.
        return "UPDATE OR ABORT `alarm` SET `id` = ?,`hour` = ?,`minute` = ?,`repeat` = ?,`tag` = ?,`ring_tong` = ?,`is_remind_me_later` = ?,`is_enable` = ? WHERE `id` = ?";
      }

      @Override
      public void e(final e_2 stmt, final Alarm value) {
        stmt.r(1, value.getId());
        stmt.r(2, value.getHour());
        stmt.r(3, value.getMinute());
        stmt.r(4, value.getRepeat());
        if (value.getTag() == null) {
          stmt.E(5);
        } else {
          stmt.c(5, value.getTag());
        }
        if (value.getRingTong() == null) {
          stmt.E(6);
        } else {
          stmt.c(6, value.getRingTong());
        }
        final int _tmp = value.isRemindMeLater() ? 1 : 0;
        stmt.r(7, _tmp);
        final int _tmp_1 = value.isEnable() ? 1 : 0;
        stmt.r(8, _tmp_1);
        // Index 9 is the WHERE id and index 1 rebinds the same id, so the key never changes.
        stmt.r(9, value.getId());
      }
    };
  }

  @Override
  public h_2<List<Alarm>> getAll() {
    // Ordering by id last keeps alarms set for the same minute in a stable order.
    final x_2 _statement = x_2.Y("select * from alarm order by hour asc, minute asc, id asc", 0);
    return new w7.c_2<List<Alarm>>(new Callable<List<Alarm>>() {
      @Override
      public List<Alarm> call() throws Exception {
        final Cursor _cursor = k0.c_2.a(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = k0.b_2.a(_cursor, "id");
          final int _cursorIndexOfHour = k0.b_2.a(_cursor, "hour");
          final int _cursorIndexOfMinute = k0.b_2.a(_cursor, "minute");
          final int _cursorIndexOfRepeat = k0.b_2.a(_cursor, "repeat");
          final int _cursorIndexOfTag = k0.b_2.a(_cursor, "tag");
          final int _cursorIndexOfRingTong = k0.b_2.a(_cursor, "ring_tong");
          final int _cursorIndexOfRemindMeLater = k0.b_2.a(_cursor, "is_remind_me_later");
          final int _cursorIndexOfIsEnable = k0.b_2.a(_cursor, "is_enable");
          // The cursor is closed in finally, even if reading a row throws.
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
            // Any nonzero stored value reads as true, matching the 1 or 0 written by the adapters.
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

      // Runs only when this callable is garbage collected, not after each query.
      @Override
      public void finalize() {
        _statement.Z();
      }
    });
  }

  @Override
  public void delete(final Alarm alarm) {
    // db.m() is reached only when the delete did not throw; db.j() runs on every path.
    db.b();
    db.a();
    db.i();
    try {
      deletionAdapter.f(alarm);
      db.m();
    } finally {
      db.j();
    }
  }

  @Override
  public int update(final Alarm alarm) {
    int _total = 0;
    db.b();
    db.a();
    db.i();
    try {
      // The count is returned only after db.m() has run.
      _total += updateAdapter.f(alarm);
      db.m();
      return _total;
    } finally {
      db.j();
    }
  }

  @Override
  public long insert(final Alarm alarm) {
    db.b();
    db.a();
    db.i();
    try {
      final e_2 _stmt = insertionAdapter.a();
      final long _result;
      try {
        insertionAdapter.e(_stmt, alarm);
        _result = _stmt.U();
      } catch (Throwable e) {
        insertionAdapter.d(_stmt);
        throw e;
      }
      // Release the shared statement once the insert has run
      if (_stmt == insertionAdapter.c) {
        insertionAdapter.a.set(false);
      }
      db.m();
      return _result;
    } finally {
      db.j();
    }
  }
}
