/*
 * Implements the Room database at schema version 2 with an alarm table and a countdown_scene
 * table. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, migrates and
 * validates those tables, then builds the SQLite helper from the supplied configuration.
 * createInvalidationTracker watches the same two tables. clearAllTables empties both in one
 * transaction, and each DAO getter builds its DAO once per database object and reuses it.
 */
package com.briroria.welverex.model.dao;

import android.content.Context;

import app.dao.AlarmDao;
import app.dao.AlarmDaoImpl;
import app.dao.CountdownSceneDao;
import app.dao.CountdownSceneDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  public static final int ZERO;

  // Volatile so the unlocked null check in getAlarmDao sees a fully built DAO published by another
  // thread.
  public volatile AlarmDao _alarmDao;

  public volatile CountdownSceneDao _countdownSceneDao;

  static {
    ZERO = 0;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version: a new file gets createAllTables and onCreate, while a version 1
    // file goes through onPreMigrate, the registered migration and onValidateSchema. The hashes
    // passed after the delegate are checked against room_master_table on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must match the column specs checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `repeat` INTEGER NOT NULL, `tag` TEXT, `ring_tong` TEXT, `is_remind_me_later` INTEGER NOT NULL, `is_enable` INTEGER NOT NULL)");
        // id is a nullable INTEGER PRIMARY KEY, the same shape the 1-to-2 migration creates, so
        // both paths pass the same validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countdown_scene` (`id` INTEGER, `scene_name` TEXT, `scene_icon` TEXT, `white_noise` TEXT, `ring_tong_name` TEXT, `countdown_second` INTEGER, PRIMARY KEY(`id`))");
        // The row written next stores the schema hash, equal to the first hash passed to
        // RoomOpenHelper, so a later open can tell the schema is unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0edab5f8a68239b2e6874ba5e5108cb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive fallback: both tables go, then createAllTables rebuilds them empty.
        _db.execSQL("DROP TABLE IF EXISTS `alarm`");
        _db.execSQL("DROP TABLE IF EXISTS `countdown_scene`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added through the builder and may be null, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised because the tracker
        // works on it; user callbacks run after Room's own setup.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs so migrations do not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected alarm layout and compares it with what TableInfo.read finds in the
        // file. A difference in any column's name, type, not-null flag or key position fails the
        // open with an Expected/Found message.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(8);
        // After the type come not-null, primary-key position, default value and origin; for
        // example hour is NOT NULL with position 0, so it is not part of the key.
        _columnsAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("ring_tong", new TableInfo.Column("ring_tong", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("is_remind_me_later", new TableInfo.Column("is_remind_me_later", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("is_enable", new TableInfo.Column("is_enable", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarm = new TableInfo("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final TableInfo _existingAlarm = TableInfo.read(db, "alarm");
        if (!_infoAlarm.equals(_existingAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "alarm(com.briroria.welverex.entity.Alarm).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        final HashMap<String, TableInfo.Column> _columnsCountdownScene = new HashMap<String, TableInfo.Column>(6);
        // Unlike alarm's id, this one is nullable, matching DDL that declares it INTEGER PRIMARY
        // KEY without NOT NULL.
        _columnsCountdownScene.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCountdownScene.put("scene_name", new TableInfo.Column("scene_name", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("scene_icon", new TableInfo.Column("scene_icon", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("white_noise", new TableInfo.Column("white_noise", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("ring_tong_name", new TableInfo.Column("ring_tong_name", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("countdown_second", new TableInfo.Column("countdown_second", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountdownScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountdownScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountdownScene = new TableInfo("countdown_scene", _columnsCountdownScene, _foreignKeysCountdownScene, _indicesCountdownScene);
        final TableInfo _existingCountdownScene = TableInfo.read(db, "countdown_scene");
        if (!_infoCountdownScene.equals(_existingCountdownScene)) {
          return new RoomOpenHelper.ValidationResult(false, "countdown_scene(com.briroria.welverex.entity.CountdownScene).\n"
                  + " Expected:\n" + _infoCountdownScene + "\n"
                  + " Found:\n" + _existingCountdownScene);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a0edab5f8a68239b2e6874ba5e5108cb", "91db0b870dd60b340018513adc4e50b4");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context throws before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The factory builds the SupportSQLiteOpenHelper, which calls _openCallback when the file is
    // created, upgraded or opened.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two listed tables
    // are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm","countdown_scene");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together only if setTransactionSuccessful is reached; an exception
      // rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarm`");
      _db.execSQL("DELETE FROM `countdown_scene`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file
      // and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is open because
      // SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AlarmDao getAlarmDao() {
    // The fast path returns the cached DAO without locking; the synchronized re-check stops two
    // threads from each building an AlarmDaoImpl.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new AlarmDaoImpl(this);
        }
        return _alarmDao;
      }
    }
  }

  @Override
  public CountdownSceneDao getCountdownSceneDao() {
    // Created lazily and only once, in the same way as getAlarmDao, locking on this database
    // object.
    if (_countdownSceneDao != null) {
      return _countdownSceneDao;
    } else {
      synchronized(this) {
        if(_countdownSceneDao == null) {
          _countdownSceneDao = new CountdownSceneDaoImpl(this);
        }
        return _countdownSceneDao;
      }
    }
  }
}
