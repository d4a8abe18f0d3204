package com.briroria.welverex.model.dao;

import android.content.Context;

import app.dao.AlarmDao;
import app.dao.AlarmDaoImpl;
import app.dao.CountdownSceneDao;
import app.dao.CountdownSceneDaoImpl;

import app.dispatch.g_2;
import app.dispatch.o_2;
import app.dispatch.w_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database implementation for the alarm and countdown_scene tables, with lazily created DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  public static final int ZERO;

  public volatile AlarmDao _alarmDao;

  public volatile CountdownSceneDao _countdownSceneDao;

  static {
    ZERO = 0;
  }

  @Override
  public l0.b_2 d(g_2 configuration) {
    // The 2 here must equal the target version of migration1To2 in AppDataBase.
    final w_2 _openCallback = new w_2(configuration, new w_2.a_2(2) {
      @Override
      public w_2.b_2 a(l0.a_2 db) {
        // Expected alarm schema, which is compared column by column with the table found on disk.
        final HashMap<String, k0.d_2.a_2> _columnsAlarm = new HashMap<String, k0.d_2.a_2>(8);
        _columnsAlarm.put("id", new k0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlarm.put("hour", new k0.d_2.a_2("hour", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("minute", new k0.d_2.a_2("minute", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("repeat", new k0.d_2.a_2("repeat", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("tag", new k0.d_2.a_2("tag", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("ring_tong", new k0.d_2.a_2("ring_tong", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("is_remind_me_later", new k0.d_2.a_2("is_remind_me_later", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("is_enable", new k0.d_2.a_2("is_enable", "INTEGER", true, 0, null, 1));
        final HashSet<k0.d_2.b_2> _foreignKeysAlarm = new HashSet<k0.d_2.b_2>(0);
        final HashSet<k0.d_2.d_3> _indicesAlarm = new HashSet<k0.d_2.d_3>(0);
        final k0.d_2 _infoAlarm = new k0.d_2("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final k0.d_2 _existingAlarm = k0.d_2.a(db, "alarm");
        // Any difference returns a failing result whose message holds both the expected and found
        // descriptions.
        if (!_infoAlarm.equals(_existingAlarm)) {
          return new w_2.b_2(false, "alarm(com.briroria.welverex.entity.Alarm).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        // This definition must agree with the CREATE TABLE in migration1To2. Otherwise databases
        // upgraded from version 1 fail this check.
        final HashMap<String, k0.d_2.a_2> _columnsCountdownScene = new HashMap<String, k0.d_2.a_2>(6);
        _columnsCountdownScene.put("id", new k0.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsCountdownScene.put("scene_name", new k0.d_2.a_2("scene_name", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("scene_icon", new k0.d_2.a_2("scene_icon", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("white_noise", new k0.d_2.a_2("white_noise", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("ring_tong_name", new k0.d_2.a_2("ring_tong_name", "TEXT", false, 0, null, 1));
        _columnsCountdownScene.put("countdown_second", new k0.d_2.a_2("countdown_second", "INTEGER", false, 0, null, 1));
        final HashSet<k0.d_2.b_2> _foreignKeysCountdownScene = new HashSet<k0.d_2.b_2>(0);
        final HashSet<k0.d_2.d_3> _indicesCountdownScene = new HashSet<k0.d_2.d_3>(0);
        final k0.d_2 _infoCountdownScene = new k0.d_2("countdown_scene", _columnsCountdownScene, _foreignKeysCountdownScene, _indicesCountdownScene);
        final k0.d_2 _existingCountdownScene = k0.d_2.a(db, "countdown_scene");
        if (!_infoCountdownScene.equals(_existingCountdownScene)) {
          return new w_2.b_2(false, "countdown_scene(com.briroria.welverex.entity.CountdownScene).\n"
                  + " Expected:\n" + _infoCountdownScene + "\n"
                  + " Found:\n" + _existingCountdownScene);
        }
        // Reached only when both tables match their expected definitions.
        return new w_2.b_2(true, null);
      }
    }, "a0edab5f8a68239b2e6874ba5e5108cb", "91db0b870dd60b340018513adc4e50b4");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The context is taken from the configuration, and a null one throws before anything is
    // opened.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new m0.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public o_2 c() {
    // There are no shadow tables or views, so only alarm and countdown_scene are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o_2(this, _shadowTablesMap, _viewTables, "alarm","countdown_scene");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO declares extra converter classes.
    _typeConvertersMap.put(AlarmDao.class, Collections.emptyList());
    _typeConvertersMap.put(CountdownSceneDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends j0.a_2>> f() {
    // Always empty, because no migration specs are declared.
    final HashSet<Class<? extends j0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends j0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<j0.b_2> e(
      Map<Class<? extends j0.a_2>, j0.a_2> autoMigrationSpecsMap) {
    // No migrations are listed here. migration1To2 is supplied through the builder in AppDataBase
    // instead.
    return Arrays.asList(new j0.b_2[0]);
  }

  @Override
  public AlarmDao getAlarmDao() {
    // Double-checked locking. The volatile field lets this unlocked read see a fully built DAO,
    // and the lock below ensures only one is created.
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
    // Same double-checked locking as getAlarmDao.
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
