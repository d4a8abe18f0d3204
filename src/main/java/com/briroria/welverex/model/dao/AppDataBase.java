package com.briroria.welverex.model.dao;

import app.dao.AlarmDao;
import app.dao.CountdownSceneDao;

import com.briroria.welverex.base.BaseApplication;

import app.dispatch.v_2;

/**
 * 每次更新表数据库版本需要+1
 */
public abstract class AppDataBase extends v_2 {

    /**
     * Obtain it through getInstance(), because it stays null until the first call.
     */
    public static AppDataBase instance;

    public static final Object lock = new Object();

    public static AppDataBase getInstance() {
        // Every call takes the lock, so concurrent first calls still build exactly one instance.
        synchronized (lock) {
            if (instance == null) {
                v_2.a_2<AppDataBase> builder = new v_2.a_2<>(BaseApplication.instance, AppDataBase.class, "lcd_clock.db");
                builder.f = false;
                builder.g_3 = true;
                // Without this registered migration, version-1 databases cannot be opened at
                // version 2.
                builder.a(migration1To2);
                instance = builder.b();
            }
            return instance;
        }
    }

    public abstract AlarmDao getAlarmDao();

    public abstract CountdownSceneDao getCountdownSceneDao();

    /**
     * This only adds countdown_scene. IF NOT EXISTS keeps it from failing when the table is
     * already present.
     */
    public static j0.b_2 migration1To2 = new j0.b_2(1, 2) {
        @Override
        public void a(l0.a_2 db) {
            // 本次更新只新增一个CountdownScene表，不需要修改旧表
           db.i("CREATE TABLE IF NOT EXISTS 'countdown_scene' ('id' INTEGER PRIMARY KEY, 'scene_name' TEXT, 'scene_icon' TEXT, 'white_noise' TEXT, 'ring_tong_name' TEXT, 'countdown_second' INTEGER)");
        }
    };

}
