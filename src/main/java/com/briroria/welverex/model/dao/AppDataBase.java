/*
 * Declares the Room database for the alarm and countdown scene data and hands out one shared
 * instance. getInstance builds it lazily under a lock with the 1-to-2 migration and destructive
 * fallback, and the concrete subclass supplies the DAO getters.
 */
package com.briroria.welverex.model.dao;

import app.dao.AlarmDao;
import app.dao.CountdownSceneDao;

import com.briroria.welverex.base.BaseApplication;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 每次更新表数据库版本需要+1
 */
public abstract class AppDataBase extends RoomDatabase {

    public static AppDataBase instance;

    public static final Object lock = new Object();

    public static AppDataBase getInstance() {
        synchronized (lock) {
            if (instance == null) {
                // Every call after the first returns this same object, bound to the application
                // context.
                RoomDatabase.Builder<AppDataBase> builder = Room.databaseBuilder(BaseApplication.instance, AppDataBase.class, "lcd_clock.db");
                // Version jumps with no registered migration recreate the tables and lose their
                // rows; 1 to 2 uses migration1To2 instead.
                builder.fallbackToDestructiveMigration();
                builder.addMigrations(migration1To2);
                instance = builder.build();
            }
            return instance;
        }
    }

    public abstract AlarmDao getAlarmDao();

    public abstract CountdownSceneDao getCountdownSceneDao();

    /**
     * Only adds countdown_scene; its columns must match the schema check in AppDataBase_Impl or
     * opening the upgraded file fails.
     */
    public static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 本次更新只新增一个CountdownScene表，不需要修改旧表
           db.execSQL("CREATE TABLE IF NOT EXISTS 'countdown_scene' ('id' INTEGER PRIMARY KEY, 'scene_name' TEXT, 'scene_icon' TEXT, 'white_noise' TEXT, 'ring_tong_name' TEXT, 'countdown_second' INTEGER)");
        }
    };

}
